/*
 * Filters logcat output by one static level shared by every caller; init changes it for the whole
 * process.
 */
package com.dalrilia.mryan.quanminzhibo.z_util.log;

import android.util.Log;

/**
 * App logger on android.util.Log. Messages below the level given to init are dropped; before init
 * everything is logged.
 */
public class LogUtil {
    private static int level = Log.VERBOSE;

    /**
     * @param path  log folder chosen by the app; output goes to logcat, so it is not used
     * @param level lowest android.util.Log priority that is written
     */
    public static void init(String path, int level) {
        LogUtil.level = level;
    }

    public static void d(String tag, String msg) {
        // With the level at Log.WARN, d and i are dropped and e is kept. String.valueOf turns a
        // null message into "null", which android.util.Log accepts.
        if (level <= Log.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (level <= Log.INFO) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (level <= Log.ERROR) Log.e(tag, String.valueOf(msg));
    }
}
