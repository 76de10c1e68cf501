/*
 * Serializable snapshot of one room: advertise picture and forward URLs, imRoomId, number, roomId,
 * rtmpPullUrl, an int status and an int userCount. It is the room type nested in VideoBean,
 * UserInfoBean, UserSearchInfo and FollowVideoBean.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.io.Serializable;

public class VideoRoomBean implements Serializable {
    private String advertisePictureForwardUrl;
    private String advertisePictureUrl;
    private long imRoomId;
    private long number;
    /**
     * Both roomId and imRoomId are longs kept independently, and nothing here ties one to the
     * other.
     */
    private long roomId;
    private String rtmpPullUrl;
    /**
     * An int code that starts at 0; this class defines no names for its values.
     */
    private int status;
    /**
     * An int, unlike the long userCount in RecommendRoomBean; it reads 0 when never set.
     */
    private int userCount;

    public String getAdvertisePictureForwardUrl() {
        return advertisePictureForwardUrl;
    }

    public void setAdvertisePictureForwardUrl(String advertisePictureForwardUrl) {
        this.advertisePictureForwardUrl = advertisePictureForwardUrl;
    }

    public String getAdvertisePictureUrl() {
        return advertisePictureUrl;
    }

    public void setAdvertisePictureUrl(String advertisePictureUrl) {
        this.advertisePictureUrl = advertisePictureUrl;
    }

    public long getImRoomId() {
        return imRoomId;
    }

    public void setImRoomId(long imRoomId) {
        this.imRoomId = imRoomId;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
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

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
