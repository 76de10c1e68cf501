/*
 * Supplies one lazily created chat-session listener whose avatar click opens the sender's user
 * page. A click takes the message's sender account, fetches that user's profile through
 * UserInfoUtils, reads a user id out of the profile's JSON extension and passes it to
 * ActivityLauncher; long clicks do nothing.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class AvatarClickListener {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static SessionEventListener listener;

    public static SessionEventListener getInstance() {
        if (listener == null) {
            initListener();
        }
        return listener;
    }

    private static void initListener() {
        listener = new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                String account = message.getFromAccount();
                getUserInfo(context, account);
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {

            }
        };
    }

    private static void getUserInfo(final Context context, String account) {
        UserInfoUtils.getInstance().fetchUserInfo(account, new UserInfoUtils.OnUserInfoListener() {
            @Override
            public void onUserInfo(NimUserInfo info) {
                // Nothing happens unless the whole chain is present: a non-empty extension, a JSON
                // object in it, a user_info object inside that, and a non-empty user_id. For
                // example an extension of {"user_info":{"user_id":"42"}} opens the user page for
                // "42"; a failed fetch is ignored.
                if (info != null && !TextUtils.isEmpty(info.getExtension())) {
                    String exp = info.getExtension();
                    if (!TextUtils.isEmpty(exp)) {
                        JSONObject object = JSON.parseObject(exp);
                        if (object != null) {
                            JSONObject data = object.getJSONObject("user_info");
                            if (data != null) {
                                String uid = data.getString("user_id");
                                if (!TextUtils.isEmpty(uid)) {
                                    ActivityLauncher.startUserActivity(context,uid);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code) {

            }
        });
    }
}
