/*
 * Carries a user's sharing-earnings summary: icon, uid, nickname, total income, balance, exchange
 * and withdrawal fees, and a QR code address. Fields are private with plain accessors and no
 * coupling between them, and several are declared after their accessors.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

import java.io.Serializable;

//分享收益实体
public class ShareEarningInfo implements Serializable{
    private String icon;
    private int uid;
    /**
     * Income total and balance are Strings, so sums or comparisons need parsing first.
     */
    private String incomeTotal;
    private String balance;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    private String nickName;

    /**
     * The exchange and withdrawal fees are floats and read 0.0 until a setter runs, so an unset
     * fee cannot be told apart from a zero fee.
     */
    public float getExchangeFee() {
        return exchangeFee;
    }

    public void setExchangeFee(float exchangeFee) {
        this.exchangeFee = exchangeFee;
    }

    private float exchangeFee;

    //提现手续费比例

    public float getWithDrawFee() {
        return withDrawFee;
    }

    public void setWithDrawFee(float withDrawFee) {
        this.withDrawFee = withDrawFee;
    }

    private float withDrawFee;

//二维码地址

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    private String qrCodeUrl;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getIncomeTotal() {
        return incomeTotal;
    }

    public void setIncomeTotal(String incomeTotal) {
        this.incomeTotal = incomeTotal;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
