/*
 * One row of the home list that can hold either a live room or a banner-style entry.
 * MultiItemEntity lets the multi-item adapter of BaseRecyclerViewAdapterHelper pick a layout from
 * getItemType. All fields are independent, with no value derived from another.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Each row holds both live-room fields and banner fields; a row typically fills only one group and
 * leaves the rest null or 0.
 */
public class HomeBean implements MultiItemEntity {
    private String accid;
    /**
     * bannerImg, contentUrl and title belong to the banner-style rows.
     */
    private String bannerImg;
    private String cid;
    private String contentUrl;
    /**
     * itemType defaults to 0, so a row not given another value is laid out as type 0.
     */
    private int itemType;
    private String nick_name;
    /**
     * push is a primitive int and reads 0 when absent.
     */
    private int push;
    private String room_thumb;
    private int room_user_count;
    /**
     * roomid and uid are longs while cid and accid are text.
     */
    private long roomid;
    private String rtmp_pull_url;
    private String title;
    private String topic;
    /**
     * type (text) and typeInt (int) are two separate fields; setting one does not change the
     * other.
     */
    private String type;
    private int typeInt;
    private long uid;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * This is the MultiItemEntity method the adapter calls to choose the row layout.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getPush() {
        return push;
    }

    public void setPush(int push) {
        this.push = push;
    }

    public String getRoom_thumb() {
        return room_thumb;
    }

    public void setRoom_thumb(String room_thumb) {
        this.room_thumb = room_thumb;
    }

    public int getRoom_user_count() {
        return room_user_count;
    }

    public void setRoom_user_count(int room_user_count) {
        this.room_user_count = room_user_count;
    }

    public long getRoomid() {
        return roomid;
    }

    public void setRoomid(long roomid) {
        this.roomid = roomid;
    }

    public String getRtmp_pull_url() {
        return rtmp_pull_url;
    }

    public void setRtmp_pull_url(String rtmp_pull_url) {
        this.rtmp_pull_url = rtmp_pull_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTypeInt() {
        return typeInt;
    }

    public void setTypeInt(int typeInt) {
        this.typeInt = typeInt;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
