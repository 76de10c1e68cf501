/*
 * Gets a user id from the JSON extension of an instant-messaging account, either from a given
 * string or by fetching the account's profile first. It also opens a user's page.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.d_im_util.ChatUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserUtils {

    public static void userDetails(Context context, String userId) {
        ActivityLauncher.startUserActivity(context, userId);
    }

    /**
     * Reads user_info.user_id. For example, {"user_info":{"user_id":"42"}} gives "42". An empty
     * input, a missing user_info or a parse error gives "", while a missing user_id gives null.
     */
    public static String getUid(String ext) {
        String uid = "";
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject userInfo = JSON.parseObject(ext).getJSONObject("user_info");
                if (userInfo != null) {
                    uid = userInfo.getString("user_id");
                }
            } catch (JSONException e) {
            }
        }
        return uid;
    }

    /**
     * Fetches the profile of one account asynchronously. The callback runs only on success with a
     * non-empty list, so failures and exceptions never reach the callback.
     */
    public static void getAccountUid(String account, OnGetUidCallback onGetUidCallback) {
        List<String> accids = new ArrayList<>();
        accids.add(account);
        ChatUtils.fetchUserInfo(accids, new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (param.size() != 0) {
                    NimUserInfo nimUserInfo = param.get(0);
                    onGetUidCallback.onUid(getUid(nimUserInfo.getExtension()));
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });

    }

    public interface OnGetUidCallback {
        void onUid(String uid);
    }
}
