/*
 * Copies settings from a LinkMicConfig into two lower-level configuration objects: a MediaConfig
 * for media settings and a SignalConfig for signaling. Each call creates a new target and assigns
 * fields one by one. A field added to LinkMicConfig therefore reaches neither target unless it is
 * also copied here.
 */
package com.alberio.wsrtclinkmicsdk;

import com.alberio.wsrtc.media.MediaConfig;
import com.alberio.wsrtc.signal.SignalConfig;

public class ParseUtils {

    /**
     * Expects a non-null config. The video, audio, processing switches, credentials and identity
     * fields are assigned under the same names, except roomID, which becomes roomId.
     */
    public static MediaConfig parseMediaConfig(LinkMicConfig linkMicConfig) {
        MediaConfig config = new MediaConfig();
        config.captureToTextureEnabled = linkMicConfig.captureToTextureEnabled;
        
        config.hasVideo = linkMicConfig.hasVideo;
        config.cameraId = linkMicConfig.cameraId;
        config.maxVideoBitrate = linkMicConfig.maxVideoBitrate;
        config.minVideoBitrate = linkMicConfig.minVideoBitrate;
        config.fps = linkMicConfig.fps;
        config.autoAdjustBitrate = linkMicConfig.autoAdjustBitrate;
        config.preferCodecMode = linkMicConfig.preferCodecMode;
        config.videoResolution = linkMicConfig.videoResolution;
        config.captureView = linkMicConfig.captureView;
        config.customVideoSource = linkMicConfig.customVideoSource;

        config.hasAudio = linkMicConfig.hasAudio;
        config.audioSampleRate = linkMicConfig.audioSampleRate;
        config.audioChannel = linkMicConfig.audioChannel;
        config.audioBitrate = linkMicConfig.audioBitrate;
        
        config.audioPlayMode = linkMicConfig.audioPlayMode;
        config.echoCancellation = linkMicConfig.echoCancellation;
        config.disableAllAudioProcess = linkMicConfig.disableAllAudioProcess;
        config.disableAEC = linkMicConfig.disableAEC;
        config.disableAGC = linkMicConfig.disableAGC;
        config.disableNS = linkMicConfig.disableNS;
        config.disableHF = linkMicConfig.disableHF;
        config.appId = linkMicConfig.appId;
        config.authKey = linkMicConfig.authKey;
        config.roomId = linkMicConfig.roomID;
        config.userId = linkMicConfig.userId;
        config.isAnchor = linkMicConfig.isAnchor;

        return config;

    }

    /**
     * The signal config gets the service URLs, credentials and identity, but only a single
     * bitrate.
     */
    public static SignalConfig parseSignalConfig(LinkMicConfig linkMicConfig) {
        SignalConfig config = new SignalConfig();
        config.appId = linkMicConfig.appId;
        config.authKey = linkMicConfig.authKey;
        config.slsUrl = linkMicConfig.slsUrl;
        config.dispatchUrl = linkMicConfig.dispatchUrl;
        config.userHostUrl = linkMicConfig.userHostUrl;
        config.roomID = linkMicConfig.roomID;
        config.userId = linkMicConfig.userId;
        config.anchorId = linkMicConfig.anchorId;
        config.isAnchor = linkMicConfig.isAnchor;
        // videoBitrate takes maxVideoBitrate, and minVideoBitrate is not passed. MixControlManager
        // divides the same maxVideoBitrate by 1024 for max_bitrate.
        config.videoBitrate = linkMicConfig.maxVideoBitrate;

        return config;
    }
}
