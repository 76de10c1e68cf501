/*
 * Holds a userName and an amount. amount is a String, so no numeric parsing or rounding happens
 * here.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

public class ShakeWinnRecordBean {
    private String amount;
    private String userName;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
