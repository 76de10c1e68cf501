/*
 * Serializable description of one music track: download URL, duration, id, name, path, picture URL
 * and singer. All are held as strings and passed through unchanged.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.io.Serializable;

public class VideoMusic implements Serializable {
    private String downUrl;
    /**
     * Kept as a String, so any arithmetic on it needs parsing by the caller.
     */
    private String duration;
    /**
     * A String id here, while VideoBean.musicId is a long, so linking the two needs an explicit
     * conversion.
     */
    private String id;
    private String name;
    private String path;
    private String picUrl;
    private String singer;

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }
}
