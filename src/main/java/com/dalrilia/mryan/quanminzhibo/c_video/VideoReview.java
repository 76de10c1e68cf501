/*
 * Holds one comment record as plain fields, with a getter and setter for each. It implements
 * Serializable, so a whole instance can be written to an object stream or put into an Intent or
 * Bundle. Besides the commenter's id, name, remark, icon and creation time, it carries a second
 * user id, name and remark for the party the comment answers. Nothing here checks these values or
 * links them to each other, and toString prints every field with string values quoted.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import java.io.Serializable;

public class VideoReview implements Serializable {
    /**
     * Both ids are primitive ints, so an id that was never set reads as 0 rather than null.
     */
    private int vr_user_id, vr_to_user_id;
    /**
     * Also an int, so a missing video id is indistinguishable from 0.
     */
    private int v_id;
    private String vr_rev_name;     // 评论者名字
    private String vr_d_id;
    private String vr_remark;       // 评论信息
    /**
     * Kept as a long with no unit fixed in this class; an unset value reads 0.
     */
    private long vr_create_time;    // 创建时间
    /**
     * Unlike the user and video ids, the comment id is a String and stays null until set.
     */
    private String vr_id;           // 评论id
    private String vr_to_rev_name;  // 被给评论的名字
    private String vr_to_remark;
    private String vr_user_icon;

    public int getVr_user_id() {
        return vr_user_id;
    }

    public void setVr_user_id(int vr_user_id) {
        this.vr_user_id = vr_user_id;
    }

    public int getVr_to_user_id() {
        return vr_to_user_id;
    }

    public void setVr_to_user_id(int vr_to_user_id) {
        this.vr_to_user_id = vr_to_user_id;
    }

    public int getV_id() {
        return v_id;
    }

    public void setV_id(int v_id) {
        this.v_id = v_id;
    }

    public String getVr_rev_name() {
        return vr_rev_name;
    }

    public void setVr_rev_name(String vr_rev_name) {
        this.vr_rev_name = vr_rev_name;
    }

    public String getVr_d_id() {
        return vr_d_id;
    }

    public void setVr_d_id(String vr_d_id) {
        this.vr_d_id = vr_d_id;
    }

    public String getVr_remark() {
        return vr_remark;
    }

    public void setVr_remark(String vr_remark) {
        this.vr_remark = vr_remark;
    }

    public long getVr_create_time() {
        return vr_create_time;
    }

    public void setVr_create_time(long vr_create_time) {
        this.vr_create_time = vr_create_time;
    }

    public String getVr_id() {
        return vr_id;
    }

    public void setVr_id(String vr_id) {
        this.vr_id = vr_id;
    }

    public String getVr_to_rev_name() {
        return vr_to_rev_name;
    }

    public void setVr_to_rev_name(String vr_to_rev_name) {
        this.vr_to_rev_name = vr_to_rev_name;
    }

    public String getVr_user_icon() {
        return vr_user_icon;
    }

    public void setVr_user_icon(String vr_user_icon) {
        this.vr_user_icon = vr_user_icon;
    }

    public String getVr_to_remark() {
        return vr_to_remark;
    }

    public void setVr_to_remark(String vr_to_remark) {
        this.vr_to_remark = vr_to_remark;
    }

    @Override
    public String toString() {
        // A null string field prints as the text null inside its quotes, for example
        // vr_rev_name='null'.
        return "VideoReview{" +
                "vr_user_id=" + vr_user_id +
                ", vr_to_user_id=" + vr_to_user_id +
                ", v_id=" + v_id +
                ", vr_rev_name='" + vr_rev_name + '\'' +
                ", vr_d_id='" + vr_d_id + '\'' +
                ", vr_remark='" + vr_remark + '\'' +
                ", vr_create_time=" + vr_create_time +
                ", vr_id='" + vr_id + '\'' +
                ", vr_to_rev_name='" + vr_to_rev_name + '\'' +
                ", vr_to_remark='" + vr_to_remark + '\'' +
                ", vr_user_icon='" + vr_user_icon + '\'' +
                '}';
    }
}
