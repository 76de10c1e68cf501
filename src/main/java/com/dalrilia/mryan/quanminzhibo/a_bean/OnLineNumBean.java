/*
 * Plain holder of one online user: accid, uid, nickname, icon and level.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

public class OnLineNumBean {
    private String accid;
    private String icon;
    /**
     * level is an int and reads 0 when absent.
     */
    private int level;
    private String nick_name;
    /**
     * uid is a String here, unlike the long uid of the room beans.
     */
    private String uid;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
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

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
