/*
 * Sensitivity check for text content; as written it returns false for any context and content.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.content.Context;

import com.netease.nim.uikit.session.fragment.SensitivewordFilter;

public class SensitiveWordUtils {
    private static SensitivewordFilter sensitivewordFilter;

    public static boolean isSensitive(Context context, String content) {

        return false;
    }
}
