/*
 * A mutable holder of media settings that MediaClientFactory.init() stores and copies into
 * PCParameters for every client it creates. Fields are public, and the setters only assign them,
 * without any checks. The defaults give a 360p, 15 fps stream from camera 1, with mono audio at
 * 44100 Hz. audioBitrate is computed once, when the object is built, from those defaults: 44100 *
 * 1 * 16 / 8 = 88200. It is not recomputed if audioSampleRate or audioChannel change later.
 */
package com.alberio.wsrtc.media;

import com.alberio.wsrtc.sdk.WSChatConstants;
import com.alberio.wsrtc.sdk.WSSurfaceView;

import org.webrtc.VideoCapturer;

public class MediaConfig {

    private static final String TAG = "MediaConfig";

    /**
     * When true, the factory gives push clients a stream name made of appId, an underscore and
     * roomId.
     */
    public boolean isAnchor;

    public String appId;

    /**
     * The factory reads roomId only for anchors.
     */
    public String roomId;

    public String userId;

    public String authKey;

    /**
     * Copied into PCParameters for both push and pull clients.
     */
    public boolean captureToTextureEnabled = true;

    /**
     * 视频采集分辨率
     */
    public WSChatConstants.VideoResolution videoResolution = WSChatConstants.VideoResolution.VIDEO_RESOLUTION_360P;

    public WSSurfaceView captureView;

    public boolean hasVideo = true;

    public boolean enableAac;

    /**
     * minVideoBitrate and maxVideoBitrate stay 0 unless they are set; both are copied into
     * PCParameters unchanged.
     */
    public int minVideoBitrate;

    public int maxVideoBitrate;

    /**
     * The default of 1 is passed to PCParameters as the camera id.
     */
    public int cameraId = 1;

    public int fps = 15;

    /**
     * 是否启动自适应码率模式
     */
    public boolean autoAdjustBitrate;

    /**
     * 0：强制硬编码
     * 1：强制软编码
     */
    public int preferCodecMode = 0;

    public int preferEncodeMode = 0;

    public int preferDecodeMode = 0;

    /**
     * toString() prints only its simple class name, or null.
     */
    public VideoCapturer customVideoSource = null;

    public boolean disableBitrateProtect = false;


    // audio params
    public boolean hasAudio = true;

    /**
     * 采样率
     */
    public int audioSampleRate = 44100;

    /**
     * 音频通道数：1单声道 2双声道
     */
    public int audioChannel = 1;

    /**
     * 音频码率
     * 计算公式： sample_rate*num_channels*16/8
     */
    public int audioBitrate = audioSampleRate * audioChannel * 16/8;

    public int audioPlayMode = 0;

    /**
     * 是否回声消除
     */
    public boolean echoCancellation = false;

    /**
     * disableAllAudioProcess also makes the factory switch the recording source to MIC; all five
     * flags are passed to PCParameters.
     */
    public boolean disableAllAudioProcess = false;
    public boolean disableAEC = false;
    public boolean disableAGC = false;
    public boolean disableNS  = false;
    public boolean disableHF  = false;


    public void setAppId(String appId){
        this.appId = appId;
    }

    public void setAuthKey(String key) {
        this.authKey = key;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setCaptureToTextureEnabled(boolean enable){
        captureToTextureEnabled = enable;
    }

    public void setCaptureView(WSSurfaceView surfaceView){
        this.captureView = surfaceView;
    }

    public void setCustomVideoSource(VideoCapturer videoSource){
        this.customVideoSource = videoSource;
    }

    public void setDisableAEC(boolean disable) {
        this.disableAEC = disable;
    }

    public void setDisableAllAudioProcess(boolean disable)  {
        this.disableAllAudioProcess = disable;
    }

    public void setDisableHF(boolean disable) {
        this.disableHF = disable;
    }

    public void setDisableNS(boolean disable) {
        this.disableNS = disable;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setMaxVideoBitrate(int maxVideoBitrate) {
        this.maxVideoBitrate = maxVideoBitrate;
    }

    public void setMinVideoBitrate(int minVideoBitrate) {
        this.minVideoBitrate = minVideoBitrate;
    }

    /**
     * createPushClient consults this only when neither hardware codec field trial is set.
     */
    @Deprecated
    public void setPreferCodecMode(int preferCodecMode) {
        this.preferCodecMode = preferCodecMode;
    }

    public void setPreferDecodeMode(int preferDecodeMode) {
        this.preferDecodeMode = preferDecodeMode;
    }

    public void setPreferEncodeMode(int preferEncodeMode) {
        this.preferEncodeMode = preferEncodeMode;
    }

    public void setVideoResolution(WSChatConstants.VideoResolution videoResolution) {
        this.videoResolution = videoResolution;
    }

    public void setdisableAGC(boolean disable) {
        this.disableAGC = disable;
    }

    /**
     * Prints only some fields. isAnchor, roomId, userId, captureView, enableAac, minVideoBitrate,
     * the encode and decode modes, disableBitrateProtect and the disable flags are left out, while
     * appId and authKey are printed as they are.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("captureToTextureEnabled:").append(captureToTextureEnabled).append(",")
                .append("cameraId:").append(cameraId).append(",")
                .append("maxVideoBitrate:").append(maxVideoBitrate).append(",")
                .append("hasVideo:").append(hasVideo).append(",")
                .append("fps:").append(fps).append(",")
                .append("autoAdjustBitrate:").append(autoAdjustBitrate).append(",")
                .append("preferCodecMode:").append(preferCodecMode).append(",")
                .append("videoResolution:").append(videoResolution).append(",")
                .append("hasAudio:").append(hasAudio).append(",")
                .append("audioSampleRate:").append(audioSampleRate).append(",")
                .append("audioChannel:").append(audioChannel).append(",")
                .append("audioBitrate:").append(audioBitrate).append(",")
                .append("audioPlayMode:").append(audioPlayMode).append(",")
                .append("echoCancellation:").append(echoCancellation).append(",")
                .append("customVideoSource:").append(customVideoSource == null ? null : customVideoSource.getClass().getSimpleName()).append(",")
                .append("appId:").append(appId).append(",")
                .append("authKey:").append(authKey);
        return sb.toString();
    }
}
