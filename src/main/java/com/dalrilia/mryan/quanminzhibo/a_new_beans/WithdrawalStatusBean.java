/*
 * Carries four of WithdrawalActivityBean's fields: both status ints, the account and the real
 * name. It has no amount, ratio, remark or use flag and is not Serializable. Values are stored and
 * returned unchanged, and unset ints read 0 and strings read null.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

public class WithdrawalStatusBean {
    private int aliPayStatus;
    private String alipayAccount;
    private int informationAuthStatus;
    private String realName;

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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
