/*
 * Turns a Bundle of pull or push statistics into a multi-line block of left-aligned columns, one
 * labelled row per group, for display or logging. Each value is read by a fixed key and prefixed
 * with a short tag such as FPS: or VLR:. A missing key does not throw. StringBuilder.append writes
 * a null value as the text "null".
 */
package com.alberio.wsrtc.sdk;

import android.os.Bundle;

public class WSRtcUtils {

    /**
     * Builds five rows with 17 cells in all: user info, received resolution with FPS and video
     * bitrate, audio bitrate, video loss figures, and audio loss figures. Rows without a label put
     * an empty string in the first column so their cells line up under the labelled rows.
     */
    public static String formatPullStatusString(Bundle data) {

        // %-10s and %-14s left-justify and pad with spaces to at least that width but never cut
        // longer text, so a long value pushes the rest of its row to the right. For example, width
        // "1280" and height "720" give "RES:1280*720", 12 characters padded to 14.
        return String
                .format("%-10s %-14s %-14s\n"
                                + "%-10s %-14s %-10s %-10s\n"
                                + "%-10s %-10s \n"
                                + "%-10s %-14s %-10s %-10s\n"
                                + "%-10s %-14s %-10s %-10s",

                        "USERINFO:",
                        (new StringBuilder("ACTION:").append(data.getString("USER_ACTION"))).toString(),
                        (new StringBuilder("UID:").append(data.getString("USER_INFO"))).toString(),

                        "ACTUAL:::",
                        (new StringBuilder("RES:").append(data.getString("ACTUAL_RECV_VIDEO_WIDTH"))).append(
                                "*").append(data.getString("ACTUAL_RECV_VIDEO_HEIGHT")).toString(),
                        (new StringBuilder("FPS:").append(data.getString("ACTUAL_RECV_VIDEO_FPS"))).toString(),
                        (new StringBuilder("VBR:").append(data.get("ACTUAL_DEC_VIDEO_BR"))).toString(),
                        "",
                        (new StringBuilder("ABR:").append(data.get("ACTUAL_RECV_AUDIO_BR"))).toString(),
                        "",

                        (new StringBuilder("VLR:").append(data.get("ACTUAL_PULL_VIDEO_LOSS_RATE"))).toString(),
                        (new StringBuilder("VLT:").append(data.get("ACTUAL_PULL_VIDEO_LOSS_TOTAL"))).toString(),
                        (new StringBuilder("VRT:").append(data.get("ACTUAL_PULL_VIDEO_RECV_TOTAL"))).toString(),
                        "",
                        (new StringBuilder("ALR:").append(data.get("ACTUAL_PULL_AUDIO_LOSS_RATE"))).toString(),
                        (new StringBuilder("ALT:").append(data.get("ACTUAL_PULL_AUDIO_LOSS_TOTAL"))).toString(),
                        (new StringBuilder("ART:").append(data.get("ACTUAL_PULL_AUDIO_RECV_TOTAL"))).toString());
    }

    /**
     * Builds six rows with 23 cells in all: user info, target resolution with FPS and bitrate,
     * actual sent resolution with FPS and audio bitrate, then encoder, transmit and retransmit
     * video bitrates, video loss and sent totals, and audio loss and sent totals.
     */
    public static String formatPushStatusString(Bundle data) {

        // Arguments fill the placeholders strictly in order, so a placeholder added without a
        // matching argument makes String.format throw MissingFormatArgumentException. Resolution
        // and FPS use Bundle.getString, which returns null unless a String is stored under the
        // key. The other values use get, which accepts any type and prints its toString.
        return String
                .format("%-10s %-14s %-14s\n"
                                + "%-10s %-14s %-10s %-10s\n"
                                + "%-10s %-14s %-10s %-10s\n"
                                + "%-10s %-14s %-10s %-10s\n"
                                + "%-10s %-14s %-10s %-10s\n"
                                + "%-10s %-14s %-10s %-10s",

                        "USERINFO:",
                        (new StringBuilder("ACTION:").append(data.getString("USER_ACTION"))).toString(),
                        (new StringBuilder("UID:").append(data.getString("USER_INFO"))).toString(),

                        "TARGET:::",
                        (new StringBuilder("RES:").append(data.getString("TARGET_VIDEO_WIDTH"))).append(
                                "*").append(data.getString("TARGET_VIDEO_HEIGHT")).toString(),

                        (new StringBuilder("FPS:").append(data.getString("TARGET_VIDEO_FPS"))).toString(),
                        (new StringBuilder("VBR:").append(data.get("TARGET_VIDEO_BR"))).toString(),

                        "ACTUAL:::",
                        (new StringBuilder("RES:").append(data.getString("ACTUAL_SENT_VIDEO_WIDTH"))).append(
                                "*").append(data.getString("ACTUAL_SENT_VIDEO_HEIGHT")).toString(),
                        (new StringBuilder("FPS:").append(data.getString("ACTUAL_SENT_VIDEO_FPS"))).toString(),
                        (new StringBuilder("ABR:").append(data.get("ACTUAL_SENT_AUDIO_BR"))).toString(),
                        "",

                        (new StringBuilder("EVBR:").append(data.get("ACTUAL_ENC_VIDEO_BR"))).toString(),
                        (new StringBuilder("TVBR:").append(data.get("ACTUAL_TRANSMIT_VIDEO_BR"))).toString(),
                        (new StringBuilder("RVBR:").append(data.get("ACTUAL_RETRANSMIT_VIDEO_BR"))).toString(),
                        "",

                        (new StringBuilder("VLR:").append(data.get("ACTUAL_PUSH_VIDEO_LOSS_RATE"))).toString(),
                        (new StringBuilder("VLT:").append(data.get("ACTUAL_PUSH_VIDEO_LOSS_TOTAL"))).toString(),
                        (new StringBuilder("VST:").append(data.get("ACTUAL_PUSH_VIDEO_SENT_TOTAL"))).toString(),
                        "",
                        (new StringBuilder("ALR:").append(data.get("ACTUAL_PUSH_AUDIO_LOSS_RATE"))).toString(),
                        (new StringBuilder("ALT:").append(data.get("ACTUAL_PUSH_AUDIO_LOSS_TOTAL"))).toString(),
                        (new StringBuilder("AST:").append(data.get("ACTUAL_PUSH_AUDIO_SENT_TOTAL"))).toString()

                );

    }
}
