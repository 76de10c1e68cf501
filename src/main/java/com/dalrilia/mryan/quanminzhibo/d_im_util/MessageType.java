package com.dalrilia.mryan.quanminzhibo.d_im_util;

/**
 *  透传消息类型
 */
public interface MessageType {

    /**
     * Type codes run from 100 to 112 with no gaps. A new type needs a value not already listed
     * here.
     */
    int NOTICE = 100;               // 公告
    int IN_ROOM = 101;              // 进入直播间
    int MESSAGE = 102;              // 发言
    int NOTIFICATION = 103;         // 系统通知
    int GIFT = 104;                 // 礼物
    int BULLET_CURTAIN = 105;       // 弹幕
    int MUTEADD = 106;              // 禁言-增加
    int MUTEREMOVE = 107;           // 禁言-移除
    int MANAGERADD = 108;           // 管理员-增加
    int MANAGERREMOVE = 109;        // 管理员-删除
    int MEMBERKICKED = 110;         // 踢人
    int ATTENTION = 111;            // 关注
    int SHARE = 112;                // 分享
}
