/*
 * Describes a live session from the host's side: the IM room id, room number, live status, RTMP
 * pull address, viewer count, front- and rear-camera ad image URLs, and a nested LiveInfo with the
 * host's profile and follow state. Both the outer bean and LiveInfo are Serializable and expose
 * plain get/set pairs with no checks.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID the JVM derives one from the class shape, so changing fields
 * breaks the reading of copies serialized earlier.
 */
public class MyLiveBean implements Serializable {
    /**
     * im房间id
     */
    private long imRoomId;
    /**
     * 安全哒房间号
     */
    private long roomId;
    /**
     * 状态 （1直播中 2停止）
     */
    private int status;
    /**
     * rtmp拉流地址
     */
    private String rtmpPullUrl;
    /**
     * 观众人数
     */
    private int userCount;
    /**
     * 前置摄像头广告图url
     */
    private String advertisePictureForwardUrl;
    /**
     * 后置摄像头广告图url
     */
    private String advertisePictureUrl;
    /**
     * 主播详情信息
     */
    private LiveInfo user;

    /**
     * imRoomId is a long here but a String in CreateRoomBean, so moving the value between the two
     * beans needs a conversion.
     */
    public long getImRoomId() {
        return imRoomId;
    }

    public void setImRoomId(long imRoomId) {
        this.imRoomId = imRoomId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * An unset status reads 0, which is neither documented state, so a caller can tell a missing
     * value apart from live or stopped.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getAdvertisePictureForwardUrl() {
        return advertisePictureForwardUrl;
    }

    public void setAdvertisePictureForwardUrl(String advertisePictureForwardUrl) {
        this.advertisePictureForwardUrl = advertisePictureForwardUrl;
    }

    public LiveInfo getUser() {
        return user;
    }

    public void setUser(LiveInfo user) {
        this.user = user;
    }

    public String getAdvertisePictureUrl() {
        return advertisePictureUrl;
    }

    public void setAdvertisePictureUrl(String advertisePictureUrl) {
        this.advertisePictureUrl = advertisePictureUrl;
    }

    /**
     * As a non-static inner class, each LiveInfo holds a hidden reference to an enclosing
     * MyLiveBean and needs one to be constructed; serializing a LiveInfo writes that enclosing
     * bean too.
     */
    public class LiveInfo implements Serializable {
        /**
         * 用户id
         */
        private long userId;
        /**
         * 昵称
         */
        private String nickName;
        /**
         * 主播头像
         */
        private String icon;
        /**
         * 安全哒号码
         */
        private long number;
        /**
         * 网易im的accid
         */
        private String imAccid;
        /**
         * 用户是否被关注 true:已关注 false:未关注
         */
        private boolean follow;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public long getNumber() {
            return number;
        }

        public void setNumber(long number) {
            this.number = number;
        }

        public String getImAccid() {
            return imAccid;
        }

        public void setImAccid(String imAccid) {
            this.imAccid = imAccid;
        }

        /**
         * follow defaults to false, so a LiveInfo with no follow data reads as not followed.
         */
        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }
    }
}
