/*
 * Connectivity and carrier queries over the system services; a missing service is treated like
 * having no network rather than as an error. The DNS list comes from system properties through
 * reflection, because android.os.SystemProperties is not a public API.
 */
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Requires both the connected state and the wifi type, so a wifi network that is still
        // connecting returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Carrier name of the registered network, "" when there is none.
     */
    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /**
     * DNS servers from the system properties net.dns1 to net.dns4; empty when none is set or the
     * properties cannot be read.
     */
    public static String[] readDnsServersFromSystemProperties() {
        List<String> servers = new ArrayList<>();
        try {
            // get is a static method, so invoke below passes null as the receiver.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            for (String key : new String[]{"net.dns1", "net.dns2", "net.dns3", "net.dns4"}) {
                String value = (String) get.invoke(null, key);
                // Blank and repeated entries are skipped while the order is kept. For example, if
                // dns1 and dns2 are equal and dns3 is empty, the result holds one server.
                if (!TextUtils.isEmpty(value) && !servers.contains(value)) {
                    servers.add(value);
                }
            }
        } catch (Exception e) {
            // no SystemProperties here: no servers
        }
        return servers.toArray(new String[0]);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
