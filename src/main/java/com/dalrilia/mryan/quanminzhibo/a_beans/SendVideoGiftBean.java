/*
 * Holds a diamond amount, a level and a videoTicketSum, with no logic.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

import java.math.BigDecimal;

public class SendVideoGiftBean {
    /**
     * diamond is a BigDecimal, so decimals stay exact. Compare values with compareTo, because
     * equals also compares scale (1.0 versus 1.00).
     */
    private BigDecimal diamond;
    private int level;
    private long videoTicketSum;

    public BigDecimal getDiamond() {
        return diamond;
    }

    public void setDiamond(BigDecimal diamond) {
        this.diamond = diamond;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getVideoTicketSum() {
        return videoTicketSum;
    }

    public void setVideoTicketSum(long videoTicketSum) {
        this.videoTicketSum = videoTicketSum;
    }
}
