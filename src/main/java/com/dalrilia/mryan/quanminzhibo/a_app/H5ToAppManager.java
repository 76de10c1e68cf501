/*
 * Turns the JSON an H5 page hands back into a BannerListBean with fastjson and opens the matching
 * screen for its type. Live-room and video types first fetch details through the shared Https
 * instance and launch only from the success callback, so the screen opens after the response
 * arrives. User and web types launch at once from the parsed fields. Any type the switch does not
 * list falls through and nothing happens. The context is captured by the anonymous callbacks and
 * used whenever they fire.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.BannerListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.MyLiveBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

/**
 * 从H5跳回APP：解析H5带来的数据（type、resourceId、url、title，与横幅相同），打开对应页面。
 * type 1 直播间，2 视频，6 用户主页，0/4/9/99 网页；其他类型不处理。
 */
public class H5ToAppManager {

    /**
     * The json must parse to an object, because getType is read from the result with no null check
     * before the switch.
     */
    public static void analyticalData(final Context context, String json) {
        final BannerListBean bean = JSON.parseObject(json, BannerListBean.class);
        switch (bean.getType()) {
            case 1://直播
                // The resourceId is sent as the live key. The room opens only inside onSucceed;
                // onFinish is empty, so a request that does not succeed opens nothing.
                Https.getInstance().getMyLiveInfo(bean.getResourceId(), new HttpsCallback.OnResponseCallback<MyLiveBean>() {
                    @Override
                    public void onSucceed(MyLiveBean entity) {
                        PlayerBean playerBean = new PlayerBean();
                        // PlayerBean takes the room id as text, so the numeric id is turned into a
                        // string here; for example 1024 becomes "1024".
                        playerBean.setRoomId(String.valueOf(entity.getRoomId()));
                        // All owner fields are read from entity.getUser(), so the response must
                        // carry a user object or these lines throw.
                        playerBean.setOwAccount(entity.getUser().getImAccid());
                        playerBean.setOnlineNum(entity.getUserCount());//初始观众数目
                        playerBean.setOwUid(entity.getUser().getUserId());
                        playerBean.setPullUrl(entity.getRtmpPullUrl());
                        playerBean.setImRoomId(entity.getImRoomId());
                        playerBean.setOwAvatar(entity.getUser().getIcon());//头像
                        playerBean.setOwNickName(entity.getUser().getNickName());//昵称
                        playerBean.setPicUrl(entity.getAdvertisePictureUrl());//广告
                        playerBean.setPicForwardUrl(entity.getAdvertisePictureForwardUrl());//广告解释地址
                        // The whole PlayerBean is handed to OverActivity through IntentManager, so
                        // any field left unset here reaches the room with its default value.
                        IntentManager.startActivity(context, OverActivity.class, playerBean);//直播间
                    }

                    @Override
                    public void onFinish() {
                    }
                });
                break;
            case 2://点播视频
                // Same fetch-then-open pattern as the live case, keyed by resourceId; only a
                // successful response opens the single-video screen.
                Https.getInstance().getMyVideoInfo(bean.getResourceId(), new HttpsCallback.OnResponseCallback<VideoBean>() {
                    @Override
                    public void onSucceed(VideoBean entity) {
                        ActivityLauncher.startSingleVideoActivity(context, entity);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
                break;
            case 6://用户主页
                // For this type resourceId is taken as a user id and passed on as a string.
                ActivityLauncher.startUserActivity(context, String.valueOf(bean.getResourceId()));
                break;
            case 0:
            case 4:
            case 9:
            case 99://网页
                // Web types carry no resourceId. TextUtils.isEmpty is true for both null and "",
                // so a missing url opens nothing instead of a blank page.
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    ActivityLauncher.startWebActivity(context, bean.getTitle(), bean.getUrl());
                }
                break;
        }
    }
}
