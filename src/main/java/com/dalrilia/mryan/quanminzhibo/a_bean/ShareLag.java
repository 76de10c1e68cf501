/*
 * Plain holder for a title, a subtitle and an int type, with no logic, so each field stays null or
 * 0 until its setter runs.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

public class ShareLag {
    private String subTitle;
    private String title;
    private int type;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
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
}
