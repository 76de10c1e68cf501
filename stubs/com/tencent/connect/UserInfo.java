// Stand-in for the QQ open SDK com.tencent.tauth/com.tencent.connect (not served by Maven Central in a fitting version): plain stand-in, only the members this app calls.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    /** The profile comes from QQ, which is not installed: reports the same error as sign-in. */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-6, "QQ not installed", "No QQ app on this device")));
    }
}
