/*
 * Describes one recommended room: advertise picture and forward URLs, an id and an imRoomId, an
 * rtmpPullUrl, a topic, a VideoUserBean and a userCount. Values pass through the getters and
 * setters unchanged.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

public class RecommendRoomBean {
    private String advertisePictureForwardUrl;
    private String advertisePictureUrl;
    private long id;
    /**
     * A second long id beside id. The class keeps the two independent and never checks that either
     * is non-zero.
     */
    private long imRoomId;
    private String rtmpPullUrl;
    private String topic;
    /**
     * Null when never set; VideoUserBean is also the user type nested in VideoBean.
     */
    private VideoUserBean user;
    /**
     * A long here, whereas VideoRoomBean keeps userCount as an int. Moving a value from this bean
     * into that one needs an explicit cast, which wraps values above 2147483647.
     */
    private long userCount;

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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getImRoomId() {
        return imRoomId;
    }

    public void setImRoomId(long imRoomId) {
        this.imRoomId = imRoomId;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public VideoUserBean getUser() {
        return user;
    }

    public void setUser(VideoUserBean user) {
        this.user = user;
    }

    public long getUserCount() {
        return userCount;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }
}
