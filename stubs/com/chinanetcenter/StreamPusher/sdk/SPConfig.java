// Stand-in for the Wangsu stream pusher com.chinanetcenter.StreamPusher (not served by Maven Central): plain stand-in, only the members this app calls.
package com.chinanetcenter.StreamPusher.sdk;

/** Holds the push settings the app sets; SPManager reads the URL and the credentials. */
public class SPConfig {
    String appId;
    String authKey;
    String rtmpUrl;
    private int cameraId;
    private SPManager.VideoResolution videoResolution = SPManager.VideoResolution.VIDEO_RESOLUTION_540P;
    private SPManager.VideoRatio videoRatio = SPManager.VideoRatio.RATIO_16_9;
    private int videoBitrate;
    private SPSurfaceView surfaceView;
    private int encoderMode;
    private int decoderMode;
    private int fps;
    private boolean cameraManualFocusMode;
    private boolean hasVideo = true;
    private boolean hasAudio = true;
    private boolean autoBitrate;
    private int audioPlayMode;
    private boolean varFramerate;
    private boolean echoCancellation;

    SPConfig() { }

    public SPConfig setAppIdAndAuthKey(String appId, String authKey) { this.appId = appId; this.authKey = authKey; return this; }
    public SPConfig setRtmpUrl(String rtmpUrl) { this.rtmpUrl = rtmpUrl; return this; }
    public SPConfig setCameraId(int cameraId) { this.cameraId = cameraId; return this; }
    public SPConfig setVideoResolution(SPManager.VideoResolution resolution, SPManager.VideoRatio ratio) { return setVideoResolution(resolution, ratio, false); }
    public SPConfig setVideoResolution(SPManager.VideoResolution resolution, SPManager.VideoRatio ratio, boolean custom) { videoResolution = resolution; videoRatio = ratio; return this; }
    public SPManager.VideoResolution getVideoResolution() { return videoResolution; }
    public SPConfig setVideoBitrate(int videoBitrate) { this.videoBitrate = videoBitrate; return this; }
    public SPConfig setSurfaceView(SPSurfaceView surfaceView) { this.surfaceView = surfaceView; return this; }
    public SPConfig setEncoderMode(int encoderMode) { this.encoderMode = encoderMode; return this; }
    public SPConfig setDecoderMode(int decoderMode) { this.decoderMode = decoderMode; return this; }
    public SPConfig setFps(int fps) { this.fps = fps; return this; }
    public SPConfig setCameraManualFocusMode(boolean manual) { this.cameraManualFocusMode = manual; return this; }
    public SPConfig setHasVideo(boolean hasVideo) { this.hasVideo = hasVideo; return this; }
    public SPConfig setHasAudio(boolean hasAudio) { this.hasAudio = hasAudio; return this; }
    public SPConfig setAutoBitrate(boolean autoBitrate) { this.autoBitrate = autoBitrate; return this; }
    public SPConfig setAudioPlayMode(int audioPlayMode) { this.audioPlayMode = audioPlayMode; return this; }
    public SPConfig setVarFramerate(boolean varFramerate) { this.varFramerate = varFramerate; return this; }
    public SPConfig setEchoCancellation(boolean echoCancellation) { this.echoCancellation = echoCancellation; return this; }
}
