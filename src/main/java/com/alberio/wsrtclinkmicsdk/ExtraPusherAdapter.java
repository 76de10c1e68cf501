/*
 * Feeds frames rendered by a PushPCClient into the SPManager stream pusher as an extra RTMP push,
 * and relays the pusher's errors and states to listeners on the main thread. The constructor turns
 * LinkMicConfig into an SPConfig and initialises SPManager. startPush registers a render callback
 * that forwards each I420 frame as YUV planes or as a texture, then starts the stream, and
 * stopPush removes the callback. setPushPCClient must come before any push start or stop, because
 * the internal start and stop throw without it. mIsPusing keeps the requested state, so pause
 * stops and resume restarts only an active push. State callbacks fill bitrate, frame-rate and
 * speed fields that wrapPushState packs for the link-mic listener.
 */
package com.alberio.wsrtclinkmicsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.chinanetcenter.StreamPusher.sdk.OnErrorListener;
import com.chinanetcenter.StreamPusher.sdk.SPConfig;
import com.chinanetcenter.StreamPusher.sdk.SPManager;
import com.alberio.wsrtc.media.PushPCClient;
import com.alberio.wsrtc.sdk.WSChatConstants;
import com.alberio.wsrtc.utils.ALog;

import org.webrtc.VideoRenderer;

public class ExtraPusherAdapter {
    private String TAG = "ExtraPusherAdapter";

    private Context mContext;

    private String mAppId;
    private String mAuthKey;
    private LinkMicConfig mLinkMicConfig;
    private SPConfig mSPConfig;

    private OnErrorListener mOnErrorListener;
    private SPManager.OnStateListener mOnStateListener;

    private Handler mUiHandler;

    /**
     * Last values reported by state codes 5310, 5304 and 5302; each stays 0 until its first
     * callback.
     */
    private int mVideoBitrate;
    private int mPushFrameRate;
    private int mPushSpeed;

    /**
     * The caller's push intent; pause and resume read it but never change it.
     */
    private boolean mIsPusing;
    private boolean mIsMute;
    private boolean mIsFlash;

    private LinkMicManager.LinkMicListener mLinkMicListener;
    private VideoRenderer.Callbacks mRenderCallback;
    private PushPCClient mPushPCClient;

    public ExtraPusherAdapter(Context context, LinkMicConfig linkMicConfig, String appId, String authKey) {
        // Listener callbacks are posted here, so the wrapped listeners and the fields they update
        // run on the main thread.
        mUiHandler = new Handler(Looper.getMainLooper());
        if (context == null || linkMicConfig == null) {
            throw new IllegalArgumentException("parament can't be null, context:" + context + ", config:" + linkMicConfig);
        }
        // Only the application context is held; initConfig below still receives the given context,
        // but only for its null check.
        mContext = context.getApplicationContext();
        mLinkMicConfig = linkMicConfig;
        mAppId = appId;
        mAuthKey = authKey;
        // mAppId and mAuthKey are assigned just above because initConfig reads them.
        mSPConfig = initConfig(context, mLinkMicConfig);
        SPManager.init(mContext, mSPConfig);
        // Each frame is stamped at delivery time in microseconds (nanoTime / 1000); yuvFrame
        // chooses between plane upload and texture upload.
        mRenderCallback = new VideoRenderer.Callbacks() {

            @Override
            public void renderFrame(VideoRenderer.I420Frame frame) {
                if (frame.yuvFrame) {
                    SPManager.pushYuvFrame(35, frame.width, frame.height, frame.yuvPlanes,
                            frame.yuvStrides, frame.rotationDegree, System.nanoTime() / 1000L);
                } else {
                    SPManager.pushTextureFrame(frame.textureId, frame.rotationDegree, System.nanoTime() / 1000L);
                }

            }
        };
    }

    /**
     * Every error reaches the given listener, so it must be non-null by the time SPManager reports
     * one.
     */
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
        SPManager.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(final int what, final String extra) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (what) {
                            case 1101:
                                // Only this exact message for code 1101 triggers the fallback:
                                // both encoder and decoder move to mode 1 and SPManager is
                                // re-initialised with the changed config. The error is still
                                // forwarded afterwards, as it is for any other 1101 text.
                                if (extra.equals("encoderMode =0 error mode!")) {
                                    reportExtraPusherState("不支持硬编，自动切换到软编！", null);
                                    mSPConfig.setEncoderMode(1);
                                    mSPConfig.setDecoderMode(1);
                                    SPManager.init(mContext, mSPConfig);
                                }
                                mOnErrorListener.onError(what, extra);
                                break;

                            default:
                                mOnErrorListener.onError(what, extra);
                                break;
                        }
                    }
                });
            }
        });
    }

    public void setOnStateListener(SPManager.OnStateListener onStateListener) {
        mOnStateListener = onStateListener;
        // Codes 5302, 5304 and 5310 parse extra as an integer into speed, frame rate and bitrate,
        // report the refreshed bundle, then forward. A non-numeric extra throws
        // NumberFormatException on the main thread before forwarding. Every other code is
        // forwarded unchanged.
        SPManager.setOnStateListener(new SPManager.OnStateListener() {
            @Override
            public void onState(final int what, final String extra) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (what) {
                            case 5302:
                                mPushSpeed = Integer.parseInt(extra);
                                reportExtraPusherState(null, wrapPushState());
                                mOnStateListener.onState(what, extra);
                                break;

                            case 5304:
                                mPushFrameRate = Integer.parseInt(extra);
                                reportExtraPusherState(null, wrapPushState());
                                mOnStateListener.onState(what, extra);
                                break;

                            case 5305:
                                mOnStateListener.onState(what, extra);
                                break;

                            case 5310:
                                mVideoBitrate = Integer.parseInt(extra);
                                reportExtraPusherState(null, wrapPushState());
                                mOnStateListener.onState(what, extra);
                                break;

                            default:
                                mOnStateListener.onState(what, extra);
                                break;
                        }
                    }
                });
            }
        });
    }

    public void setLinkMicListener(LinkMicManager.LinkMicListener linkMicListener) {
        mLinkMicListener = linkMicListener;
    }

    public void setPushPCClient(PushPCClient pushPCClient){
        mPushPCClient = pushPCClient;
    }

    /**
     * The prefix is added only to a real description; status-only reports pass a null description
     * with the bundle.
     */
    private void reportExtraPusherState(String des, Bundle status) {
        if (des != null) {
            des = "[ExtraPusher]" + des;
        }
        if (mLinkMicListener != null) mLinkMicListener.statusInfo(des, status);
    }


    /**
     * Target and actual width and height both come from the configured resolution. TARGET_VIDEO_BR
     * carries the 5310 value and ACTUAL_ENC_VIDEO_BR the 5302 value.
     */
    private Bundle wrapPushState() {
        Bundle status = new Bundle();
        status.putString("USER_ACTION", "PUSH");
        // 用户id
        status.putString("USER_INFO", mLinkMicConfig.userId);

        // LocalPushConfig
        status.putString("TARGET_VIDEO_FPS", String.valueOf(mLinkMicConfig.fps));
        status.putString("TARGET_VIDEO_WIDTH", String.valueOf(mLinkMicConfig.videoResolution.getWidth()));
        status.putString("TARGET_VIDEO_HEIGHT", String.valueOf(mLinkMicConfig.videoResolution.getHeight()));
        status.putString("TARGET_VIDEO_BR", String.valueOf(mVideoBitrate));

        status.putString("ACTUAL_SENT_VIDEO_FPS", String.valueOf(mPushFrameRate));
        status.putString("ACTUAL_SENT_VIDEO_WIDTH", String.valueOf(mLinkMicConfig.videoResolution.getWidth()));
        status.putString("ACTUAL_SENT_VIDEO_HEIGHT", String.valueOf(mLinkMicConfig.videoResolution.getHeight()));
        status.putString("ACTUAL_ENC_VIDEO_BR", String.valueOf(mPushSpeed));
        return status;
    }

    public void startPush() {
        // The flag is set before the start attempt, so a later resume retries the push even if
        // this start threw.
        mIsPusing = true;
        startPushInternal();
    }

    public void stopPush() {
        mIsPusing = false;

        stopPushInternal();
    }

    public void resume() {
        SPManager.onResume();
        if (mIsPusing) {
            startPushInternal();
        }
    }

    public void pause() {
        // mIsPusing is left as it is, so resume restarts the stream that pause stopped.
        mIsFlash = false;

        SPManager.onPause();
        if (mIsPusing) {
            stopPushInternal();
        }
    }

    public void muteMic(boolean isMute) {
        // The boolean is passed to SPManager as 1 or 0.
        SPManager.muteMic(isMute ? 1 : 0);
    }

    public void release() {
        SPManager.release();
    }

    private SPConfig initConfig(Context context, LinkMicConfig chatConfig) {
        if (context == null || chatConfig == null) {
            throw new IllegalArgumentException("parament can't be null, context:" + context + ", config:" + chatConfig);
        }

        String rtmpUrl = chatConfig.pushRtmpUrl;
        int cameraId = chatConfig.cameraId;
        // preferCodecMode 0 keeps mode 0 for encoder and decoder; any other value, e.g. 2, gives 1
        // for both.
        int encoderMode = chatConfig.preferCodecMode == 0 ? 0 : 1;
        int decoderMode = chatConfig.preferCodecMode == 0 ? 0 : 1;
        int fps = chatConfig.fps;
        int videoBitrate = chatConfig.maxVideoBitrate;
        SPManager.VideoRatio videoRatio = parseRatio(chatConfig.videoResolution);
        boolean hasVideo = chatConfig.hasVideo;
        boolean hasAudio = chatConfig.hasAudio;

        // The SPManager config object is filled in place and returned, and the constructor then
        // passes it to SPManager.init.
        SPConfig config = SPManager.getConfig();

        // 推流地址
        config.setRtmpUrl(rtmpUrl);
        // 摄像头
        config.setCameraId(cameraId);
        // 视频编码方式 0 硬编码，1 软编
        config.setEncoderMode(encoderMode);
        // 系统解码方式，0 硬解码，1 软解码
        config.setDecoderMode(decoderMode);
        // 视频采集帧率
        config.setFps(fps);
        // 视频编码码率
        config.setVideoBitrate(videoBitrate);

        // 直播编码分辨率
        SPManager.VideoResolution videoResolution = SPManager.VideoResolution.VIDEO_RESOLUTION_CUSTOM;
        // VIDEO_RESOLUTION_CUSTOM is an enum constant, so these setters change the single shared
        // instance, which later code reads back through config.getVideoResolution().
        videoResolution.setWidth(chatConfig.videoResolution.getWidth());
        videoResolution.setHeight(chatConfig.videoResolution.getHeight());

        config.setVideoResolution(videoResolution, videoRatio, true);
        // chinacnetcenter authId and authKey
        config.setAppIdAndAuthKey(mAppId, mAuthKey);

        // 视频是否发送数据
        config.setHasVideo(hasVideo);
        // 音频是否发送数据
        config.setHasAudio(hasAudio);

        return config;
    }


    /**
     * Rotations 90 and 270 count as landscape and all others as portrait. Width and height are
     * swapped when their shape disagrees, e.g. 640x360 in portrait becomes 360x640. The object is
     * changed in place and also returned.
     */
    private SPManager.VideoResolution updateSpVideoResolution(Context context, SPManager.VideoResolution resolution) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        boolean mIsPortrait;
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                mIsPortrait = false;
                break;
            default:
                mIsPortrait = true;
                break;
        }

        // 分辨率宽高与屏幕方向不一致时，交换宽高
        int width = resolution.getWidth();
        int height = resolution.getHeight();
        // && binds tighter than ||, so this reads as (portrait and height < width) or (landscape
        // and width < height).
        if (mIsPortrait && (height < width) || !mIsPortrait && (width < height)) {
            resolution.setWidth(height);
            resolution.setHeight(width);
        }

        return resolution;
    }

    /**
     * Each preset and its _1 variant map to the same SDK preset; unmatched values fall back to
     * 360P.
     */
    private SPManager.VideoResolution parseResolution(WSChatConstants.VideoResolution apiResolution) {
        SPManager.VideoResolution sdkResolution = SPManager.VideoResolution.VIDEO_RESOLUTION_360P;
        switch (apiResolution) {
            case VIDEO_RESOLUTION_360P:
            case VIDEO_RESOLUTION_360P_1:
                sdkResolution = SPManager.VideoResolution.VIDEO_RESOLUTION_360P;
                break;
            case VIDEO_RESOLUTION_480P:
            case VIDEO_RESOLUTION_480P_1:
                sdkResolution = SPManager.VideoResolution.VIDEO_RESOLUTION_480P;
                break;
            case VIDEO_RESOLUTION_540P:
            case VIDEO_RESOLUTION_540P_1:
                sdkResolution = SPManager.VideoResolution.VIDEO_RESOLUTION_540P;
                break;
            case VIDEO_RESOLUTION_720P:
            case VIDEO_RESOLUTION_720P_1:
                sdkResolution = SPManager.VideoResolution.VIDEO_RESOLUTION_720P;
                break;
            default:
                break;
        }
        return sdkResolution;
    }

    /**
     * The plain presets map to 16:9 and the _1 variants to 4:3; anything else keeps the 16:9
     * default.
     */
    private SPManager.VideoRatio parseRatio(WSChatConstants.VideoResolution videoResolution) {
        SPManager.VideoRatio sdkRatio = SPManager.VideoRatio.RATIO_16_9;
        switch (videoResolution) {
            case VIDEO_RESOLUTION_360P:
            case VIDEO_RESOLUTION_480P:
            case VIDEO_RESOLUTION_540P:
            case VIDEO_RESOLUTION_720P:
                sdkRatio = SPManager.VideoRatio.RATIO_16_9;
                break;
            case VIDEO_RESOLUTION_360P_1:
            case VIDEO_RESOLUTION_480P_1:
            case VIDEO_RESOLUTION_540P_1:
            case VIDEO_RESOLUTION_720P_1:
                sdkRatio = SPManager.VideoRatio.RATIO_4_3;
                break;
            default:
                break;
        }
        return sdkRatio;
    }

    private void startPushInternal() {
        if(mPushPCClient == null){
            throw new RuntimeException("can't find PushPCClient, can't register texture callback");
        }
        // The frame callback is registered before the stream starts, so frames can reach SPManager
        // as soon as the push begins.
        mPushPCClient.addExtraRenderTarget(mRenderCallback, true);
        SPConfig config = SPManager.getConfig();
        // The orientation swap runs on every start, so the display rotation at that moment decides
        // the width and height.
        if (config.getVideoResolution() == SPManager.VideoResolution.VIDEO_RESOLUTION_CUSTOM){
            updateSpVideoResolution(mContext, config.getVideoResolution());
        }
        SPManager.setConfig(config);
        SPManager.startPushStream();
    }

    private void stopPushInternal() {
        if(mPushPCClient == null){
            throw new RuntimeException("can't find PushPCClient");
        }
        // The callback is removed before the stream stops, so no frames are pushed to a stopped
        // stream.
        mPushPCClient.removeExtraRenderTarget(mRenderCallback);
        SPManager.stopPushStream();
    }

    public void startBgm(String path, float volumeScaling) {
        ALog.d(TAG, "startBgm..." + path + ", volumeScaling:" + volumeScaling);
        SPManager.startBgm(path);
        // The volume is applied after the track is started.
        SPManager.setBgmVolume(volumeScaling);
    }

    public void stopBgm() {
        ALog.d(TAG, "stopBgm...");
        SPManager.stopBgm();
    }
}
