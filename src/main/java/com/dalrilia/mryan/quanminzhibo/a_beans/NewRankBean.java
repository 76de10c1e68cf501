/*
 * Holds one ranking row: accid, nickName, icon, gender, attention flag, diamondSum, fansNum,
 * ticketNum, id, level, top and type. It has no logic, so unset fields are null, false or 0.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

public class NewRankBean {
    private String accid;
    /**
     * The boolean accessor is isAttention, not getAttention.
     */
    private boolean attention;
    /**
     * diamondSum, fansNum and ticketNum are long, so totals above the int range fit. id, level,
     * top and type are int.
     */
    private long diamondSum;
    private long fansNum;
    /**
     * gender is a free String, and no set of values is enforced.
     */
    private String gender;
    private String icon;
    private int id;
    private int level;
    private String nickName;
    private long ticketNum;
    /**
     * top and type accept any int, and nothing here orders rows by them.
     */
    private int top;
    private int type;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public long getDiamondSum() {
        return diamondSum;
    }

    public void setDiamondSum(long diamondSum) {
        this.diamondSum = diamondSum;
    }

    public long getFansNum() {
        return fansNum;
    }

    public void setFansNum(long fansNum) {
        this.fansNum = fansNum;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(long ticketNum) {
        this.ticketNum = ticketNum;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
