/*
 * Caches, once per process, whether the installed app is marked debuggable in its application
 * flags, so code without a Context can ask later.
 */
package com.fennevel.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppConfigUtils {
    private static Boolean appDebuggable = null;

    /**
     * Returns false until syncAppDebuggable has run, because the cached flag starts as null.
     */
    public static boolean isDebug() {
        return appDebuggable != null && appDebuggable;
    }

    public static void syncAppDebuggable(Context context) {
        if (appDebuggable == null) {
            appDebuggable = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }


}
