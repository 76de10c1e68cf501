// Stand-in for the com.tencent.mars.xlog wrappers FTLog/FTXLog/LogTag (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.tencent.mars.xlog;

import android.util.Log;

/** The three-argument forms log "method: message". */
public class FTLog {

    public static void d(LogTag tag, String msg) {
        Log.d(tag.tag, msg);
    }

    public static void d(LogTag tag, String method, String msg) {
        Log.d(tag.tag, method + ": " + msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(LogTag tag, String msg) {
        Log.i(tag.tag, msg);
    }

    public static void i(LogTag tag, String method, String msg) {
        Log.i(tag.tag, method + ": " + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(LogTag tag, String msg) {
        Log.e(tag.tag, msg);
    }

    public static void e(LogTag tag, String method, String msg) {
        Log.e(tag.tag, method + ": " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
