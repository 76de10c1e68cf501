/*
 * Error logging; a null message is written as the text "null".
 */
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

/**
 * UI kit logger: writes to logcat.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
