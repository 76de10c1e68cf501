/*
 * Holds accid, bannerImg, contentUrl, title and typeInt with no logic. It has the same shape as
 * NoticeBean, except that it has accid where NoticeBean has uid.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

public class YGBean {
    private String accid;
    private String bannerImg;
    private String contentUrl;
    private String title;
    /**
     * typeInt accepts any int, and it is 0 until set.
     */
    private int typeInt;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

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
}
