/*
 * Holds one trends entry as plain mutable fields: a picture URL, an icon, an introduction, a
 * numeric status, a title and the attached user. Each setter stores its argument unchanged and
 * with no checks. Null strings and a null user pass straight through, and status reads as 0 until
 * it is set.
 */
package com.dalrilia.mryan.quanminzhibo.bean;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoUserBean;

public class MineTrendsBean {
    private String advertisePictureUrl;
    private String icon;
    private String introduction;
    private int status;
    private String title;
    /**
     * The user object is kept by reference: this class neither copies nor checks it.
     */
    private VideoUserBean user;

    public String getAdvertisePictureUrl() {
        return advertisePictureUrl;
    }

    public void setAdvertisePictureUrl(String advertisePictureUrl) {
        this.advertisePictureUrl = advertisePictureUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VideoUserBean getUser() {
        return user;
    }

    public void setUser(VideoUserBean user) {
        this.user = user;
    }
}
