// Stand-in for the QQ open SDK com.tencent.tauth/com.tencent.connect (not served by Maven Central in a fitting version): plain stand-in, only the members this app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

/** There is no QQ app to hand sign-in or share to: each request ends in onError(-6, "QQ not installed") on the main thread. */
public class Tencent {
    private final QQToken qqToken = new QQToken();
    private String openId;
    private String accessToken;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        // Ignores appId and context and returns a new instance on every call; the real SDK reuses
        // one instance for the same app id.
        return new Tencent();
    }

    /** Reports to the listener, later on the main thread, that QQ is not installed. */
    private static void notInstalled(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-6, "QQ not installed", "No QQ app on this device")));
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /**
     * This only checks that both values were set; the real SDK also treats an expired token as
     * invalid.
     */
    public boolean isSessionValid() {
        return openId != null && accessToken != null;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * expiresIn is ignored here; the real SDK records it as the token's expiry.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    /**
     * This returns the same empty token every time, and setOpenId and setAccessToken never reach
     * it; in the real SDK the token carries both values.
     */
    public QQToken getQQToken() {
        return qqToken;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
    }

    /** No QQ activity was ever started, so no result is QQ's: returns false and calls nothing. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
