/*
 * An immutable bundle of peer-connection settings, filled once through one positional constructor
 * and then only read. Nothing is checked here: bitrates, sizes, fps and the sample rate are kept
 * exactly as passed, min is not compared with max, and wsSurfaceView, appId and userId may be
 * null.
 */
package com.alberio.wsrtc.media;

import com.alberio.wsrtc.sdk.WSSurfaceView;

/**
 * The settings of one peer connection, taken from MediaConfig when a client is created. Bitrates
 * are in bps, the audio sample rate in Hz. videoCodecHwAcceleration is decided afterwards by the
 * factory (field trials or preferCodecMode).
 */
public class PCParameters {
    public final boolean captureToTextureEnabled;
    public final boolean videoCallEnabled;
    public final int cameraId;
    public final int videoWidth;
    public final int videoHeight;
    public final int videoFps;
    public final int videoMaxBitrate;
    public final int videoMinBitrate;
    public final WSSurfaceView wsSurfaceView;
    public final String appId;
    public final String userId;
    public final int audioSampleRate;
    /**
     * The disable flags and noAudioProcessing are stored independently; nothing here makes one
     * imply another.
     */
    public final boolean noAudioProcessing;
    public final boolean disableAEC;
    public final boolean disableAGC;
    public final boolean disableNS;
    public final boolean disableHF;
    public final boolean disableBitrateProtect;
    public final boolean enableAac;
    /**
     * Left writable, unlike every other field, so it can be set after construction; it starts
     * false.
     */
    public boolean videoCodecHwAcceleration;

    /**
     * Many booleans sit side by side, so a call that shifts one argument still compiles but swaps
     * settings; keep call sites in exactly this order.
     */
    public PCParameters(boolean captureToTextureEnabled, boolean videoCallEnabled, int cameraId,
                        int videoWidth, int videoHeight, int videoFps,
                        int videoMaxBitrate, int videoMinBitrate, WSSurfaceView wsSurfaceView,
                        String appId, String userId, int audioSampleRate, boolean noAudioProcessing,
                        boolean disableAEC, boolean disableAGC, boolean disableNS, boolean disableHF,
                        boolean disableBitrateProtect, boolean enableAac) {
        this.captureToTextureEnabled = captureToTextureEnabled;
        this.videoCallEnabled = videoCallEnabled;
        this.cameraId = cameraId;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoFps = videoFps;
        this.videoMaxBitrate = videoMaxBitrate;
        this.videoMinBitrate = videoMinBitrate;
        this.wsSurfaceView = wsSurfaceView;
        this.appId = appId;
        this.userId = userId;
        this.audioSampleRate = audioSampleRate;
        this.noAudioProcessing = noAudioProcessing;
        this.disableAEC = disableAEC;
        this.disableAGC = disableAGC;
        this.disableNS = disableNS;
        this.disableHF = disableHF;
        this.disableBitrateProtect = disableBitrateProtect;
        this.enableAac = enableAac;
    }
}
