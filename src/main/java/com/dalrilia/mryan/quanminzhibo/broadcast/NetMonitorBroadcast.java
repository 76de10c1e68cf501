/*
 * Receives broadcasts and checks the connectivity service for an active network. When there is
 * none, it logs this and notifies the shared NetMonitorObservable with the string "netNoUse". It
 * also keeps one static NetMonitorReportManager, which is created the first time getInstance is
 * called.
 */
package com.dalrilia.mryan.quanminzhibo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.dalrilia.mryan.quanminzhibo.logreport.manager.NetMonitorReportManager;

public class NetMonitorBroadcast extends BroadcastReceiver {
    public static NetMonitorReportManager netMonitorReportManager;

    /**
     * Creates the manager only when the static field is still null, so later calls return the same
     * instance.
     */
    public static NetMonitorReportManager getInstance() {
        if (netMonitorReportManager == null) {
            netMonitorReportManager = new NetMonitorReportManager();
        }
        return netMonitorReportManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null only when no network is active. Any non-null network,
        // whether or not it is connected, sends no notice.
        if (networkInfo == null) {
            Log.i("NetMonitor", "网络不可用");
            NetMonitorObservable.getInstance().notifyObservers("netNoUse");
        }
    }
}
