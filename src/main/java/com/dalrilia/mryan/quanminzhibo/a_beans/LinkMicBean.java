/*
 * Holds one requesting viewer's entry in LinkMicManagerDialog. Its String uid is what delete
 * compares with equals and what reply passes to anchorReplyLinkMic.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

public class LinkMicBean {
    private String account;
    private String avatar;
    /**
     * lv and v are plain ints with no range check.
     */
    private int lv;
    private String uid;
    private int v;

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

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }
}
