/*
 * Carries the upload call's response as public fields: the running and daily work counts, the user
 * level, the share address, and the new work's id, file, cover, music and owner details.
 */
package com.dalrilia.mryan.quanminzhibo.bean;

/**
 * 视频上传接口返回的数据
 */
public class VideoNumVo {
    public int num;//累计发布的作品数量；1；
    public int count;//；规定每日可以发布的作品数；5
    public int level;//：用户等级（0-5）；
    public String shareUrl;//：分享的地址；
    public long videoId ; //：作品id ；1
    public String fileName ; //：作品文件名；1s
    public int deleteStatus ; //：删除状态（0-未删除 1-已删除）；
    public String icon ; //：作品封面；
    public String musicName ; //：音乐名称；
    public long userId ; //：用户id；
    public String nickName ; //：昵称；
    public long number ; //：靓号；

    @Override
    public String toString() {
        // Joins all twelve fields into one line; a null string prints as "null".
        return "VideoNumVo: num = " + num + ", count = " + count + ", level = " + level + ", shareUrl = " + shareUrl +
                ", videoId = " + videoId + ", fileName = " + fileName + ", deleteStatus = " + deleteStatus +
                ", icon = " + icon + ", musicName = " + musicName + ", userId = " + userId + ", nickName = " + nickName +
                ", number = " + number;
    }
}
