/*
 * Carries one record of room and stream data in a flat, mutable holder: each field has a matching
 * getter and setter that store or return the value unchanged, with no checks, defaults or links
 * between fields. Fields mix primitives, which read as 0 or 0.0 when never set, and Long wrappers,
 * which read as null, so callers must handle both. Nothing is synchronized, so an instance shared
 * across threads needs outside coordination.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

public class HotBean {

    private String cid;
    private String topic;
    private String icon;
    private String nickName;
    private long uid;
    private String pullid;
    private long roomid;
    private int indexProhibit;
    private String hlsPullUrl;
    private String rtmpPullUrl;
    private int cityId;
    /**
     * With lat below, a double that defaults to 0.0; since 0.0 is itself a valid coordinate, an
     * unset position cannot be told apart from one at zero.
     */
    private double lng;
    private int shareCount;
    private double lat;
    /**
     * Boxed Long, unlike the primitive roomid above it: it can be null, and assigning the getter's
     * result to a long unboxes it and throws NullPointerException when the value is unset.
     */
    private Long roomNnumber;
    private String cname;
    /**
     * Stored as int, so values above 2,147,483,647 cannot be held; the same limit applies to
     * updateTime.
     */
    private int ctime;
    private int number;
    private String picUrl;
    private int commend;
    private long provinceId;
    private String owAvatar;
    /**
     * Also a nullable Long, so a missing value stays null rather than 0; callers can tell unset
     * from a real zero only if they check for null first.
     */
    private Long onlineNum;
    private String owNickName;
    /**
     * Nullable Long, while uid above is a primitive long that defaults to 0; nothing here keeps
     * the two in step.
     */
    private Long owUid;
    private int hotSite;
    private int robotNum;
    /**
     * Held as a single String, like hlsPullArray and rtmpPullArray; this class does no splitting
     * or parsing, so any structure inside the text is for the caller to read.
     */
    private String pushArray;
    private int downJot;
    private int status;
    private String hlsPullArray;
    private int followCount;
    private String rtmpPullArray;
    private String pushUrl;
    /**
     * A numeric id held apart from the String field type; setting one does not update the other.
     */
    private long typeId;
    private String bottomLine;// 房间顶部置顶公告
    /**
     * A second int status field alongside status; both default to 0 and are set independently.
     */
    private int playStatus;
    private String iconUrl;
    private String type;
    private int updateTime;
    private int diamondCount;
    private String picForwardUrl;
    private String pullUrl;
    private int roomUserCount;
    private String owAccount;

    public String getCid() {
        return cid;
    }

    /**
     * Setters store the argument as given, including null for object fields; no trimming or
     * validation happens anywhere in the class.
     */
    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public int getCommend() {
        return commend;
    }

    public void setCommend(int commend) {
        this.commend = commend;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public int getDiamondCount() {
        return diamondCount;
    }

    public void setDiamondCount(int diamondCount) {
        this.diamondCount = diamondCount;
    }

    public int getDownJot() {
        return downJot;
    }

    public void setDownJot(int downJot) {
        this.downJot = downJot;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public String getHlsPullArray() {
        return hlsPullArray;
    }

    public void setHlsPullArray(String hlsPullArray) {
        this.hlsPullArray = hlsPullArray;
    }

    public String getHlsPullUrl() {
        return hlsPullUrl;
    }

    public void setHlsPullUrl(String hlsPullUrl) {
        this.hlsPullUrl = hlsPullUrl;
    }

    public int getHotSite() {
        return hotSite;
    }

    public void setHotSite(int hotSite) {
        this.hotSite = hotSite;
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

    public int getIndexProhibit() {
        return indexProhibit;
    }

    public void setIndexProhibit(int indexProhibit) {
        this.indexProhibit = indexProhibit;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public String getPullid() {
        return pullid;
    }

    public void setPullid(String pullid) {
        this.pullid = pullid;
    }

    public String getPushArray() {
        return pushArray;
    }

    public void setPushArray(String pushArray) {
        this.pushArray = pushArray;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public int getRobotNum() {
        return robotNum;
    }

    public void setRobotNum(int robotNum) {
        this.robotNum = robotNum;
    }

    public int getRoomUserCount() {
        return roomUserCount;
    }

    /**
     * Any int is accepted, negative values included; nothing ties this count to onlineNum or
     * robotNum.
     */
    public void setRoomUserCount(int roomUserCount) {
        this.roomUserCount = roomUserCount;
    }

    /**
     * Returns 0 when the id was never set, since roomid is a primitive long.
     */
    public long getRoomid() {
        return roomid;
    }

    public void setRoomid(long roomid) {
        this.roomid = roomid;
    }

    public String getRtmpPullArray() {
        return rtmpPullArray;
    }

    public void setRtmpPullArray(String rtmpPullArray) {
        this.rtmpPullArray = rtmpPullArray;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns the boxed value as stored, possibly null; assign it to a Long, not a long, unless a
     * null check comes first.
     */
    public Long getRoomNnumber() {
        return roomNnumber;
    }

    public void setRoomNnumber(Long roomNnumber) {
        this.roomNnumber = roomNnumber;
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

    public String getOwAvatar() {
        return owAvatar;
    }

    public void setOwAvatar(String owAvatar) {
        this.owAvatar = owAvatar;
    }

    /**
     * May return null when setOnlineNum was never called or was given null.
     */
    public Long getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(Long onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public Long getOwUid() {
        return owUid;
    }

    /**
     * Accepts null, which later comes back from getOwUid as null rather than 0.
     */
    public void setOwUid(Long owUid) {
        this.owUid = owUid;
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

    /**
     * Returns the text exactly as set; null until setBottomLine runs.
     */
    public String getBottomLine() {
        return bottomLine;
    }

    public void setBottomLine(String bottomLine) {
        this.bottomLine = bottomLine;
    }
}
