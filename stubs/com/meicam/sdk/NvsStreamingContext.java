// Stand-in for the Meishe video engine com.meicam.sdk (not served by Maven Central): plain stand-in, only the members this app calls.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's entry point, without the engine: timelines, tracks, clips and capture effects keep
 * their state, but there is no camera (0 capture devices, so preview and recording fail), no
 * renderer (playback fails, no image is grabbed) and no encoder (a compile reports
 * onCompileFailed). The engine always stays in STREAMING_ENGINE_STATE_STOPPED (0).
 */
public class NvsStreamingContext {
    public static final int COMPILE_VIDEO_RESOLUTION_GRADE_720 = 2;
    public static final int COMPILE_BITRATE_GRADE_HIGH = 2;
    private static final int STREAMING_ENGINE_STATE_STOPPED = 0;
    private static NvsStreamingContext instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NvsAssetPackageManager assetPackageManager = new NvsAssetPackageManager();
    private final List<NvsCaptureVideoFx> captureVideoFx = new ArrayList<>();
    private CaptureDeviceCallback captureDeviceCallback;
    private PlaybackCallback playbackCallback;
    private StreamingEngineCallback streamingEngineCallback;
    private CompileCallback compileCallback;
    private NvsLiveWindow captureLiveWindow;
    private boolean flashOn;
    private int exposureCompensation;
    private float recordBitrateMultiplier = 1, compileBitrateMultiplier = 1;

    public interface CaptureDeviceCallback {
        void onCaptureDeviceCapsReady(int captureDeviceIndex);
        void onCaptureDevicePreviewResolutionReady(int captureDeviceIndex);
        void onCaptureDevicePreviewStarted(int captureDeviceIndex);
        void onCaptureDeviceError(int captureDeviceIndex, int errorCode);
        void onCaptureDeviceStopped(int captureDeviceIndex);
        void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean succeeded);
        void onCaptureRecordingFinished(int captureDeviceIndex);
        void onCaptureRecordingError(int captureDeviceIndex);
    }

    public interface PlaybackCallback {
        void onPlaybackPreloadingCompletion(NvsTimeline timeline);
        void onPlaybackStopped(NvsTimeline timeline);
        void onPlaybackEOF(NvsTimeline timeline);
    }

    public interface PlaybackCallback2 {
        void onPlaybackTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface StreamingEngineCallback {
        void onStreamingEngineStateChanged(int state);
        void onFirstVideoFramePresented(NvsTimeline timeline);
    }

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);
        void onCompileFinished(NvsTimeline timeline);
        void onCompileFailed(NvsTimeline timeline);
    }

    private NvsStreamingContext() { }

    /** The licence file is not checked; the context exists until close(). */
    public static NvsStreamingContext init(Context context, String licenseFilePath, int flags) {
        if (instance == null) instance = new NvsStreamingContext();
        return instance;
    }

    public static NvsStreamingContext init(Context context, String licenseFilePath) { return init(context, licenseFilePath, 0); }

    public static NvsStreamingContext getInstance() { return instance; }

    public static void close() {
        if (instance != null) instance.handler.removeCallbacksAndMessages(null);
        instance = null;
    }

    public NvsAssetPackageManager getAssetPackageManager() { return assetPackageManager; }

    public void setCaptureDeviceCallback(CaptureDeviceCallback cb) { captureDeviceCallback = cb; }
    public void setPlaybackCallback(PlaybackCallback cb) { playbackCallback = cb; }
    public void setStreamingEngineCallback(StreamingEngineCallback cb) { streamingEngineCallback = cb; }
    public void setCompileCallback(CompileCallback cb) { compileCallback = cb; }

    public int getStreamingEngineState() { return STREAMING_ENGINE_STATE_STOPPED; }

    /** Nothing runs, so there is nothing to stop. */
    public void stop() { }

    // Capture: no camera.
    public int getCaptureDeviceCount() { return 0; }
    public boolean isCaptureDeviceBackFacing(int captureDeviceIndex) { return false; }
    public boolean connectCapturePreviewWithLiveWindow(NvsLiveWindow liveWindow) { captureLiveWindow = liveWindow; return liveWindow != null; }
    public boolean startCapturePreview(int captureDeviceIndex, int videoResGrade, int flags, NvsRational aspectRatio) { return false; }
    public boolean startRecording(String outputFilePath) { return false; }
    public void stopRecording() { }
    public void setRecordVideoBitrateMultiplier(float multiplier) { recordBitrateMultiplier = multiplier; }
    public boolean isFlashOn() { return flashOn; }
    /** No camera, so there is no flash to switch on. */
    public void toggleFlash(boolean on) { }
    public void startAutoFocus(RectF focusRect) { }
    public void cancelAutoFocus() { }
    public void setExposureCompensation(int exposureCompensation) { this.exposureCompensation = exposureCompensation; }

    public NvsCaptureVideoFx insertBeautyCaptureVideoFx(int index) { return insertCaptureVideoFx(new NvsCaptureVideoFx("Beauty", captureVideoFx), index); }
    public NvsCaptureVideoFx appendBuiltinCaptureVideoFx(String fxName) { return insertCaptureVideoFx(new NvsCaptureVideoFx(fxName, captureVideoFx), captureVideoFx.size()); }
    /** A packaged effect needs an installed package; none can be installed here: null. */
    public NvsCaptureVideoFx insertPackagedCaptureVideoFx(String packageId, int index) { return null; }

    private NvsCaptureVideoFx insertCaptureVideoFx(NvsCaptureVideoFx fx, int index) {
        captureVideoFx.add(Math.max(0, Math.min(index, captureVideoFx.size())), fx);
        return fx;
    }

    public boolean removeCaptureVideoFx(int index) {
        if (index < 0 || index >= captureVideoFx.size()) return false;
        captureVideoFx.remove(index);
        return true;
    }

    public void removeAllCaptureVideoFx() { captureVideoFx.clear(); }

    // Timelines.
    public NvsTimeline createTimeline(NvsVideoResolution videoEditRes, NvsRational videoFps, NvsAudioResolution audioEditRes) {
        return new NvsTimeline(videoEditRes, videoFps, audioEditRes);
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) { return timeline != null && liveWindow != null; }

    /** No renderer: playback cannot start. */
    public boolean playbackTimeline(NvsTimeline timeline, long startTime, long endTime, int videoSizeMode, boolean preload, int flags) { return false; }

    /** Moves the timeline's position (clamped to its length); no frame is shown. */
    public boolean seekTimeline(NvsTimeline timeline, long timestamp, int videoSizeMode, int flags) {
        if (timeline == null) return false;
        timeline.currentPosition = Math.max(0, Math.min(timestamp, timeline.getDuration()));
        return true;
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) { return timeline == null ? 0 : timeline.currentPosition; }

    /** No renderer: no image. */
    public Bitmap grabImageFromTimeline(NvsTimeline timeline, long timestamp, NvsRational proxyScale) { return null; }

    public void setCompileVideoBitrateMultiplier(float multiplier) { compileBitrateMultiplier = multiplier; }

    /** The request is taken, and the missing encoder reports onCompileFailed on the main Looper; no file is written. */
    public boolean compileTimeline(final NvsTimeline timeline, long startTime, long endTime, String outputFilePath, int videoResGrade, int videoBitrateGrade, int flags) {
        if (timeline == null) return false;
        handler.post(new Runnable() {
            @Override public void run() { if (compileCallback != null) compileCallback.onCompileFailed(timeline); }
        });
        return true;
    }
}
