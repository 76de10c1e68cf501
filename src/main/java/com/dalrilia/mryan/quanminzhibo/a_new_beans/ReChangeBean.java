/*
 * Records one ReChange entry: BigDecimal amount and diamondAccount, a creation date and a creation
 * time as two separate strings, and an int status.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.math.BigDecimal;

public class ReChangeBean {
    private BigDecimal amount;
    private String createDate;
    /**
     * Kept as text alongside createDate; nothing here parses or combines the two.
     */
    private String createTime;
    private BigDecimal diamondAccount;
    /**
     * Reads 0 when never set; the class defines no named values for its codes.
     */
    private int status;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getDiamondAccount() {
        return diamondAccount;
    }

    public void setDiamondAccount(BigDecimal diamondAccount) {
        this.diamondAccount = diamondAccount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
