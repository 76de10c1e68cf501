/*
 * Serializable holder for deleteStatus, icon, num and videoId. Values are stored as given, and
 * unset fields are null or 0.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

import java.io.Serializable;

public class VideoChainsInfo implements Serializable {
    private int deleteStatus;
    private String icon;
    private int num;
    /**
     * videoId is a String here, whereas a_bean.VideoBean keeps its videoId as a long.
     */
    private String videoId;

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
