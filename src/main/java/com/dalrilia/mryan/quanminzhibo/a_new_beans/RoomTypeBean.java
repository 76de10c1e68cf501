/*
 * One room type entry with an id, a name and a picture URL, plus two flags, check and hot, that
 * are both false until set.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

public class RoomTypeBean {
    /**
     * A mutable flag. setCheck marks only this entry, and this class does nothing to clear the
     * flag on other entries.
     */
    private boolean check;
    private boolean hot;
    private long id;
    private String name;
    private String picUrl;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
