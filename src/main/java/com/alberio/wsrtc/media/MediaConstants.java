/*
 * Shared constants for the media code. They cover the connection states passed to
 * MediaListener.onMediaConnectionChange, a pair of signed event codes for switching flash mode,
 * and string keys that name status values. The keys cover video size, frame rate and bitrates,
 * plus sent or received totals and loss counts and rates on the push and pull sides.
 */
package com.alberio.wsrtc.media;

public class MediaConstants {
    /**
     * Passed to MediaListener.onMediaConnectionChange together with a type string.
     */
    public enum MediaConnectionState {
        GET_SDP_FAILED,
        GET_SDP_SUCCESSED,
        CONNECTED,
        FAILED,
        CLOSED
    };

    public static final String STATUS_USER_INFO = "USER_INFO";
    /**
     * Most key strings equal the constant name without its STATUS_ prefix, but STATUS_ACTION maps
     * to "USER_ACTION".
     */
    public static final String STATUS_ACTION = "USER_ACTION";
    /**
     * Success and failure share the magnitude 2 and differ only in sign.
     */
    public static final int EVENT_SWITCH_FLASHMODE_SUCCESS = 2;
    public static final int EVENT_SWITCH_FLASHMODE_FAILED = -2;
    public static final String STATUS_ACTUAL_SENT_VIDEO_WIDTH = "ACTUAL_SENT_VIDEO_WIDTH";
    public static final String STATUS_ACTUAL_SENT_VIDEO_HEIGHT = "ACTUAL_SENT_VIDEO_HEIGHT";
    public static final String STATUS_ACTUAL_SENT_VIDEO_FPS = "ACTUAL_SENT_VIDEO_FPS";
    public static final String STATUS_ACTUAL_ENC_VIDEO_BR = "ACTUAL_ENC_VIDEO_BR";
    public static final String STATUS_ACTUAL_SENT_AUDIO_BR = "ACTUAL_SENT_AUDIO_BR";
    public static final String STATUS_ACTUAL_RECV_VIDEO_WIDTH = "ACTUAL_RECV_VIDEO_WIDTH";
    public static final String STATUS_ACTUAL_RECV_VIDEO_HEIGHT = "ACTUAL_RECV_VIDEO_HEIGHT";
    public static final String STATUS_ACTUAL_RECV_VIDEO_FPS = "ACTUAL_RECV_VIDEO_FPS";
    public static final String STATUS_ACTUAL_DEC_VIDEO_BR = "ACTUAL_DEC_VIDEO_BR";
    public static final String STATUS_ACTUAL_RECV_AUDIO_BR = "ACTUAL_RECV_AUDIO_BR";
    public static final String STATUS_TARGET_VIDEO_BR = "TARGET_VIDEO_BR";
    public static final String STATUS_TARGET_VIDEO_WIDTH = "TARGET_VIDEO_WIDTH";
    public static final String STATUS_TARGET_VIDEO_HEIGHT = "TARGET_VIDEO_HEIGHT";
    public static final String STATUS_TARGET_VIDEO_FPS = "TARGET_VIDEO_FPS";

    /**
     * Push-side group: sent totals, loss totals and loss rates, each for audio and for video.
     */
    public static final String STATUS_ACTUAL_PUSH_AUDIO_SENT_TOTAL = "ACTUAL_PUSH_AUDIO_SENT_TOTAL";
    public static final String STATUS_ACTUAL_PUSH_AUDIO_LOSS_TOTAL = "ACTUAL_PUSH_AUDIO_LOSS_TOTAL";
    public static final String STATUS_ACTUAL_PUSH_AUDIO_LOSS_RATE = "ACTUAL_PUSH_AUDIO_LOSS_RATE";
    public static final String STATUS_ACTUAL_PUSH_VIDEO_SENT_TOTAL = "ACTUAL_PUSH_VIDEO_SENT_TOTAL";
    public static final String STATUS_ACTUAL_PUSH_VIDEO_LOSS_TOTAL = "ACTUAL_PUSH_VIDEO_LOSS_TOTAL";
    public static final String STATUS_ACTUAL_PUSH_VIDEO_LOSS_RATE = "ACTUAL_PUSH_VIDEO_LOSS_RATE";

    /**
     * Pull-side group: the same layout as the push keys, with received totals in place of sent
     * totals.
     */
    public static final String STATUS_ACTUAL_PULL_AUDIO_RECV_TOTAL = "ACTUAL_PULL_AUDIO_RECV_TOTAL";
    public static final String STATUS_ACTUAL_PULL_AUDIO_LOSS_TOTAL = "ACTUAL_PULL_AUDIO_LOSS_TOTAL";
    public static final String STATUS_ACTUAL_PULL_AUDIO_LOSS_RATE = "ACTUAL_PULL_AUDIO_LOSS_RATE";
    public static final String STATUS_ACTUAL_PULL_VIDEO_RECV_TOTAL = "ACTUAL_PULL_VIDEO_RECV_TOTAL";
    public static final String STATUS_ACTUAL_PULL_VIDEO_LOSS_TOTAL = "ACTUAL_PULL_VIDEO_LOSS_TOTAL";
    public static final String STATUS_ACTUAL_PULL_VIDEO_LOSS_RATE = "ACTUAL_PULL_VIDEO_LOSS_RATE";

    public static final String STATUS_ACTUAL_RETRANSMIT_VIDEO_BR = "ACTUAL_RETRANSMIT_VIDEO_BR";
    public static final String STATUS_ACTUAL_TRANSMIT_VIDEO_BR = "ACTUAL_TRANSMIT_VIDEO_BR";
}
