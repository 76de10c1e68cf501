/*
 * Holds level, nick_name and user_id, with user_id as a long. The snake_case fields give accessors
 * like getNick_name and getUser_id.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

public class UserNimBean {
    private int level;
    private String nick_name;
    private long user_id;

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

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
