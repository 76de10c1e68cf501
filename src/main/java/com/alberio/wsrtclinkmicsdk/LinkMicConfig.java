/*
 * Collects the settings a link-mic session is configured with: video capture and encoding, audio
 * capture and processing, and server addresses plus room, user and anchor identities. Every field
 * is public and most also have a setter, so callers can assign either way. Setters store the value
 * as given, with no range or null checks. Defaults come from field initializers, one of them
 * derived from others, and toString renders a comma-separated key:value summary for logging with
 * the auth key masked.
 */
package com.alberio.wsrtclinkmicsdk;

import com.alberio.wsrtc.sdk.WSChatConstants;
import com.alberio.wsrtc.sdk.WSSurfaceView;

import org.webrtc.VideoCapturer;

/**
 * Defaults: minVideoBitrate is 500 * 1000 = 500000, while maxVideoBitrate and mergeLayout start at
 * 0 and the string fields at null. audioBitrate is computed once at construction from the
 * initializers declared above it, 44100 * 1 * 16 / 8 = 88200. Moving it above audioSampleRate or
 * audioChannel would read them as 0 and yield 0, and assigning those fields later does not
 * recompute it.
 */
public class LinkMicConfig {
    private static final String TAG = "LinkMicConfig";
    //是否启用开启码率自适应
    public boolean autoAdjustBitrate;
    //使用camera texture传输数据
    public boolean captureToTextureEnabled = true;
    //最大推流码率
    public int maxVideoBitrate;
    //最小推流码率
    public int minVideoBitrate = 500 * 1000;
    //是否是主播
    public boolean isAnchor;
    //推流fps
    public int fps = 15;
    //混流图层
    public int mergeLayout;
    //首选硬编码器
    public int preferCodecMode = 0;
    //首选编码器
    public int preferEncodeMode = 0;
    //首选解码器
    public int preferDecodeMode = 0;
    //是否启用编码
    public boolean hasVideo = true;
    //视图
    public WSSurfaceView captureView;
    //摄像头ID
    public int cameraId = 1;
    //分辨率
    public WSChatConstants.VideoResolution videoResolution = WSChatConstants.VideoResolution.VIDEO_RESOLUTION_360P;
    //关闭动态码率保护
    public boolean disableBitrateProtect = false;
    //启用音频编码
    public boolean hasAudio = true;
    //音频采样率
    public int audioSampleRate = 44100;
    //音频通道
    public int audioChannel = 1;
    //音频码率
    public int audioBitrate = audioSampleRate * audioChannel * 16 / 8;
    //播放模式
    public int audioPlayMode = 0;
    //回音消除
    public boolean echoCancellation = false;
    //禁用所有选项
    public boolean disableAllAudioProcess = false;
    //回音消除
    public boolean disableAEC = false;
    //增益控制
    public boolean disableAGC = false;
    //降噪
    public boolean disableNS = false;
    //高通滤波器
    public boolean disableHF = false;
    /**
     * Optional capturer supplied by the caller; it is null by default, and toString reports only
     * its simple class name.
     */
    public VideoCapturer customVideoSource = null;
    //appId
    public String appId;
    //AuthKey
    public String authKey;
    //push地址
    public String pushRtmpUrl;
    //pull地址
    public String pullRtmpUrl;
    //signalServer地址
    public String slsUrl;
    //signalServer调度地址
    public String dispatchUrl;
    //用户服务器地址
    public String userHostUrl;
    //房间ID
    public String roomID;
    //用户ID
    public String userId;
    //主播ID
    public String anchorId;

    /**
     * 测试是否可以使用纹理数据传输，默认使用纹理进行帧数据传输
     *
     * @param captureToTextureEnabled
     */
    public void setCaptureToTextureEnabled(boolean captureToTextureEnabled) {
        // Default is true, so texture transfer is used unless this is called with false.
        this.captureToTextureEnabled = captureToTextureEnabled;
    }

    /**
     * 是否启用编码 默认启用
     *
     * @param hasVideo
     */
    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    /**
     * 摄像头ID
     *
     * @param cameraId
     */
    public void setCameraId(int cameraId) {
        // Default is 1; the value is stored without checking that such a camera exists.
        this.cameraId = cameraId;
    }

    /**
     * video最大码率
     */
    public void setMaxVideoBitrate(int maxVideoBitrate) {
        // Stored as given; nothing keeps it at or above minVideoBitrate, and it stays 0 until set.
        this.maxVideoBitrate = maxVideoBitrate;
    }

    /**
     * 设置推流帧率
     *
     * @param fps
     */
    public void setFps(int fps) {
        // Default is 15; zero or negative values are not rejected.
        this.fps = fps;
    }

    /**
     * 设置推流最小码率 默认500Kbps
     */
    public void setMinVideoBitrate(int bitrate) {
        // Replaces the 500000 default; per the doc comment the unit is bits per second, so that
        // default is 500 Kbps.
        this.minVideoBitrate = bitrate;
    }

    /**
     * 设置混流图层
     */
    public void setMergeLayout(int layout) {
        this.mergeLayout = layout;
    }

    /**
     * @param preferCodecMode 首选编码器
     * @deprecated use {@link #setPreferEncodeMode(int)} instead.
     */
    @Deprecated
    public void setPreferCodecMode(int preferCodecMode) {
        // Writes only preferCodecMode; preferEncodeMode keeps its value, and toString reports
        // preferEncodeMode but not preferCodecMode.
        this.preferCodecMode = preferCodecMode;
    }

    public void setPreferEncodeMode(int preferEncodeMode) {
        this.preferEncodeMode = preferEncodeMode;
    }

    public void setPreferDecodeMode(int preferDecodeMode) {
        this.preferDecodeMode = preferDecodeMode;
    }

    public void setVideoResolution(WSChatConstants.VideoResolution videoResolution) {
        // Overrides the VIDEO_RESOLUTION_360P default; a null argument is stored and then printed
        // as null by toString.
        this.videoResolution = videoResolution;
    }

    /**
     * @param captureView new WSSurfaceView(this)
     */
    public void setCaptureView(WSSurfaceView captureView) {
        // Keeps the caller's view object by reference; nothing else is done with it here.
        this.captureView = captureView;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public void setDisableBitrateProtect(boolean disableBitrateProtect) {
        this.disableBitrateProtect = disableBitrateProtect;
    }

    /**
     * 禁用音频全部处理
     *
     * @param disableAllAudioProcess
     */
    public void setDisableAllAudioProcess(boolean disableAllAudioProcess) {
        // Sets only this flag; disableAEC, disableAGC, disableNS and disableHF keep their own
        // values.
        this.disableAllAudioProcess = disableAllAudioProcess;
    }

    /**
     * 禁用回声消除
     *
     * @param disableAEC
     */
    public void setDisableAEC(boolean disableAEC) {
        this.disableAEC = disableAEC;
    }

    /**
     * 禁用增益控制
     *
     * @param disableAGC
     */
    public void setdisableAGC(boolean disableAGC) {
        this.disableAGC = disableAGC;
    }

    /**
     * 禁用降噪
     *
     * @param disableNS
     */
    public void setDisableNS(boolean disableNS) {
        this.disableNS = disableNS;
    }

    /**
     * 高通滤波器
     *
     * @param disableHF
     */
    public void setDisableHF(boolean disableHF) {
        this.disableHF = disableHF;
    }

    public void setCustomVideoSource(VideoCapturer customVideoSource) {
        // Passing null returns to the default of no custom source.
        this.customVideoSource = customVideoSource;
    }

    public void setAppId(String appId) {
        // Stored as given; toString prints it in plain text, unlike authKey.
        this.appId = appId;
    }

    public void setAuthKey(String authKey) {
        // The key is never echoed by toString, which prints *** in its place when set.
        this.authKey = authKey;
    }

    /**
     * 推流地址
     *
     * @param pushRtmpUrl
     */
    public void setPushRtmpUrl(String pushRtmpUrl) {
        this.pushRtmpUrl = pushRtmpUrl;
    }

    /**
     * 拉流地址
     *
     * @param pullRtmpUrl
     */
    public void setPullRtmpUrl(String pullRtmpUrl) {
        this.pullRtmpUrl = pullRtmpUrl;
    }

    /**
     * 信令服务器设置
     *
     * @param slsUrl
     */
    public void setSlsUrl(String slsUrl) {
        this.slsUrl = slsUrl;
    }

    /**
     * 设置调度服务器
     *
     * @param dispatchUrl
     */
    public void setDispatchUrl(String dispatchUrl) {
        this.dispatchUrl = dispatchUrl;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * 设置userserver服务
     *
     * @param userHostUrl
     */
    public void setUserHostUrl(String userHostUrl) {
        this.userHostUrl = userHostUrl;
    }

    /**
     * 是否是主播
     *
     * @param isAnchor
     */
    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    /**
     * Builds one line of name:value pairs separated by commas, in a fixed order. minVideoBitrate,
     * isAnchor, preferCodecMode, captureView, disableBitrateProtect and the disable audio flags
     * are not included, so logs won't show them.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("captureToTextureEnabled:")
                .append(captureToTextureEnabled).append(",");
        builder.append("cameraId:")
                .append(cameraId).append(",");
        builder.append("maxVideoBitrate:")
                .append(maxVideoBitrate).append(",");

        builder.append("hasVideo:")
                .append(hasVideo).append(",");
        builder.append("fps:")
                .append(fps).append(",");
        builder.append("autoAdjustBitrate:")
                .append(autoAdjustBitrate).append(",");

        builder.append("preferEncodeMode:")
                .append(preferEncodeMode).append(",");
        builder.append("preferDecodeMode:")
                .append(preferDecodeMode).append(",");
        builder.append("videoResolution:")
                .append(videoResolution).append(",");

        builder.append("hasAudio:")
                .append(hasAudio).append(",");
        builder.append("audioSampleRate:")
                .append(audioSampleRate).append(",");
        builder.append("audioChannel:")
                .append(audioChannel).append(",");
        builder.append("audioBitrate:")
                .append(audioBitrate).append(",");
        builder.append("audioPlayMode:")
                .append(audioPlayMode).append(",");
        builder.append("echoCancellation:")
                .append(echoCancellation).append(",");
        // Prints the capturer's simple class name rather than the object itself, or null when
        // unset.
        builder.append("customVideoSource:")
                .append(customVideoSource == null ? null : customVideoSource.getClass().getSimpleName()).append(",");
        builder.append("appId:")
                .append(appId).append(",");
        // Shows null when no key is set and *** otherwise, so the log reveals only whether a key
        // exists.
        builder.append("authKey:")
                .append(authKey == null ? null : "***").append(",");
        builder.append("pushRtmpUrl:")
                .append(pushRtmpUrl).append(",");
        builder.append("pullRtmpUrl:")
                .append(pullRtmpUrl).append(",");
        builder.append("slsUrl:")
                .append(slsUrl).append(",");
        builder.append("dispatchUrl:")
                .append(dispatchUrl).append(",");
        builder.append("userHostUrl:")
                .append(userHostUrl).append(",");
        builder.append("roomID:")
                .append(roomID).append(",");
        builder.append("userId:")
                .append(userId).append(",");
        builder.append("anchorId:")
                .append(anchorId).append(",");

        // Last pair, so it gets no trailing comma; adding a field after it means appending a comma
        // here.
        builder.append("mergeLayout:")
                .append(mergeLayout);
        return builder.toString();
    }
}
