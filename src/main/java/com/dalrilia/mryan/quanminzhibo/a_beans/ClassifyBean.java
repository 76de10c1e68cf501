/*
 * Holds one listed room: cid, icon, iconUrl, nick_name, room_user_count, roomid, rtmp_pull_url and
 * uid. The snake_case fields give accessors such as getNick_name and getRtmp_pull_url, so renaming
 * a field also renames the accessor that callers use.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

public class ClassifyBean {
    private String cid;
    /**
     * icon and iconUrl are independent fields. Setting one leaves the other unchanged.
     */
    private String icon;
    private String iconUrl;
    private String nick_name;
    private int room_user_count;
    /**
     * roomid and uid are long, cid is a String, and room_user_count is an int with no bounds
     * check.
     */
    private long roomid;
    private String rtmp_pull_url;
    private long uid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
