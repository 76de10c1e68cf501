/*
 * Static read-only accessors for the signed-in user's authorization, uid and token, all taken from
 * the preferences store named "user".
 */
package com.fennevel.base.cache;

import com.fennevel.base.util.SPUtils;

public class BaseUserData {


    public static String getAuthorization() {
        return SPUtils.with("user").getString("authorization");
    }

    /**
     * 放置与用户所有信息相关
     **/
    public static long getUid() {
        
        return SPUtils.with("user").getLong("login_uid");
    }

    public static String getToken() {
        return SPUtils.with("user").getString("login_token");
    }
}
