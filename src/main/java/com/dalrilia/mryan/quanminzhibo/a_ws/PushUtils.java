/*
 * Sets up stream pushing from the front camera into a given surface view and shows network trouble
 * on a text view. The constructor builds the shared push config and then initializes the manager
 * with it, registering this object for error and state events. setRtmpUrl writes the target
 * address into that config. onError and onState map SDK codes to three display states, which
 * setNetWeakState applies on the text view's UI thread. setNetErrorView must be called before the
 * first such event, because the handler posts to that view.
 */
package com.dalrilia.mryan.quanminzhibo.a_ws;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.chinanetcenter.StreamPusher.sdk.OnErrorListener;
import com.chinanetcenter.StreamPusher.sdk.SPConfig;
import com.chinanetcenter.StreamPusher.sdk.SPManager;
import com.chinanetcenter.StreamPusher.sdk.SPSurfaceView;

public class PushUtils implements OnErrorListener, SPManager.OnStateListener {
    private final static String AppId = "YOUR_APP_ID";
    private final static String AppKey = "YOUR_APP_KEY";
    private Context context;
    private SPSurfaceView mSpSurfaceView;
    private SPConfig mSpConfig;
    private SPManager mSpManager;

    /**
     * initConfig has to come first, since initManager passes mSpConfig to SPManager.init.
     */
    public PushUtils(Context context, SPSurfaceView sp) {
        this.context = context;
        this.mSpSurfaceView = sp;
        this.initConfig();
        this.initManager();

    }


    private void initConfig() {
        this.mSpConfig = SPManager.getConfig();
        this.mSpConfig.setAppIdAndAuthKey(AppId, AppKey);
        this.mSpConfig.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT); //设置使用哪个摄像头
        this.mSpConfig.setVideoResolution(SPManager.VideoResolution.VIDEO_RESOLUTION_540P, SPManager.VideoRatio.RATIO_16_9);
        // A fixed bitrate, as setAutoBitrate(false) below stops the SDK from adapting it.
        this.mSpConfig.setVideoBitrate(1000 * 1000);
        this.mSpConfig.setSurfaceView(this.mSpSurfaceView);
        this.mSpConfig.setEncoderMode(0);
        this.mSpConfig.setFps(15);
        this.mSpConfig.setCameraManualFocusMode(false);
        this.mSpConfig.setHasVideo(true);
        this.mSpConfig.setHasAudio(true);
        this.mSpConfig.setAutoBitrate(false);
        this.mSpConfig.setDecoderMode(0);
        this.mSpConfig.setAudioPlayMode(0);
        this.mSpConfig.setVarFramerate(true);
        this.mSpConfig.setEchoCancellation(false);
    }

    private void initManager() {
        SPManager.init(this.context, this.mSpConfig);
        SPManager.setOnErrorListener(this);
        SPManager.setOnStateListener(this);
        SPManager.switchFilter(SPManager.FilterType.BEAUTYB);
    }

    //设置地址
    public void setRtmpUrl(String rtmpUrl) {
        // The setter's returned config is passed back through setConfig so the manager uses the
        // new URL.
        SPConfig t = SPManager.getConfig().setRtmpUrl(rtmpUrl);
        //需要设置一下
        SPManager.setConfig(t);
    }


    @Override
    public void onError(int type, String errorCode) {
        System.out.println("推流错误：" + type);
        // Code 4301 shows the weak-signal warning (state 1) and 3305 shows the disconnected text
        // (state 3).
        if (type == 4301) {
            this.setNetWeakState(1);
        }
        if (type==3305){
            this.setNetWeakState(3);
        }
    }

    @Override
    public void onState(int type, String state) {
        System.out.println("推流状态：" + type);
        switch (type) {
            case 5309://BGM播放完毕
                if (this.onBgmStateListener != null) {
                    this.onBgmStateListener.onBgmFinish();
                }
                break;
            // A successful connection may hide the warning (state 2), subject to the five-second
            // rule below.
            case 5302://网络连接成功
                this.setNetWeakState(2);
                break;
        }
    }

    private OnBgmStateListener onBgmStateListener;

    public void setOnBgmStateListener(OnBgmStateListener onBgmStateListener) {
        this.onBgmStateListener = onBgmStateListener;
    }

    public interface OnBgmStateListener {
        void onBgmFinish();
    }

    private TextView netWeak;

    public void setNetErrorView(TextView netWeak) {
        this.netWeak = netWeak;
    }

    /**
     * When the weak-signal warning last appeared; it starts at 0, so a first connect with no
     * warning hides the view at once.
     */
    private long firstTime = 0;

    private void setNetWeakState(final int code) {
        this.netWeak.post(new Runnable() {
            @Override
            public void run() {
                if (code == 1) {
                    firstTime = System.currentTimeMillis();
                    netWeak.setVisibility(View.VISIBLE);
                    netWeak.setText("网络信号差");
                }
                //信号差提示已显示超过5秒，网络连上时才隐藏
                if (code == 2) {
                    long secondTime = System.currentTimeMillis();
                    // Example: warning at 10000 ms and connect at 13000 ms gives 3000, so the text
                    // stays; a connect at 16000 ms gives 6000 and hides it.
                    if (secondTime - firstTime > 5000) {
                        netWeak.setVisibility(View.GONE);
                    }
                }
                // State 3 leaves firstTime alone, so a later connect is timed from the last
                // weak-signal warning.
                if (code==3){
                    netWeak.setText("推流已断开");
                    netWeak.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
