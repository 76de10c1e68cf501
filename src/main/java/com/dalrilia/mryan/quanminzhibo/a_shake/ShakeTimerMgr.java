/*
 * Lazily created singleton that runs a once-per-second Handler countdown for two counters, an end
 * time and the remaining shake time, each decremented by one per tick. A single Runnable serves
 * both and reposts itself while either counter is positive. isRuning keeps the setters from
 * starting a second chain. The remaining shake time is also saved as an absolute wall-clock
 * deadline in preferences, so it can be recomputed from the clock later.
 */
package com.dalrilia.mryan.quanminzhibo.a_shake;

import android.os.Handler;

import com.fennevel.base.util.SPUtils;

/**
 * 描述： 摇一摇定时器个类
 */
public class ShakeTimerMgr {
    private  static ShakeTimerMgr mInstance;
    private Handler handler;
    private Runnable runnable;
    private IOnShakeTimerListener timerListener;
    private IOnActivityTimerListener activityTimerListener;
    /**
     * 计时器是否在运行
     */
    private  boolean isRuning;
    private long shakeEndTime;
    private  long remainShakeTime; //摇一摇倒计时

    public static ShakeTimerMgr getInstance(){
        if(mInstance == null){
            mInstance = new ShakeTimerMgr();
        }
        return mInstance;
    }


    private ShakeTimerMgr(){
        initHandler();
    }

    /**
     * Starts the tick chain whatever the value; with both counters at zero, the first tick just
     * clears isRuning.
     */
    public void setShakeEndTime(long shakeEndTime) {
        this.shakeEndTime = shakeEndTime;

        if(!isRuning){
            handler.postDelayed(runnable,1000);
            isRuning = true;
        }
    }

    public void setRemainShakeTime(long remainShakeTime) {
        this.remainShakeTime = remainShakeTime;
        // Starts ticking only for a positive value.
        if(!isRuning && remainShakeTime>0){
            handler.postDelayed(runnable,1000);
            isRuning = true;
        }
    }

    public Long getRemainShakeTime(){
        return remainShakeTime;
    }

    public void setIOnShakeTimerListener(IOnShakeTimerListener listener){
        this.timerListener = listener;
    }

    public void setIOnActivityTimerListener(IOnActivityTimerListener listener){
        this.activityTimerListener = listener;
    }

    private void initHandler(){
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The activity listener hears only the tick that takes the end time to zero, while
                // the shake listener below hears every tick.
                if(shakeEndTime>0){
                    shakeEndTime--;
                    if(shakeEndTime<=0 && activityTimerListener!=null){
                        activityTimerListener.onTimer(shakeEndTime);
                    }
                }

                if(remainShakeTime>0){
                    remainShakeTime--;
                    if(timerListener !=null){
                        timerListener.onTimer(remainShakeTime);
                    }
                }

                // The chain ends once both counters reach zero, which lets a later setter start it
                // again.
                if(shakeEndTime>0 || remainShakeTime >0){
                    handler.postDelayed(runnable,1000);
                    isRuning = true;
                }else {
                    isRuning = false;
                }

            }
        };
    }

    /**
     * 设置摇一摇倒计时剩余时间(手机时间被修改不准确)
     * @param second  秒
     */
    public  void setSpShakeTime(long second){
        Long currentTime = System.currentTimeMillis();
        // Deadline in epoch ms, e.g. 90 s set at time T is stored as T + 90000.
        Long remainTime = currentTime + second*1000L;
        SPUtils.with("time").putLong("shake_time",remainTime);

        remainShakeTime = second;
        setRemainShakeTime(remainShakeTime);

    }

    /**
     * 获取摇一摇倒计时剩余时间(单位:秒)
     */

    public  Long getSpShakeTime(){
        Long  endRemainTime = SPUtils.with("time").getLong("shake_time");
        // Integer division truncates, e.g. 45500 ms left gives 45; a past deadline is clamped to
        // 0.
        Long tempTime = (endRemainTime - System.currentTimeMillis())/1000;

        return tempTime>=0.0 ? tempTime :0;
    }


    public interface IOnShakeTimerListener{
        void onTimer(long timer);
    }

    public interface IOnActivityTimerListener{
        void onTimer(long timer);
    }
}
