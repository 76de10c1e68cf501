/*
 * Answers the IM SDK's user info queries from the IM user infos held by UserService. A missing
 * user or a blank nick name yields null, so the SDK applies its own defaults.
 */
package com.netease.nim.uikit.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Collections;
import java.util.List;

/**
 * Names and avatars for message notifications, taken from the IM user infos stored locally.
 */
public class DefaultUserInfoProvider implements UserInfoProvider {

    private Context context;

    public DefaultUserInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public UserInfo getUserInfo(String account) {
        // A one-account list is queried. A null or empty result means no user info is stored for
        // that account, and null is returned.
        List<? extends UserInfo> infos = NIMClient.getService(UserService.class).getUserInfoList(Collections.singletonList(account));
        return infos == null || infos.isEmpty() ? null : infos.get(0);
    }

    /**
     * The sender's IM nick name; null (the SDK's own text) when the sender has none.
     */
    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        UserInfo userInfo = getUserInfo(account);
        String name = userInfo == null ? null : userInfo.getName();
        // An empty name is also turned into null, so a blank nick name is treated like a missing
        // one.
        return TextUtils.isEmpty(name) ? null : name;
    }

    /**
     * No avatar bitmaps are kept, so notifications use the default icon (null).
     */
    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String account) {
        return null;
    }
}
