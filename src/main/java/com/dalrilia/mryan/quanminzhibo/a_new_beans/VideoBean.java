/*
 * Holds one video entry: file name, title, introduction and music; counters for gifts, praise,
 * reviewers, shares and tickets; several int status codes; a like flag and an isFollow code; and
 * nested VideoRoomBean, VideoUserBean and VideoChainsBean objects. VideoBean objects are the items
 * in the FindVideoBeanResp and FollowVideoBean lists. Every accessor stores or returns its field
 * unchanged, so none of the counters is updated by anything in this class.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import com.dalrilia.mryan.quanminzhibo.a_bean.VideoChainsBean;

import java.io.Serializable;

/**
 * Java serialization writes every non-null, non-transient field. A referenced VideoRoomBean or
 * VideoUserBean serializes because both implement Serializable, but a VideoChainsBean value, or a
 * VIdentificationResVoBean inside the user, must also be serializable or writing fails with
 * NotSerializableException. No serialVersionUID is declared, so adding or removing a field changes
 * the computed one and prevents reading older serialized forms.
 */
public class VideoBean implements Serializable {
    private String advertisePictureForwardUrl;
    private String advertisePictureUrl;
    /**
     * The snake_case name is kept as it is. JavaBeans derives the property click_type from
     * getClick_type, so renaming the field or its accessors changes that property name.
     */
    private String click_type;
    private int deleteStatus;
    private String fileName;
    private int giftCount;
    private String icon;
    private long id;
    private String introduction;
    /**
     * An int code, not a boolean, so getIsFollow yields the property isFollow. By contrast,
     * UserInfoBean keeps follow as a boolean read through isFollow().
     */
    private int isFollow;
    private boolean like;
    private long musicId;
    private String musicName;
    /**
     * A String, while id is a long. Matching an entry to its parent needs a conversion such as
     * Long.parseLong, which throws NumberFormatException on null or non-numeric text.
     */
    private String parentVideoId;
    private int praiseCount;
    /**
     * Like deleteStatus, status and typeStatus, an int that reads 0 when never set; this class
     * defines no named constants for these codes.
     */
    private int recommendStatus;
    private long reviewerCount;
    private VideoRoomBean room;
    private long shareCount;
    private int status;
    private long ticketCount;
    private String title;
    private int typeStatus;
    private VideoUserBean user;
    /**
     * Null until set; its type VideoChainsBean comes from the a_bean package, and the accessors
     * follow the field name rather than the type name.
     */
    private VideoChainsBean videoDragonImgVoPage;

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

    public String getClick_type() {
        return click_type;
    }

    public void setClick_type(String click_type) {
        this.click_type = click_type;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getParentVideoId() {
        return parentVideoId;
    }

    public void setParentVideoId(String parentVideoId) {
        this.parentVideoId = parentVideoId;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(int recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public long getReviewerCount() {
        return reviewerCount;
    }

    public void setReviewerCount(long reviewerCount) {
        this.reviewerCount = reviewerCount;
    }

    public VideoRoomBean getRoom() {
        return room;
    }

    public void setRoom(VideoRoomBean room) {
        this.room = room;
    }

    public long getShareCount() {
        return shareCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(long ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypeStatus() {
        return typeStatus;
    }

    public void setTypeStatus(int typeStatus) {
        this.typeStatus = typeStatus;
    }

    public VideoUserBean getUser() {
        return user;
    }

    public void setUser(VideoUserBean user) {
        this.user = user;
    }

    public VideoChainsBean getVideoDragonImgVoPage() {
        return videoDragonImgVoPage;
    }

    public void setVideoDragonImgVoPage(VideoChainsBean videoDragonImgVoPage) {
        this.videoDragonImgVoPage = videoDragonImgVoPage;
    }
}
