/*
 * Reads the display width in pixels from the context's resource display metrics on every call.
 */
package com.dalrilia.mryan.quanminzhibo.c_video.cutmusic;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
