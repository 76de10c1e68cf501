// Stand-in for NoHttp 1.1.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {
    private static boolean sDebug;
    private static String sTag = "NoHttp";

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setTag(String tag) {
        sTag = tag;
    }

    /** Used by the queues to log each request when debug is on. */
    public static void d(String msg) {
        if (sDebug) Log.d(sTag, msg);
    }
}
