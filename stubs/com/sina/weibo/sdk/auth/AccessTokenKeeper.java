// Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk (not served by Maven Central in a fitting version): plain stand-in, only the members this app calls.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** Keeps the token in SharedPreferences. */
public class AccessTokenKeeper {
    private static final String PREFS = "com_weibo_sdk_android";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // Only the access token string is stored here; the real keeper also saves the uid, refresh
        // token and expiry time.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("access_token", token.getToken()).apply();
    }

    public static void clear(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
