/*
 * Serializable holder for one video entry: its ids, titles, like state and counts, and the
 * poster's account, avatar, nick name and uid. It has no logic, so unset fields stay null or 0.
 * This is not the VideoBean that InterestListBean lists, which comes from the a_new_beans package.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

import java.io.Serializable;

public class VideoBean implements Serializable {
    private String fileName;
    private String icon;
    /**
     * id and videoId are separate long fields. Neither is derived from the other, so callers must
     * set both.
     */
    private long id;
    private String info;
    /**
     * isLike is an int, not a boolean, and no range is enforced. Changing it does not touch
     * likeNum, so the two are kept in step only by the caller.
     */
    private int isLike;
    private int likeNum;
    private String nickName;
    /**
     * reviewerCount is a plain int counter with no bounds check.
     */
    private int reviewerCount;
    private String songName;
    private String title;
    private String userAccount;
    private String userAvatar;
    /**
     * userUid is a String, unlike the long id and videoId in this class.
     */
    private String userUid;
    private long videoId;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getReviewerCount() {
        return reviewerCount;
    }

    public void setReviewerCount(int reviewerCount) {
        this.reviewerCount = reviewerCount;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
