// Stand-in for the Wangsu stream pusher com.chinanetcenter.StreamPusher (not served by Maven Central): plain stand-in, only the members this app calls.
package com.chinanetcenter.StreamPusher.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;

/**
 * No encoder, no camera and no licence service. startPushStream never connects: it reports a
 * licence error through the OnErrorListener on the main Looper. Frames handed in are dropped.
 */
public class SPManager {
    /** The stand-in's own code: the appId/authKey could not be verified, so pushing is refused. */
    private static final int ERROR_AUTH_FAILED = 1102;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static SPConfig config;
    private static Context context;
    private static OnErrorListener errorListener;
    private static OnStateListener stateListener;
    private static FilterType filterType;
    private static boolean micMuted;

    public interface OnStateListener {
        void onState(int what, String extra);
    }

    public enum VideoRatio { RATIO_16_9, RATIO_4_3 }

    public enum FilterType { BEAUTYB }

    public enum VideoResolution {
        VIDEO_RESOLUTION_360P(640, 360), VIDEO_RESOLUTION_480P(854, 480), VIDEO_RESOLUTION_540P(960, 540),
        VIDEO_RESOLUTION_720P(1280, 720), VIDEO_RESOLUTION_CUSTOM(0, 0);

        private int width;
        private int height;

        VideoResolution(int width, int height) { this.width = width; this.height = height; }
        public int getWidth() { return width; }
        public int getHeight() { return height; }
        public void setWidth(int width) { this.width = width; }
        public void setHeight(int height) { this.height = height; }
    }

    public static SPConfig getConfig() {
        if (config == null) config = new SPConfig();
        return config;
    }

    public static void setConfig(SPConfig c) { config = c; }

    public static void init(Context ctx, SPConfig c) {
        context = ctx.getApplicationContext();
        config = c;
    }

    public static void setOnErrorListener(OnErrorListener l) { errorListener = l; }
    public static void setOnStateListener(OnStateListener l) { stateListener = l; }
    public static void switchFilter(FilterType type) { filterType = type; }
    public static void muteMic(int mute) { micMuted = mute != 0; }

    /**
     * Unlike the real pusher, which sends the stream to the configured RTMP URL, this never
     * connects and never calls the state listener. Its only effect is one posted error callback on
     * the main thread, read from config at the time of the call.
     */
    public static void startPushStream() {
        final String appId = config == null ? null : config.appId;
        handler.post(new Runnable() {
            @Override public void run() {
                if (errorListener != null) errorListener.onError(ERROR_AUTH_FAILED, "推流鉴权失败：appId " + appId + " 未通过验证，未推流");
            }
        });
    }

    /**
     * From here to pushTextureFrame the bodies are empty: stopping, the lifecycle calls,
     * background music and frame input all do nothing in this stub, and the frames passed in are
     * dropped.
     */
    public static void stopPushStream() { }
    public static void onResume() { }
    public static void onPause() { }
    public static void startBgm(String path) { }
    public static void setBgmVolume(float volume) { }
    public static void stopBgm() { }
    public static void pushYuvFrame(int format, int width, int height, ByteBuffer[] planes, int[] strides, int rotation, long ptsUs) { }
    public static void pushTextureFrame(int textureId, int rotation, long ptsUs) { }

    public static void release() {
        handler.removeCallbacksAndMessages(null);
        errorListener = null;
        stateListener = null;
        context = null;
    }
}
