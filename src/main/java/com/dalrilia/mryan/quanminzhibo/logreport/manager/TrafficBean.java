/*
 * Samples the app's received byte count on a Timer thread and turns each change into a speed.
 * startCalculateNetSpeed records a baseline and starts the timer only once. release cancels the
 * timer and clears the singleton, so the next getInstance builds a new instance with a fresh
 * context and handler.
 */
package com.dalrilia.mryan.quanminzhibo.logreport.manager;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Measures the download speed of this app once a second from TrafficStats. speed holds the last
 * value in KB/s, and each value is also sent to the handler (what 100, obj the speed).
 */
public class TrafficBean {
    private static TrafficBean trafficBean;
    private Context context;
    private Handler handler;
    private Timer timer;
    private long lastRxBytes;
    private long lastTime;
    public long speed;

    private TrafficBean(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public static synchronized TrafficBean getInstance(Context context, Handler handler) {
        if (trafficBean == null) {
            trafficBean = new TrafficBean(context, handler);
        }
        return trafficBean;
    }

    public void startCalculateNetSpeed() {
        if (timer != null) {
            return;
        }
        lastRxBytes = getRxBytes();
        lastTime = System.currentTimeMillis();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                calculateNetSpeed();
            }
        }, 1000, 1000);
    }

    private long getRxBytes() {
        long bytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        // Where per-uid counts are unsupported the count reads 0, so every reported speed is 0.
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    private void calculateNetSpeed() {
        long rxBytes = getRxBytes();
        long now = System.currentTimeMillis();
        // The now > lastTime check avoids dividing by zero when two samples share a millisecond;
        // in that case speed keeps its last value.
        if (now > lastTime) {
            // For example, 2,097,152 bytes over 2000 ms gives 2,097,152 * 1000 / 2000 / 1024 =
            // 1024 KB/s.
            speed = (rxBytes - lastRxBytes) * 1000 / (now - lastTime) / 1024;
        }
        lastRxBytes = rxBytes;
        lastTime = now;
        // The message is sent from the timer thread, and the handler delivers it on its own
        // looper's thread.
        Message msg = handler.obtainMessage();
        msg.what = 100;
        msg.obj = speed;
        handler.sendMessage(msg);
    }

    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        trafficBean = null;
    }
}
