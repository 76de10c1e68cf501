// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Entry point. The services work on an in-memory store in this process (see InProcessIm). No
 * status-bar notifications are raised: only one account is logged in here, so messages from
 * other accounts wait for it in its sessions and the notification settings have nothing to act on.
 */
public class NIMClient {

    private static SDKOptions options = new SDKOptions();
    private static boolean notificationOn = true;

    /**
     * A non-null info logs that account in at once, as a stored login would.
     */
    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        // The context is never used in this stub, unlike the SDK, which needs it to start its
        // services.
        if (sdkOptions != null) {
            options = sdkOptions;
        }
        if (info != null) {
            InProcessIm.login(info);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return InProcessIm.service(clazz);
    }

    public static StatusCode getStatus() {
        return InProcessIm.status;
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        options.statusBarNotificationConfig = config;
    }
}
