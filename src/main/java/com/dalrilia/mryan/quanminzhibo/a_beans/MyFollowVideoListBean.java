/*
 * Holds one followed user's room details together with that user's list of VideoListBean entries,
 * in a mutable holder that can go through Java serialization. Each field has a plain getter and
 * setter with no checks; ints read as 0 and object fields as null until set.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every field, including videoListVO and its elements, so those elements
 * must be serializable too or writing throws NotSerializableException; with no explicit
 * serialVersionUID, the JVM derives one from the class shape, so changing fields makes earlier
 * serialized copies unreadable.
 */
public class MyFollowVideoListBean implements Serializable {

    private int onlineNum;
    private String owAccount;
    private String pullUrl;
    private int roomId;
    private int fansId;
    private String icon;
    private String nickName;
    /**
     * Start time kept as text; the class does not parse or check its format.
     */
    private String roomLogStartTime;
    private int roomStatus;
    /**
     * Held as int here, so ids above 2,147,483,647 cannot be stored.
     */
    private int uid;
    /**
     * Null until setVideoListVO runs; callers should check for null as well as an empty list
     * before iterating.
     */
    private List<VideoListBean> videoListVO;
    private String topicId;
    private String topicName;
    private String picUrl;
    private String picForwardUrl;
    private int status;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getOwAccount() {
        return owAccount;
    }

    public void setOwAccount(String owAccount) {
        this.owAccount = owAccount;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getFansId() {
        return fansId;
    }

    public void setFansId(int fansId) {
        this.fansId = fansId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRoomLogStartTime() {
        return roomLogStartTime;
    }

    public void setRoomLogStartTime(String roomLogStartTime) {
        this.roomLogStartTime = roomLogStartTime;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<VideoListBean> getVideoListVO() {
        return videoListVO;
    }

    public void setVideoListVO(List<VideoListBean> videoListVO) {
        this.videoListVO = videoListVO;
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
}
