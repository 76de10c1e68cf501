/*
 * Holds the withdrawal values in a plain mutable holder: each private field has one getter and one
 * setter that store and return it unchanged. There is no validation, conversion or default beyond
 * Java's own, so unset ints read 0, use reads false and the object fields read null. It implements
 * Serializable, so it can be passed whole wherever a Serializable is taken.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.io.Serializable;
import java.math.BigDecimal;

public class WithdrawalActivityBean implements Serializable {
    /**
     * Kept as a BigDecimal so the amount keeps its exact decimal digits. BigDecimal is immutable,
     * so the getter can hand out the same reference without letting a caller change the stored
     * amount.
     */
    private BigDecimal activeTicket;
    private int aliPayStatus;
    private String alipayAccount;
    private int informationAuthStatus;
    private int ratio;
    private String realName;
    private String remark;
    private boolean use;

    public BigDecimal getActiveTicket() {
        return activeTicket;
    }

    public void setActiveTicket(BigDecimal activeTicket) {
        this.activeTicket = activeTicket;
    }

    public int getAliPayStatus() {
        return aliPayStatus;
    }

    public void setAliPayStatus(int aliPayStatus) {
        this.aliPayStatus = aliPayStatus;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public int getInformationAuthStatus() {
        return informationAuthStatus;
    }

    public void setInformationAuthStatus(int informationAuthStatus) {
        this.informationAuthStatus = informationAuthStatus;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isUse() {
        return use;
    }

    public void setUse(boolean use) {
        this.use = use;
    }
}
