/*
 * Plain holder of one mic entry: account, avatar, nickname and a numeric status.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

public class MicBean {
    private String account;
    private String avatar;
    private String nickName;
    /**
     * status is a primitive int, so an absent status reads 0 and looks the same as a real 0.
     */
    private int status;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
