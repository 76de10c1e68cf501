/*
 * Holds one RedBag entry: a bonusNum count, an expireTime, an icon, a nickname and a redEnvelopeId
 * string.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

public class RedBagBean {
    private int bonusNum;
    /**
     * Stored as a bare long; this class fixes no unit or epoch and does no comparison against the
     * current time.
     */
    private long expireTime;
    private String icon;
    private String nickName;
    private String redEnvelopeId;

    public int getBonusNum() {
        return bonusNum;
    }

    public void setBonusNum(int bonusNum) {
        this.bonusNum = bonusNum;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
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

    public String getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public void setRedEnvelopeId(String redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }
}
