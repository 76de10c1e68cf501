/*
 * Describes one VideoReview entry: content and id; a userId with nickName and userIcon; a second
 * party given by toUserId, toUserNickName and toContent; a parentId; a display string
 * simpleShowTime; and the videoFile and videoIcon strings. Values are stored and returned without
 * checks.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

public class VideoReviewBean {
    private String content;
    private long id;
    private String nickName;
    /**
     * A String while id is a long. To compare parentId with another entry's id, convert one side
     * first, because String.equals against a Long always returns false.
     */
    private String parentId;
    private String simpleShowTime;
    private String toContent;
    /**
     * A primitive long, so when never set it reads 0 rather than null, while toUserNickName and
     * toContent, being strings, stay null.
     */
    private long toUserId;
    private String toUserNickName;
    private String userIcon;
    private long userId;
    /**
     * Held as a plain string; this class does not resolve or check it.
     */
    private String videoFile;
    private String videoIcon;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSimpleShowTime() {
        return simpleShowTime;
    }

    public void setSimpleShowTime(String simpleShowTime) {
        this.simpleShowTime = simpleShowTime;
    }

    public String getToContent() {
        return toContent;
    }

    public void setToContent(String toContent) {
        this.toContent = toContent;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserNickName() {
        return toUserNickName;
    }

    public void setToUserNickName(String toUserNickName) {
        this.toUserNickName = toUserNickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getVideoIcon() {
        return videoIcon;
    }

    public void setVideoIcon(String videoIcon) {
        this.videoIcon = videoIcon;
    }
}
