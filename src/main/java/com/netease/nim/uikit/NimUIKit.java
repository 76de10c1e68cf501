/*
 * Static facade of the chat kit: it keeps process-wide settings in static fields and forwards
 * login to the IM SDK. Sessions are opened with an Intent carrying the account, nick name and user
 * id extras. P2PMessageActivity reads these back and falls back to its own values when they are
 * missing. The session listener stored here is read by the chat screen when a message row is
 * tapped.
 */
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Entry of the UI kit: set-up, login, and the session screens and their settings.
 */
public class NimUIKit {

    private static Context context;
    private static SessionEventListener sessionListener;
    private static MsgRevokeFilter msgRevokeFilter;
    private static MsgForwardFilter msgForwardFilter;

    public static void init(Context context) {
        // Only the application context is kept, so an activity passed in is not held by the static
        // field.
        NimUIKit.context = context.getApplicationContext();
    }

    /**
     * Logs in through the SDK's AuthService; the callback gets its result.
     */
    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    /**
     * Opens the one-to-one chat with account (P2PMessageActivity).
     */
    public static void startP2PSession(Context context, String account) {
        // Null nick name and user id make the chat screen fall back to the IM nick name, then the
        // account, and to the user id in the user info extension.
        startCustomP2PSession(context, account, null, null);
    }

    /**
     * As startP2PSession, with the other side's nick name and app user id for the title and the
     * follow button.
     */
    public static void startCustomP2PSession(Context context, String account, String nickName, String userId) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account);
        intent.putExtra(P2PMessageActivity.EXTRA_NICK_NAME, nickName);
        intent.putExtra(P2PMessageActivity.EXTRA_USER_ID, userId);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application or a
            // service, requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static SessionEventListener getSessionListener() {
        // This is null until setSessionListener is called, so callers check for null.
        return sessionListener;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        msgRevokeFilter = filter;
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        msgForwardFilter = filter;
    }
}
