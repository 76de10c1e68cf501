/*
 * Carries one contributor row: a BigDecimal diamond total plus gender, icon, level, nickname and
 * user id. The class only stores and returns these values and computes or validates nothing.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.math.BigDecimal;

public class ContributorListBean {
    /**
     * Null until set, unlike the primitive fields, which start at 0. Compare amounts with
     * compareTo, because BigDecimal.equals also checks scale, so 5.0 and 5.00 are not equal.
     */
    private BigDecimal diamondAmountSum;
    private int gender;
    private String icon;
    private int level;
    private String nickName;
    private long userId;

    public BigDecimal getDiamondAmountSum() {
        return diamondAmountSum;
    }

    public void setDiamondAmountSum(BigDecimal diamondAmountSum) {
        this.diamondAmountSum = diamondAmountSum;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
