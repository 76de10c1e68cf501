/*
 * Holds one card number string, read and written through a plain getter and setter.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

public class AlipayCardBean {
    private String cardNum;

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }
}
