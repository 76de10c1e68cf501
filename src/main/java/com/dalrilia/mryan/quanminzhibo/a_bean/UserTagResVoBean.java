/*
 * Serializable holder for delStatus, description, introduction and url. Getters return exactly
 * what the setters stored, and fields start as null or 0.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

import java.io.Serializable;

public class UserTagResVoBean implements Serializable {
    /**
     * delStatus is an int with no checked range, and it is 0 until set.
     */
    private int delStatus;
    private String description;
    private String introduction;
    private String url;

    public int getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(int delStatus) {
        this.delStatus = delStatus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
