/*
 * Carries one row of withdrawal history: an amount, a creation time kept as the raw string it was
 * set with, and an int status. Each is stored and returned unchanged.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.math.BigDecimal;

public class WithdrawalListBean {
    private BigDecimal changes;
    private String createTime;
    private int status;

    public BigDecimal getChanges() {
        return changes;
    }

    public void setChanges(BigDecimal changes) {
        this.changes = changes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
