// Stand-in for JPush cn.jpush.android.api (not served by Maven Central in a fitting version): plain stand-in, only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/** No push service runs: nothing registers, no broadcasts arrive. Only the stopped/resumed switch is kept. */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static volatile boolean stopped;

    /**
     * Does nothing in this stub, whereas JPush's init starts its SDK and connects to the push
     * service.
     */
    public static void init(Context context) {
    }

    /** Empty: the device never registers with a push server. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * Ignored here; JPush sends the alias to its server and reports the result to the app's
     * receiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void cleanTags(Context context, int sequence) {
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
