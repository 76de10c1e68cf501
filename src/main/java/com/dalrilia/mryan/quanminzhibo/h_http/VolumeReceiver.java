/*
 * Forwards each volume-change broadcast to one callback. register stores the callback and
 * subscribes on the given context, and unRegister unsubscribes from that same context, so each
 * register needs a matching unRegister.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for the system's volume-change broadcast between register and unRegister and hands each
 * intent to the OnReceive given to register.
 */
public class VolumeReceiver extends BroadcastReceiver {
    private OnReceive onReceive;

    public void register(Context context, OnReceive onReceive) {
        this.onReceive = onReceive;
        context.registerReceiver(this, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    public void unRegister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If register was given a null callback, each broadcast is received and dropped.
        if (onReceive != null) {
            onReceive.onReceive(intent);
        }
    }

    public interface OnReceive {
        void onReceive(Intent intent);
    }
}
