/*
 * Groups text fields for a video record and its playback context: address, format, rate, duration,
 * bandwidth, network type, resume progress, owning user, creation time, and an error code with its
 * message. Every value is kept as a String, numeric and time values included.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

public class CollectionVideoBean {
    /**
     * 视频的id
     */
    private String videoId;
    /**
     * 视频的地址
     */
    private String videoUrl;
    /**
     * 视频格式
     */
    private String videoFormat;
    /**
     * 视频的码率
     */
    private String videoRate;
    /**
     * 视频的时长
     */
    private String videoDuring;
    private String userDans;
    /**
     * 带宽值
     */
    private String bandWidth;
    /**
     * 网络类型
     */
    private String netWorkType;
    /**
     * 断点续传的进度值
     */
    private String loadDuring;
    /**
     * 用戶的id
     */
    private String userId;
    /**
     * 创建的时间
     */
    private String createTime;
    /**
     * 错误码
     */
    private String code;
    /**
     * 错误描述
     */
    private String message;
}
