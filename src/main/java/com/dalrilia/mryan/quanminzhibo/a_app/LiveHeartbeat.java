/*
 * A lazily created singleton that reports an anchor heartbeat for the current room every 10
 * seconds. setData supplies the room and uuid. startHeartbeat sends one report at once and
 * schedules the runnable, which re-posts itself after each run until stopHeartbeat removes it.
 * Server responses are ignored.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.os.Handler;
import android.text.TextUtils;

import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;

/**
 * 主播直播心跳
 */

public class LiveHeartbeat {

    private static LiveHeartbeat mLiveHeartbeat;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Delay in milliseconds, as postDelayed expects.
     */
    private int heartbeatFrequency = 10 * 1000; //10秒心跳
    private String uuid;
    private String roomId;

    private LiveHeartbeat() {
        init();
    }

    public static LiveHeartbeat getInstance() {
        if (mLiveHeartbeat == null) {
            mLiveHeartbeat = new LiveHeartbeat();
        }
        return mLiveHeartbeat;
    }

    public void init() {
        // new Handler() binds to the calling thread's Looper, so the first getInstance call needs
        // a thread that has one, such as the main thread.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                heartbeat();
                if (mHandler != null) {
                    mHandler.postDelayed(mRunnable, heartbeatFrequency);
                }
            }
        };
    }

    public void setData(String roomId, String uuid) {
        this.roomId = roomId;
        this.uuid = uuid;
    }

    public void startHeartbeat() {
        heartbeat();
        // Each call posts another copy of mRunnable; removeCallbacks in stopHeartbeat clears every
        // pending copy.
        mHandler.postDelayed(mRunnable, heartbeatFrequency);
    }

    public void stopHeartbeat() {
        mHandler.removeCallbacks(mRunnable);
    }

    private void heartbeat() {
        System.out.println("心跳uuid：" + uuid + "\n心跳roomId：" + roomId);
        // Until both values are set, the report is skipped but the runnable keeps rescheduling.
        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(roomId)) {
            return;
        }
        // Only roomId is sent; uuid serves only as a gate above.
        Https.getInstance().anchorHeartBeat(roomId, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
