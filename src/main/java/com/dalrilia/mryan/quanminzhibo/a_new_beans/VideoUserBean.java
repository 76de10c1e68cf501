/*
 * Serializable summary of one user: icon, imIccid, nickName, number, userId and a nested
 * VIdentificationResVoBean. It is the user type inside VideoBean and RecommendRoomBean.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.io.Serializable;

public class VideoUserBean implements Serializable {
    private String icon;
    /**
     * Spelled imIccid, not imAccid as in the other beans here, so any mapping by property name
     * must use imIccid for this class.
     */
    private String imIccid;
    private String nickName;
    private long number;
    private long userId;
    /**
     * Serializing this bean with a non-null value here requires VIdentificationResVoBean to be
     * Serializable too.
     */
    private VIdentificationResVoBean vIdentificationResVo;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImIccid() {
        return imIccid;
    }

    public void setImIccid(String imIccid) {
        this.imIccid = imIccid;
    }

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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public VIdentificationResVoBean getvIdentificationResVo() {
        return vIdentificationResVo;
    }

    public void setvIdentificationResVo(VIdentificationResVoBean vIdentificationResVo) {
        this.vIdentificationResVo = vIdentificationResVo;
    }
}
