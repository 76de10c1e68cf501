/*
 * Groups one followed user's profile data with that user's room and a list of VideoBean items.
 * Icon, imAccid, nickname, number, userId and a nested VIdentificationResVoBean sit beside a
 * VideoRoomBean and a roomStatus code. Every member is a direct getter or setter.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.util.List;

public class FollowVideoBean {
    private String icon;
    private String imAccid;
    private String nickName;
    private long number;
    private VideoRoomBean room;
    /**
     * Stored apart from room, which has its own status field; this class never keeps the two in
     * step.
     */
    private int roomStatus;
    private long userId;
    private VIdentificationResVoBean vIdentificationResVo;
    private List<VideoBean> videoList;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImAccid() {
        return imAccid;
    }

    public void setImAccid(String imAccid) {
        this.imAccid = imAccid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public VideoRoomBean getRoom() {
        return room;
    }

    public void setRoom(VideoRoomBean room) {
        this.room = room;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public VIdentificationResVoBean getvIdentificationResVo() {
        return vIdentificationResVo;
    }

    public void setvIdentificationResVo(VIdentificationResVoBean vIdentificationResVo) {
        this.vIdentificationResVo = vIdentificationResVo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean. The list is null until set.
     */
    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }
}
