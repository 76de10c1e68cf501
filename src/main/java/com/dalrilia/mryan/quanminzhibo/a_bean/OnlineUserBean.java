/*
 * Plain holder of one online user entry with camel-case accId, nickName and a url.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

public class OnlineUserBean {
    private String accId;
    /**
     * level is a primitive int, so it defaults to 0.
     */
    private int level;
    private String nickName;
    private String url;
    /**
     * userid is text, unlike the long uid of the room beans.
     */
    private String userid;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
