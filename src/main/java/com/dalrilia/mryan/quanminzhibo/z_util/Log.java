/*
 * Forwards the app's short log calls to LogUtil, so the level set in LogUtil.init filters all of
 * them as well.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;

/**
 * Short form of LogUtil; the one-argument calls log under the tag "Log".
 */
public class Log {
    private static final String TAG = "Log";

    public static void e(String msg) {
        LogUtil.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtil.i(tag, msg);
    }
}
