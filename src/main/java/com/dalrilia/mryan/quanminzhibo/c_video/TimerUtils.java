/*
 * Wraps a 30-second CountDownTimer that stores the remaining milliseconds and calls the listener
 * when time runs out. stop cancels and discards the timer, and the next start rebuilds it from the
 * remaining time, so the countdown resumes where it paused. deleteTimer gives time back before
 * that rebuild.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.os.CountDownTimer;

/**
 * 倒计时的封装
 */

public class TimerUtils {
    private int sumTime = 30000;  // 总时间
    private int timeTag = 0;      // 剩余时间

    private CountDownTimer downTimer;
    private OnTimeListener onTimeListener;

    public TimerUtils() {
        init();
    }

    private void init() {
        initCountDownTimer(sumTime);
    }

    private void initCountDownTimer(int time) {
        // A 1 ms interval keeps timeTag close to the true remaining time.
        downTimer = new CountDownTimer(time, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeTag = (int) millisUntilFinished;
                System.out.println("录制视频剩余时间："+timeTag);
            }

            @Override
            public void onFinish() {
                if (onTimeListener != null) {
                    onTimeListener.onFinish();
                }
            }
        };
    }

    public void start() {
        if (downTimer == null) {
            // The first start uses the full-length timer built in the constructor. Later starts
            // use timeTag.
            initCountDownTimer(timeTag);
        }
        downTimer.start();
    }

    /**
     * 删除时间
     */
    public void deleteTimer(int time) {
        // Example: if the timer is stopped at 12000 remaining and 5000 is deleted, the next start
        // counts down from 17000.
        timeTag += time;
    }

    public void stop() {
        // stop clears downTimer, so a start is needed between two stop calls.
        downTimer.cancel();
        downTimer = null;
    }

    public void setOnTimeListener(OnTimeListener onTimeListener) {
        this.onTimeListener = onTimeListener;
    }

    public interface OnTimeListener {
        void onFinish();
    }
}
