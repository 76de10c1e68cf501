/*
 * Singleton that turns accelerometer shake detection on while the task state allows it (first
 * entry or completed task) and opens the shake screen when a shake is detected. Screens register
 * it as a lifecycle observer. ON_RESUME records the owner and registers the sensor listener, and
 * ON_PAUSE clears the owner and unregisters. ON_DESTROY drops that owner's callback, and ON_CREATE
 * requests the status when none is held. setState first notifies the registered callbacks when the
 * state changes group, then enables or releases sensing. The sensor listener counts shakes only on
 * specific screens, via shouldShake.
 */
package com.dalrilia.mryan.quanminzhibo.a_shake;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.util.ArrayMap;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_video.SingleVideoActivity;
import com.dalrilia.mryan.quanminzhibo.b_attention.UserVideoFollowActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.dynamic.NearbyVideoActivity;
import com.dalrilia.mryan.quanminzhibo.b_user.UserVideoActivity;
import com.dalrilia.mryan.quanminzhibo.bean.shake.ShakeStatusBean;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoPlayerListActivity;
import com.dalrilia.mryan.quanminzhibo.fragment.main.ChoicenessFragment;
import com.dalrilia.mryan.quanminzhibo.fragment.main.HomeSlideFragment;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.CommonUtil;
import com.fennevel.base.util.ToastUtils;

/**
 * 描述：摇一摇管理类
 */
public class ShakeManager implements GenericLifecycleObserver {

    public final static ShakeManager INSTANCE = new ShakeManager();
    private int state = STATE_NO_ENABLE;    //默认为未开启
    /**
     * The sensor, manager and vibrator are nulled by release and fetched again by init.
     */
    private SensorManager sensorManager;
    private Vibrator vibrator;
    private Sensor sensor;
    /**
     * 当前所在Activity的Class
     */
    private LifecycleOwner currentClass;
    /** 当前摇一摇的状态*/
    public ShakeStatusBean currentStatus;

    public String url = "";

    private ShakeManager() {

    }

    /**
     * 未开启
     */
    public final static int STATE_NO_ENABLE = 0;

    /**
     * 第一次进入(新用户切换账号时，跟新此状态)
     */
    public final static int STATE_FIRST_IN = 1;

    /**
     * 可领取任务(任务未领取|或任务已领取，未完成)
     */
    public final static int STATE_CAN_TASK = 2;

    /**
     * 已领取任务
     */
    public final static int STATE_IN_TASK = 3;

    /**
     * 已完成任务
     */
    public final static int STATE_COMPLETE_TASK = 4;

    /**
     * 当前没有任务
     */
    public final static int STATE_NO_TASK = 5;


    public int getState() {

        return state;
    }

    /**
     * Refreshes the status only while a task is in progress, with no callback.
     */
    public void checkTaskIsComplete(){

        if (state == STATE_IN_TASK) {

            requestShakeStatus(null);

        }
    }


    public void requestShakeStatus(HttpsCallback.OnResponseErrorCallback<ShakeStatusBean> listener) {

        Https.getInstance().getShakeStatus(listener);

    }

    /**
     * uiIsChange runs before the field changes because it compares the old state with the new one.
     * The field is assigned before init because init re-checks it.
     */
    public void setState(int state) {

        uiIsChange(state);

        if (state == STATE_FIRST_IN || state == STATE_COMPLETE_TASK) {

            this.state = state;

            init();
        } else {

            this.state = state;
            release();
        }

        this.state = state;
    }

    /**
     * Opens the shake screen with argument 1 (tap), while a detected shake passes 2.
     */
    public void clickShakeImg() {

        if (!CommonUtil.isNetworkAvailable(App.getContext())) {

            ToastUtils.showToast(App.getContext(), "当前网络不可用,请检查网络设置。");

        } else {

            ActivityLauncher.startAShakeActivity(App.getContext(), 1);
        }
    }

    public interface ShakeCallBack {

        void stateChange(int state);
    }

    /**
     * One callback per owner; putting the same owner again replaces its callback.
     */
    private ArrayMap<LifecycleOwner, ShakeCallBack> arrayMap = new ArrayMap<>();

    /**
     * 添加回调
     */
    public void setShakeCallBack(LifecycleOwner cls, ShakeCallBack shakeCallBack) {

        arrayMap.put(cls, shakeCallBack);
    }

    /**
     * Only the two enabling states do anything here.
     */
    private void init() {
        if (state == STATE_FIRST_IN || state == STATE_COMPLETE_TASK) {

            // Services are fetched afresh after release has nulled them; each such rebuild also
            // reloads the sounds.
            if (sensorManager == null || sensor == null || vibrator == null) {


                sensorManager = (SensorManager) App.getAppContext().getSystemService(Context.SENSOR_SERVICE);
                if (null != sensorManager) {

                    //获取重力感应器
                    sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

                }
                //获取震动服务
                vibrator = (Vibrator) App.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
                // The listener is registered only while some screen is resumed.
                if (null != sensorManager && sensor != null && vibrator != null && currentClass != null) {

                    sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

                }

                SoundPlayUtils.getInstance().init();

            } else {

                // When the services are still held, only the registration is repeated.
                if (currentClass != null)
                    sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

            }


        }
    }


    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {

        com.dalrilia.mryan.quanminzhibo.z_util.Log.e("com.quanmin>>>>>>", source.getClass().getSimpleName() + "----》" + event.toString());

        switch (event) {

            case ON_CREATE:


                // Only the first created screen without a cached status triggers a request.
                if (currentStatus == null)
                    requestShakeStatus(null);

                break;
            case ON_RESUME:

                currentClass = source;
                init();
                break;
            case ON_PAUSE:

                currentClass = null;
                release();
                break;
            case ON_DESTROY:

                arrayMap.remove(source);

                break;

        }


    }

    /**
     * Detection state lives in the listener and survives release, so counts and timestamps carry
     * over between registrations.
     */
    private SensorEventListener shakeListener = new SensorEventListener() {
        private int mShakeCount = 0; // 摇晃次数
        private long mLastForce; // 最后一次有效晃动
        private long mLastShake; // 最后一次摇一摇触发
        private long mLastTime; // 最后一次事件执行时间
        private float mLastX = -1.0f, mLastY = -1.0f, mLastZ = -1.0f;  //加速场三方向拆分

        @Override
        public void onSensorChanged(SensorEvent event) {


            // A state change made while the listener was registered unregisters it on the next
            // event.
            if (state != STATE_FIRST_IN && state != STATE_COMPLETE_TASK) {

                release();
                return;
            }


            if (shouldShake()) {

                long curTime = SystemClock.elapsedRealtime();
                // Counted jolts must follow each other within 500 ms, or counting restarts.
                if (curTime - mLastForce > 500) { //超过500ms没有有效晃动则重置摇动次数
                    mShakeCount = 0;
                }

                // Samples closer than 100 ms apart are skipped and do not move the baseline.
                if ((curTime - mLastTime) > 100) { // 前后两次振动间隔大于100ms的情况下处理，否则略过

                    long diffTime = (curTime - mLastTime);
                    //取三个方向变化量之和的绝对值
                    float force = Math.abs(event.values[0] + event.values[1] + event.values[2] - mLastX - mLastY - mLastZ) / diffTime * 10000;
                    if (force > 600) { // 认为甩一甩（当达到一定加速度时视为有效动作
                        mShakeCount++;
                        // Fires after three jolts, each within 500 ms of the last, and only if
                        // 3000 ms have passed since the previous trigger; the count then restarts.
                        if (mShakeCount >= 3 && (curTime - mLastShake) > 3000) {
                            mLastShake = curTime;
                            mShakeCount = 0;
                            shakeOccur(curTime); //执行摇一摇
                        }
                        mLastForce = curTime;
                    }
                    //更新当前状态为历史状态
                    mLastTime = curTime;
                    mLastX = event.values[0];
                    mLastY = event.values[1];
                    mLastZ = event.values[2];
                }

            }


        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Does nothing once already released, since the manager is then null.
     */
    private void release() {


        if (sensorManager != null) {

            sensorManager.unregisterListener(shakeListener);

            vibrator = null;
            sensor = null;
            sensorManager = null;
        }
    }

    /**
     * Opens the shake screen with argument 2 when the network is available; otherwise it only
     * shows a toast.
     */
    public void shakeOccur(long currentTime) {

        if (!CommonUtil.isNetworkAvailable(App.getContext())) {

            ToastUtils.showToast(App.getContext(), "当前网络不可用,请检查网络设置。");

        } else {

            ActivityLauncher.startAShakeActivity(App.getContext(), 2);
        }

    }

    /**
     * 判断是否可触发摇一摇事件
     */
    private boolean shouldShake() {
        if (currentClass == null)
            return false;

        if (currentClass.getClass() == ChoicenessFragment.class) {   //首页
            ChoicenessFragment fragment = (ChoicenessFragment) currentClass;
            if (fragment.getActivity() instanceof HomeActivity) {
                HomeActivity homeActivity = (HomeActivity) fragment.getActivity();
                if (homeActivity.mFragment.getClass() == HomeSlideFragment.class) {
                    if (fragment.getUserVisibleHint()) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (fragment.getActivity() instanceof VideoPlayerListActivity) {   //热门视频列表
                return true;
            } else {
                return false;
            }
        } else if (currentClass.getClass() == SingleVideoActivity.class) {       //观看视频
            return true;
        } else if (currentClass.getClass() == NearbyVideoActivity.class) {     //附近视频
            return true;
        } else if (currentClass.getClass() == UserVideoActivity.class) {     //用户视频
            return true;
        } else if (currentClass.getClass() == UserVideoFollowActivity.class) {     //关注视频
            return true;
        } else {
            return false;
        }
    }

    /**
     * Groups the states as {0}, {1, 4} and {2, 3, 5}, and notifies only when the new state leaves
     * the old state's group, e.g. 3 to 4 notifies but 2 to 3 does not. From 0, any different state
     * notifies; a state outside the switch always notifies.
     */
    private void uiIsChange(int state) {

        switch (this.state) {
            case STATE_NO_ENABLE:

                if (state != this.state)
                    break;

                return;
            case STATE_COMPLETE_TASK:
            case STATE_FIRST_IN:

                if (state != STATE_FIRST_IN && state != STATE_COMPLETE_TASK) {

                    break;
                }

                return;

            case STATE_NO_TASK:
            case STATE_CAN_TASK:
            case STATE_IN_TASK:

                if (state != STATE_NO_TASK && state != STATE_CAN_TASK && state != STATE_IN_TASK) {

                    break;
                }

                return;


        }

        // Null callbacks stored for an owner are skipped.
        for (ShakeCallBack shakeCallBack : arrayMap.values()) {
            if(shakeCallBack != null)
                shakeCallBack.stateChange(state);
        }

    }
}
