/*
 * A plain holder for the result of sending a gift: an integer amount, a diamond value, the
 * GiftBean that was sent and a level, each read and written through its getter and setter.
 */
package com.dalrilia.mryan.quanminzhibo.h_http_callback;

import com.dalrilia.mryan.quanminzhibo.a_bean.GiftBean;

import java.math.BigDecimal;

public class SendGiftCallback {
    private int amount;
    /**
     * BigDecimal keeps the diamond value exact, with no floating-point rounding.
     */
    private BigDecimal diamond;
    private GiftBean giftBean;
    private int level;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public BigDecimal getDiamond() {
        return diamond;
    }

    public void setDiamond(BigDecimal diamond) {
        this.diamond = diamond;
    }

    public GiftBean getGiftBean() {
        return giftBean;
    }

    public void setGiftBean(GiftBean giftBean) {
        this.giftBean = giftBean;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
