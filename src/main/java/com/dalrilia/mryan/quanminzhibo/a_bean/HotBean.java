/*
 * Plain holder of one room in the hot list: ids, owner nickname, cover, viewer count, pull url,
 * topic, type and push flag. It has only getters and setters.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

public class HotBean {
    private String cid;
    private String nick_name;
    /**
     * push is an int, not a boolean, so it reads 0 when absent.
     */
    private int push;
    private String room_thumb;
    /**
     * An int viewer count that reads 0 when absent.
     */
    private int room_user_count;
    /**
     * roomid and uid are longs while cid is text.
     */
    private long roomid;
    private String rtmp_pull_url;
    private String topic;
    /**
     * type is kept as text, unlike HomeBean's separate typeInt.
     */
    private String type;
    private long uid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
