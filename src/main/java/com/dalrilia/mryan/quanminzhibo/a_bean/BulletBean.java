/*
 * Plain holder of one bullet message: the sender's avatar, nickname and level, the message content
 * and a numeric type.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

public class BulletBean {
    private String avatar;
    private String content;
    /**
     * Both level and type are primitive ints and default to 0 when absent.
     */
    private int level;
    private String nick_name;
    /**
     * The type is stored as given; this class does no branching on it.
     */
    private int type;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
