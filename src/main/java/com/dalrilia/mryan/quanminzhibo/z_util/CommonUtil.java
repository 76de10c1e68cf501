/*
 * Two static helpers: whether an active, connected network exists, and the status bar height read
 * from the system dimension resource.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and status bar height.
 */
public class CommonUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return the status bar height in pixels, 0 if the system does not say
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework resource by name; an id of 0 means the platform does not define
        // it.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
