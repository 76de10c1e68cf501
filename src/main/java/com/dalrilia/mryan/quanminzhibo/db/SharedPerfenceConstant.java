/*
 * Defines string constants whose values match their own field names, grouped by the inline notes
 * into live view, home screen icon and recording entries; the class holds only these static final
 * fields and no behaviour.
 */
package com.dalrilia.mryan.quanminzhibo.db;

public class SharedPerfenceConstant {
    //直播界面
    public static final String SLIDEVIDEOURL = "SLIDEVIDEOURL";
    public static final String SLIDEVIDEOPOSITION = "SLIDEVIDEOPOSITION";
    public static final String VIDEOCLICKICONFOLLOW = "VIDEOCLICKICONFOLLOW";
    public static final String VIDEOCLICKIBOOLEAN = "VIDEOCLICKIBOOLEAN";
    public static final String VIDEOSTATE = "VIDEOSTATE";
    public static final String VIDEOSTATETYPE = "VIDEOSTATETYPE";
    public static final String VIDEOACTIVITY = "VIDEOACTIVITY";
    public static final String ICONSHOW = "ICONSHOW";//首页图标显示

    public static final String ICONSMALL_SEARCH = "ICONSMALL_SEARCH";//首页搜索
    public static final String ICONSMALL_USER = "ICONSMALL_USER";//个人信息
    public static final String ICONSMALL_FOLLOW = "ICONSMALL_FOLLOW";//关注管理

    /**
     * Unlike the other constants, this value is lowercase with underscores, so it does not equal
     * its field name.
     */
    public static final String RECORD_SPEED_CONTAINER_IS_VISIBLE = "record_speed_container_is_visible";
    public static final String RECORDTYPE = "RECORDTYPE";
    public static final String RECORDFILTER = "RECORDFILTER";
    public static final String RECORDFILTERBOOLEAN = "RECORDFILTERBOOLEAN";
}
