/*
 * Plain data holder for one banner: previewPicUrl, resourceId, title, an int type and url, each
 * read and written through its own getter and setter with no checks.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

public class BannerListBean {
    private String previewPicUrl;
    private long resourceId;
    private String title;
    /**
     * Defaults to 0, so an unset type cannot be told apart from a type of 0.
     */
    private int type;
    private String url;

    public String getPreviewPicUrl() {
        return previewPicUrl;
    }

    public void setPreviewPicUrl(String previewPicUrl) {
        this.previewPicUrl = previewPicUrl;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
