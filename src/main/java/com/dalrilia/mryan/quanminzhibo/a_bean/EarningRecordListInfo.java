/*
 * Carries one entry of a record list as plain serializable fields with matching getters and
 * setters. No setter touches any other field, so each getter returns exactly what was last passed
 * in. Nothing is validated or derived, and unset object fields read as null.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

import java.io.Serializable;

public class EarningRecordListInfo implements Serializable{
    private String accountoInfo;

    /**
     * The creation time is held as a long and never converted here, so its unit is whatever the
     * producer supplies.
     */
    private long createtTime;

    private int id;

    private String remark;
    /**
     * Fee is a float while diamond is kept as a String, so any arithmetic on diamond needs parsing
     * first.
     */
    private float fee;
    private int uid;
    private String diamond;
    private String withdrawAccount;
    private String withdrawName;
    /**
     * Status is a bare int with no mapping in this class; its meaning depends on the code that
     * sets it.
     */
    private int status;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getWithdrawAccount() {
        return withdrawAccount;
    }

    public void setWithdrawAccount(String withdrawAccount) {
        this.withdrawAccount = withdrawAccount;
    }

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccountoInfo() {
        return accountoInfo;
    }

    public void setAccountoInfo(String accountoInfo) {
        this.accountoInfo = accountoInfo;
    }

    public long getCreatetTime() {
        return createtTime;
    }

    public void setCreatetTime(long createtTime) {
        this.createtTime = createtTime;
    }

    public String getWithdrawName() {
        return withdrawName;
    }

    public void setWithdrawName(String withdrawName) {
        this.withdrawName = withdrawName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
