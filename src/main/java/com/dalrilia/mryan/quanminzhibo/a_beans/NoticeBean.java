/*
 * Holds bannerImg, contentUrl, title, typeInt and uid, with no logic. Unset fields stay null or 0.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

public class NoticeBean {
    private String bannerImg;
    private String contentUrl;
    private String title;
    /**
     * typeInt accepts any int, and uid is a String rather than a number.
     */
    private int typeInt;
    private String uid;

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypeInt() {
        return typeInt;
    }

    public void setTypeInt(int typeInt) {
        this.typeInt = typeInt;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
