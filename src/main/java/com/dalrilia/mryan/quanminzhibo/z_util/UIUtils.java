/*
 * Converts dp to pixels with the screen density; adding 0.5 makes the int cast round instead of
 * cut.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.content.Context;

public class UIUtils {

    public static int dip2px(float dip, Context context) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
