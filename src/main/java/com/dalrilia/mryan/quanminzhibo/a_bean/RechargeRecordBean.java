/*
 * Plain holder of one recharge record: creation time, numeric status and amount.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

import java.math.BigDecimal;

public class RechargeRecordBean {
    /**
     * The time is kept as the text it arrived as; nothing here parses it.
     */
    private String createTime;
    /**
     * status is an int and reads 0 when absent.
     */
    private int status;
    /**
     * BigDecimal keeps the amount exact, with no binary rounding, and stays null when absent.
     */
    private BigDecimal ticketAmount;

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

    public BigDecimal getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(BigDecimal ticketAmount) {
        this.ticketAmount = ticketAmount;
    }
}
