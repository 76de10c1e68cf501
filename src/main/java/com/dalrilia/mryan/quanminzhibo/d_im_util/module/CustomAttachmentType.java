package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

/**
 * Each value is a msg_type code matched in CustomAttachParser. A duplicate among the cased values
 * would stop that switch from compiling.
 */
public interface CustomAttachmentType {

    /**
     * 礼物消息
     */
    int gift=1;
    /**
     * 视频消息
     */
    int video=2;
    /**
     * 直播消息清除消息
     */
    int live_clean=3;

    /**
     * 弹幕
     */
    int bullet=4;

    /**
     * 关注消息
     */
    int attention=6;
    /**
     * 分享消息
     */
    int share=7;
    /**
     * 红包消息
     */
    int redBag=8;

    /**
     * 点赞消息
     */
    int like=10;

    /**
     * 头部信息
     */
    int fullTitle=20;

    //红包数据
    int redBagData=88;
    //红包删除
    int redBagDelete=888;

    //当前直播室的用户
    int online_user=21;

    //名人堂
    int walkOfFame = 13;

    //名人堂通知
    int walkOfFameNotification =15;
}
