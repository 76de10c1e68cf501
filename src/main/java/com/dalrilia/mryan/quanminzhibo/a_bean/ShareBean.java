/*
 * Plain holder of one sharing user: accid, head icon, nickname and level.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

public class ShareBean {
    private String accid;
    private String head_icon;
    /**
     * level is a primitive int, so it reads 0 when the data omits it.
     */
    private int level;
    private String nick_name;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getHead_icon() {
        return head_icon;
    }

    public void setHead_icon(String head_icon) {
        this.head_icon = head_icon;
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
}
