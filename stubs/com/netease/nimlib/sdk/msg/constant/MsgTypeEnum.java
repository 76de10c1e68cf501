// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/**
 * Kind of message. The tip is the label the app switches on: "" for text, "通知消息" for chat
 * room notifications, "自定义消息" for custom attachments.
 */
public enum MsgTypeEnum {
    undef("未知消息"),
    text(""),
    image("图片"),
    audio("语音"),
    video("视频"),
    location("位置"),
    tip("提醒消息"),
    notification("通知消息"),
    custom("自定义消息");

    private final String sendMessageTip;

    MsgTypeEnum(String sendMessageTip) {
        this.sendMessageTip = sendMessageTip;
    }

    public String getSendMessageTip() {
        return sendMessageTip;
    }
}
