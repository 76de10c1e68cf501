/*
 * Holds one followed user's record: identity, profile fields and room details such as the room id,
 * viewer count and stream pull address. Each field is private with a getter and setter. The only
 * link between fields is that id and uid are always equal once either of them is set, because
 * setId and setUid each write both. It extends Beans and adds nothing beyond these accessors.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

import com.dalrilia.mryan.quanminzhibo.a_app.Beans;

public class AttentionBean extends Beans{
    private int city_id;
    private String cid;
    private String fans_uid;
    private String icon;
    private String id;
    private String im_accid;
    private int level;
    private String nick_name;
    /**
     * The room id is a long, unlike the String ids above, so it stays numeric when passed around.
     */
    private long roomid;
    private int room_user_count;
    private int status;
    private String uid;
    private String topic;
    private int gender;
    private String rtmp_pull_url;

    public String getId() {
        return id;
    }

    /**
     * Also writes uid, so getUid matches afterwards; for example, setId("42") makes both getId and
     * getUid return "42".
     */
    public void setId(String id) {
        this.id = id;
        this.uid=id;
    }

    public String getIm_accid() {
        return im_accid;
    }

    public void setIm_accid(String im_accid) {
        this.im_accid = im_accid;
    }

    public String getRtmp_pull_url() {
        return rtmp_pull_url;
    }

    public void setRtmp_pull_url(String rtmp_pull_url) {
        this.rtmp_pull_url = rtmp_pull_url;
    }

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

    public String getUid() {
        return uid;
    }

    /**
     * The parameter is named id but goes into both id and uid, the same as setId; whichever of the
     * two setters runs last decides both values.
     */
    public void setUid(String id) {
        this.id=id;
        this.uid=id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getFans_uid() {
        return fans_uid;
    }

    public void setFans_uid(String fans_uid) {
        this.fans_uid = fans_uid;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public long getRoomid() {
        return roomid;
    }

    public void setRoomid(long roomid) {
        this.roomid = roomid;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getRoom_user_count() {
        return room_user_count;
    }

    public void setRoom_user_count(int room_user_count) {
        this.room_user_count = room_user_count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
