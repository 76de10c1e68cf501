/*
 * Carries one room's cid, cname, roomid, rtmpPullUrl, roomUserCount, status and uid. Each getter
 * returns exactly what its setter stored, and unset fields stay null or 0. Nothing here derives
 * one field from another.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

public class SourceBean {
    private String cid;
    private String cname;
    private int roomUserCount;
    /**
     * roomid and uid are long while cid is a String, and the setters store values as given, with
     * no range or null checks.
     */
    private long roomid;
    private String rtmpPullUrl;
    private int status;
    private long uid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public int getRoomUserCount() {
        return roomUserCount;
    }

    public void setRoomUserCount(int roomUserCount) {
        this.roomUserCount = roomUserCount;
    }

    public long getRoomid() {
        return roomid;
    }

    public void setRoomid(long roomid) {
        this.roomid = roomid;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
