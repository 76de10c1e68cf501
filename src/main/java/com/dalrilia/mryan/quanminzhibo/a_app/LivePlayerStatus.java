/*
 * A process-wide singleton holding one int state: 0 idle, 1 live streaming, 2 playing. It starts
 * idle, and callers read it before switching between live and player screens.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

/**
 * 直播/播放器状态，切换时判断其他状态
 */

public class LivePlayerStatus {
    private static LivePlayerStatus mLivePlayerStatus;
    private int status = 0;

    public static LivePlayerStatus getInstance() {
        if (mLivePlayerStatus == null) {
            mLivePlayerStatus = new LivePlayerStatus();
        }
        return mLivePlayerStatus;
    }

    public boolean isLeisure() {
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    public void inLive() {
        status = 1;
    }

    public void inPlayer() {
        status = 2;
    }

    public void inLeisure() {
        status = 0;
    }
}
