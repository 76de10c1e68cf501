/*
 * Applies stored user settings: a push status of 1 clears JPush tags, otherwise the app's tags are
 * set again; a private status of 1 turns NIM notifications off, and any other value turns them on.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import com.dalrilia.mryan.quanminzhibo.d_jpush.JPushUtils;
import com.netease.nimlib.sdk.NIMClient;

public class NotificationManager {

    public static void setNotificationStatus() {
        if (UserData.getPushStatus() == 1) {
            JPushUtils.cleanTags(App.getContext());
        } else {
            JPushUtils.setTags(App.getContext(), App.getTags());
        }
        if (UserData.getPrivateStatus() == 1) {
            NIMClient.toggleNotification(false);
        } else {
            NIMClient.toggleNotification(true);
        }
    }

}
