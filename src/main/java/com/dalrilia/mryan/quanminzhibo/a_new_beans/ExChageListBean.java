/*
 * Stores one ExChage record: swapAmount, actualSwapAmount and a createTime kept as a string with
 * no parsing.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.math.BigDecimal;

public class ExChageListBean {
    /**
     * Kept separate from swapAmount; this class never derives either value from the other.
     */
    private BigDecimal actualSwapAmount;
    private String createTime;
    private BigDecimal swapAmount;

    public BigDecimal getActualSwapAmount() {
        return actualSwapAmount;
    }

    public void setActualSwapAmount(BigDecimal actualSwapAmount) {
        this.actualSwapAmount = actualSwapAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getSwapAmount() {
        return swapAmount;
    }

    public void setSwapAmount(BigDecimal swapAmount) {
        this.swapAmount = swapAmount;
    }
}
