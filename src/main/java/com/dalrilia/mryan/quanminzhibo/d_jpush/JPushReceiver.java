/*
 * A broadcast receiver for JPush intents that tells the push actions apart by intent action. It
 * logs registration IDs and custom messages and sends notifications down two paths. A received
 * notification goes to parseNotificationData, which acts only on kick-out messages, through the
 * JPushListener singleton. An opened notification goes to openNotification, which turns an
 * "onPlayRemind" payload into a PlayerBean and starts the player screen. Both paths read the
 * notification's JSON from EXTRA_EXTRA with fastjson.
 */
package com.dalrilia.mryan.quanminzhibo.d_jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_app.ActivityManagers;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_live.LiveActivity;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;

public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Keeps only the latest notification from this app in the tray, so a new push replaces the
        // one before it.
        JPushInterface.setLatestNotificationNumber(context, 1);

        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String rId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            System.out.println("极光推送 - 接收RegistrationId: " + rId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            System.out.println("极光推送 - 自定义消息：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            System.out.println("极光推送 - 收到了通知");
            //在这里可以做些统计，或者做些其他工作
            parseNotificationData(bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            System.out.println("极光推送 - 用户点击打开了通知");
            //在这里可以自己写代码去定义用户点击后的行为
            openNotification(context, bundle);
        } else {
            System.out.println("Unhandled intent - " + intent.getAction());
        }
    }

    // 打开通知
    private void openNotification(Context context, Bundle bundle) {
        // Tapping a notification while logged out only shows a login prompt, and the payload is
        // not read.
        if (UserData.isEmpty()) {
            ToastUtils.showToast(App.getContext(), "请先登录");
            FTLog.i(Tag.JPushReceiver, "请先登录");
        } else {
            try {
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                System.out.println("通知详情 - " + extra);
                // A null parse result or a missing "type" makes the next line throw. Every
                // exception in this block lands in the catch below, which only prints the stack
                // trace.
                com.alibaba.fastjson.JSONObject json = JSON.parseObject(extra);
                // Only the "onPlayRemind" type opens a room; any other type is logged and ignored.
                if (!json.getString("type").equals("onPlayRemind")) {
                    FTLog.i(Tag.JPushReceiver, "object.getString():" + json.getString("type"));
                    return;
                }
                // If the player screen already shows the same roomid, the user is only told whose
                // room they are in, and the room is not opened again.
                if (App.getInstance() != null && App.getInstance().getPlayerActivity() != null
                        && json.getString("roomid") != null && json.getString("roomid").equals(App.getInstance().getPlayerActivity().roomId)) {
                    //当前正在roomid相同的直播间
                    ToastUtils.showToast(App.getContext(), "您已在" + json.getString("nickname") + "的直播间");
                    FTLog.i(Tag.JPushReceiver, "您已在" + json.getString("nickname") + "的直播间");
                } else {
                    // While a LiveActivity exists, the reminder is only logged and no player
                    // screen starts.
                    if (ActivityManagers.getInstance().isExistActivity(LiveActivity.class)) {//判断是否在直播界面
                        //这里只处理未开播的推送，正在开播的推送不做处理
                        FTLog.i(Tag.JPushReceiver, "正在直播");
                    } else {
                        // Copies the payload into a PlayerBean for ActivityLauncher. fastjson's
                        // getLongValue yields 0 for an absent key, so a payload without
                        // im_room_id, number or uid still builds a bean, with zero in those
                        // fields.
                        PlayerBean bean = new PlayerBean();
                        bean.setRoomId(json.getString("roomid"));
                        bean.setImRoomId(json.getLongValue("im_room_id"));
                        bean.setNumber(json.getLongValue("number"));
                        bean.setOwAccount((json.getString("cid")));
                        bean.setOnlineNum(2);
                        bean.setOwUid(json.getLongValue("uid"));
                        bean.setPullUrl(json.getString("pull_url"));
                        bean.setOwNickName(json.getString("nickname"));
                        bean.setOwAvatar(json.getString("icon"));
                        bean.setPicUrl(json.getString("ap_url"));
                        bean.setPicForwardUrl(json.getString("ap_forward_url"));
                        ActivityLauncher.startPlayerActivity(context, bean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs as soon as a notification arrives, without a tap. Only "kickPeople" does anything: it
     * forwards to the registered JPushListener. The other listed types are no-ops, and unknown
     * types match no case.
     */
    public void parseNotificationData(Bundle bundle) {
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        System.out.println("通知详情 - " + extra);
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(extra);
        // Guards against a null parse result and a missing type, because a switch on a null String
        // throws.
        if (json != null && json.getString("type") != null) {
            switch (json.getString("type")) {
                case "kickPeople"://被踢出直播间
                    JPushListener.getInstance().kickOutMan();
                    break;
                case "onPlayRemind"://预约直播开播
                    break;
                case "joinfamilypass"://审核通过了你关于加入家族的申请
                    break;
                case "checkanchorpass"://审核通过了你关于成为主播的申请
                    break;
                case "sendvideopass"://审核通过了你所上传的视频动态
                    break;
            }
        }
    }


}
