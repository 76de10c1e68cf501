/*
 * Holds one earnings entry with a BigDecimal earningsAmount, an icon, a nickname and a long
 * number, exposed only through getters and setters.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.math.BigDecimal;

public class EarningLevelBean {
    private BigDecimal earningsAmount;
    private String icon;
    private String nickName;
    /**
     * A long, so it reads 0 when never set and can hold values beyond the int range.
     */
    private long number;

    public BigDecimal getEarningsAmount() {
        return earningsAmount;
    }

    public void setEarningsAmount(BigDecimal earningsAmount) {
        this.earningsAmount = earningsAmount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }
}
