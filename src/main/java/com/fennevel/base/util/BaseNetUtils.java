/*
 * Reads the active network from ConnectivityManager and reduces it to three states. A missing
 * service, and a network that exists but is not yet connected, both count as NONE.
 */
package com.fennevel.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具。NetStateReceiver 用 getNetType 得出当前网络并通知 NetChangeObserver。
 */
public class BaseNetUtils {

    /**
     * 网络类型：WIFI、移动网络、无网络
     */
    public enum NetType {
        WIFI, MOBILE, NONE
    }

    /**
     * 当前已连接的网络类型；没有连接时为 NONE。
     */
    public static NetType getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Any connected type other than wifi, such as ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}
