/*
 * Holds a user's earning profile: nickname, number, icon, three QR-code strings, withdrawal and
 * exchange fees, earnings and the remaining quota. Every field has a plain accessor pair with no
 * validation. Because the class is Serializable, the whole object can be passed intact between
 * components that use Java serialization.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping members changes it and makes copies serialized earlier unreadable.
 */
public class EarningInfoBean implements Serializable {
    private String nickName;
    private long number;
    private String icon;
    private String qrCodeUrl;
    private String qrcode;
    private String qrCodeSize;
    /**
     * 提现手续费
     */
    private BigDecimal withDrawFee;
    /**
     * 兑换手续费
     */
    private BigDecimal exchangeFee;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 收益
     */
    private BigDecimal earning;
    /**
     * 剩余额度
     */
    private BigDecimal surplusAmount;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getQrCodeSize() {
        return qrCodeSize;
    }

    public void setQrCodeSize(String qrCodeSize) {
        this.qrCodeSize = qrCodeSize;
    }

    /**
     * The fees, earning and surplus amount are BigDecimal and null until set, so a caller must
     * handle null before doing arithmetic with them.
     */
    public BigDecimal getWithDrawFee() {
        return withDrawFee;
    }

    public void setWithDrawFee(BigDecimal withDrawFee) {
        this.withDrawFee = withDrawFee;
    }

    public BigDecimal getExchangeFee() {
        return exchangeFee;
    }

    public void setExchangeFee(BigDecimal exchangeFee) {
        this.exchangeFee = exchangeFee;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public BigDecimal getEarning() {
        return earning;
    }

    public void setEarning(BigDecimal earning) {
        this.earning = earning;
    }

    public BigDecimal getSurplusAmount() {
        return surplusAmount;
    }

    public void setSurplusAmount(BigDecimal surplusAmount) {
        this.surplusAmount = surplusAmount;
    }
}
