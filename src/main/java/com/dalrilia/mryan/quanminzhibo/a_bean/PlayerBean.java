/*
 * Gathers the values needed to play one live room: anchor identity, avatar and nickname, pull
 * address, cover and share addresses, online count and two room ids. It is Serializable, with
 * private fields and plain accessors, and no setter changes any other field.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

import java.io.Serializable;

//播放bean
public class PlayerBean implements Serializable {
    /**
     * Stored and returned unchanged; no other method in this class reads it.
     */
    private long number;
    //  主播头像
    private String owAvatar;
    //拉流地址
    private String pullUrl;
    //主播uid（id）
    private long owUid;
    /**
     * This room id is a String, separate from the long imRoomId below; the two are set
     * independently and are never synchronised here.
     */
    private String roomId;
    //主播imid
    private String owAccount;
    //主播昵称
    private String owNickName;
    //在线人数
    private int onlineNum;
    //主播封面
    private String picUrl;
    //分享地址
    private String picForwardUrl;
    //房间id
    private long imRoomId;

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getOwAvatar() {
        return owAvatar;
    }

    public void setOwAvatar(String owAvatar) {
        this.owAvatar = owAvatar;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public long getOwUid() {
        return owUid;
    }

    /**
     * The anchor uid is numeric here, unlike the String uid in AttentionBean and RankBean, so such
     * values need parsing before they are passed in.
     */
    public void setOwUid(long owUid) {
        this.owUid = owUid;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getOwAccount() {
        return owAccount;
    }

    public void setOwAccount(String owAccount) {
        this.owAccount = owAccount;
    }

    public String getOwNickName() {
        return owNickName;
    }

    public void setOwNickName(String owNickName) {
        this.owNickName = owNickName;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    /**
     * Stores a snapshot count; nothing in this class refreshes it, so it stays at the value last
     * set.
     */
    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicForwardUrl() {
        return picForwardUrl;
    }

    public void setPicForwardUrl(String picForwardUrl) {
        this.picForwardUrl = picForwardUrl;
    }

    public long getImRoomId() {
        return imRoomId;
    }

    public void setImRoomId(long imRoomId) {
        this.imRoomId = imRoomId;
    }
}
