/*
 * Gives LinkMicManager.LinkMicListener callbacks default bodies, so a subclass overrides only the
 * events it handles. Most defaults write the callback's arguments to LogUtil.e under a fixed tag,
 * while statusInfo, closeLinkMic and pullFailure do nothing. Being abstract, the class is used
 * only through subclasses.
 */
package com.dalrilia.mryan.quanminzhibo.a_link_mic;

import android.os.Bundle;

import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.alberio.wsrtclinkmicsdk.LinkMicManager;

public abstract class MyLinkMicListener implements LinkMicManager.LinkMicListener {
    @Override
    public void statusInfo(String s, Bundle bundle) {

    }

    @Override
    public void onStartPushState(boolean b, String s) {
        // The boolean and the message are joined with no separator: b = true and s = "ok" log as
        // "trueok".
        LogUtil.e("启动推流的状态回调：", b + s);
    }

    @Override
    public void closeLinkMic(String uuid) {
    }

    @Override
    public void clearQueue(String s) {
        // Prefixing with "" makes a null s log as the text "null" instead of passing null to
        // LogUtil.
        LogUtil.e("通知客户端清空连麦列表和等待连麦列表信息：", "" + s);
    }

    @Override
    public void onLinkMicRequestResult(boolean b, String s) {
        LogUtil.e("请求连麦的状态回调：", b + s);
    }

    @Override
    public void kickedout(String s) {
        LogUtil.e("观众被踢出房间的回调：", s);

    }

    /**
     * 将某人踢出房间失败的回调
     */
    @Override
    public void kickSomeoneFailed(String s) {
        LogUtil.e("踢出房间失败的回调：", "" + s);
    }

    @Override
    public void memberCancelRequest(String s) {
        LogUtil.e("用户取消连麦的回调：", s);
    }

    @Override
    public void memberExitRoom(Object o) {
        // o.toString() is called directly, so o must be non-null here, unlike the "" + s form used
        // for strings.
        LogUtil.e("用户退出房间的回调：", o.toString());
    }

    @Override
    public void memberJoinFailed4RoomLimit(Object o) {
        LogUtil.e("用户退出房间的回调：", o.toString());
    }

    @Override
    public void memberJoinRoom(Object o) {
        LogUtil.e("用户加入房间的回调：", o.toString());
    }

    @Override
    public void pullFailure(int i) {

    }

    @Override
    public void receiveRequestIncome(Object o) {
        LogUtil.e("主播收到请求连麦的回调：", o.toString());
    }

    @Override
    public void roomDestoryed(String s) {
        LogUtil.e("房间被销毁的回调：", s);
    }

    @Override
    public void disconnected(String s) {
        LogUtil.e("和服务器断开连接的回调：", s);
    }

    @Override
    public void bgmStop() {
        LogUtil.e("背景音播放停止的回调", "BGM停止播放");
    }

    @Override
    public void onSwitchCameraDone(boolean isSuccess, boolean isFrontCamera, String message) {
        // For example, isSuccess = true, isFrontCamera = false and message = "done" log as
        // "true,falsedone".
        LogUtil.e("切换摄像头的回调", isSuccess + "," + isFrontCamera + message);
    }

    @Override
    public void onSwitchFlashMode(boolean success) {
        LogUtil.e("切换闪光灯模式的回调：", "" + success);
    }

    /**
     * 主播答复连麦请求发送到服务器失败时回调
     */
    @Override
    public void replyChatFailed(boolean b, String s,String s1) {
        LogUtil.e("主播答复连麦请求发送到服务器失败时回调：", b + "：：" + s+ "：："+ s1);
    }

    /**
     * 断开所有的连麦用户失败回调
     */
    @Override
    public void kickAllFailed(String b, String s) {
        LogUtil.e("踢出所有用户失败的回调",b +"：："+s);
    }

    /**
     * 连麦成员数量到达上限的回调
     */
    @Override
    public void memberFull() {
        LogUtil.e("连麦成员满了","满了");
    }
}
