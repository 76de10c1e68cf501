/*
 * Holds one chat message as plain fields: account, content, level, a numeric message type, a
 * display name and a long uid. The setters store values unchanged, so nulls are kept, and msgType
 * and uid read as 0 until they are set.
 */
package com.dalrilia.mryan.quanminzhibo.c_live_anchor;

public class ChatBean {
    private String account;
    private String content;
    /**
     * The level is kept as a String rather than a number, so any caller comparing levels must
     * parse it first.
     */
    private String level;
    private int msgType;
    private String name;
    private long uid;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
