/*
 * Plain holder of one member: account, avatar, nickname and uid.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

public class MemberBean {
    private String account;
    private String avatar;
    private String nickName;
    /**
     * uid is a String here, while several other beans keep uid as a long.
     */
    private String uid;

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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
