/*
 * Both static helpers treat the SDP as CRLF-separated lines, find the codec through its a=rtpmap
 * line, and then rewrite and rejoin the text. When nothing matches they log a warning and return
 * the input unchanged, so a caller can always use the result. The flags are instance state for
 * subclasses, and ProxyRenderer fans one frame stream out to several renderers.
 */
package com.alberio.wsrtc.media;

import android.text.TextUtils;

import com.alberio.wsrtc.utils.ALog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.VideoRenderer;

/**
 * Shared part of the push and pull peer connections: the codec choice and the SDP rewriting done
 * on every offer and answer, and the renderer proxy that hands frames to the views.
 */
public abstract class PCClient {
    private static final String TAG = "PCClient";

    /** Put the ISAC audio codec first instead of leaving opus the default. */
    protected boolean preferIsac = false;
    /** The video codec put first in the m=video line. */
    protected String preferredVideoCodec = "H264";
    /** Set once the connection has failed; later steps are then skipped. */
    protected boolean isError = false;

    /**
     * Moves the payload types of codec to the front of the first m=audio (isAudio) or m=video
     * line, so both sides pick it. The SDP is returned unchanged when the line or codec is absent.
     */
    protected static String preferCodec(String sdpDescription, String codec, boolean isAudio) {
        String[] lines = sdpDescription.split("\r\n");
        String mediaPrefix = isAudio ? "m=audio " : "m=video ";
        // Matches lines such as "a=rtpmap:111 opus/48000/2". Pattern.quote makes the codec name
        // literal, and the "/digits" groups up to the end keep "H264" from matching a longer name.
        Pattern rtpmap = Pattern.compile("^a=rtpmap:(\\d+) " + Pattern.quote(codec) + "(/\\d+)+$",
                Pattern.CASE_INSENSITIVE);
        int mLineIndex = -1;
        List<String> payloadTypes = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            // Only the first m= line of the requested kind is recorded.
            if (mLineIndex == -1 && lines[i].startsWith(mediaPrefix)) {
                mLineIndex = i;
            }
            Matcher matcher = rtpmap.matcher(lines[i]);
            if (matcher.matches()) {
                // Every rtpmap line in the SDP that names the codec adds its payload type, for
                // example both 100 and 102 for two H264 profiles.
                payloadTypes.add(matcher.group(1));
            }
        }
        if (mLineIndex == -1 || payloadTypes.isEmpty()) {
            ALog.w(TAG, "preferCodec: no " + mediaPrefix.trim() + " line or no " + codec + " payload.");
            return sdpDescription;
        }
        // m=<media> <port> <proto> <fmt> ...
        String[] parts = lines[mLineIndex].split(" ");
        // Three parts or fewer means the m= line lists no formats to reorder.
        if (parts.length <= 3) {
            return sdpDescription;
        }
        // Example: "m=video 9 UDP/TLS/RTP/SAVPF 96 97 98 100" with H264 at 98 and 100 becomes
        // "m=video 9 UDP/TLS/RTP/SAVPF 98 100 96 97".
        List<String> mLine = new ArrayList<>(Arrays.asList(parts).subList(0, 3));
        mLine.addAll(payloadTypes);
        for (int i = 3; i < parts.length; i++) {
            if (!payloadTypes.contains(parts[i])) {
                mLine.add(parts[i]);
            }
        }
        lines[mLineIndex] = TextUtils.join(" ", mLine);
        // split drops the trailing empty string, so the final CRLF is added back.
        return TextUtils.join("\r\n", lines) + "\r\n";
    }

    /**
     * Writes bitrate limits (kbps) into the codec's a=fmtp line, adding the line after its rtpmap
     * when there is none: for video x-google-max-bitrate and, when above 0, x-google-min-bitrate;
     * for audio maxaveragebitrate (bps).
     */
    protected static String setStartBitrate(String codec, boolean isVideoCodec, String sdpDescription,
                                            int maxBitrateKbps, int minBitrateKbps) {
        String[] lines = sdpDescription.split("\r\n");
        Pattern rtpmap = Pattern.compile("^a=rtpmap:(\\d+) " + Pattern.quote(codec) + "(/\\d+)+$",
                Pattern.CASE_INSENSITIVE);
        int rtpmapIndex = -1;
        String payloadType = null;
        for (int i = 0; i < lines.length; i++) {
            Matcher matcher = rtpmap.matcher(lines[i]);
            if (matcher.matches()) {
                // Only the first matching rtpmap counts; its payload type is used for the fmtp
                // line.
                rtpmapIndex = i;
                payloadType = matcher.group(1);
                break;
            }
        }
        if (payloadType == null) {
            ALog.w(TAG, "setStartBitrate: no " + codec + " payload.");
            return sdpDescription;
        }
        String params;
        if (isVideoCodec) {
            params = "x-google-max-bitrate=" + maxBitrateKbps;
            if (minBitrateKbps > 0) {
                params += ";x-google-min-bitrate=" + minBitrateKbps;
            }
        } else {
            // Audio takes bps, so the kbps value is scaled: 32 becomes maxaveragebitrate=32000.
            params = "maxaveragebitrate=" + (maxBitrateKbps * 1000);
        }
        String fmtpPrefix = "a=fmtp:" + payloadType + " ";
        StringBuilder result = new StringBuilder();
        boolean written = false;
        for (int i = 0; i < lines.length; i++) {
            // An existing fmtp line keeps its parameters and gets the limits appended after ';',
            // for example "a=fmtp:100 level-asymmetry-allowed=1;x-google-max-bitrate=2000".
            if (!written && lines[i].startsWith(fmtpPrefix)) {
                result.append(lines[i]).append(";").append(params).append("\r\n");
                written = true;
                continue;
            }
            result.append(lines[i]).append("\r\n");
            // With no fmtp line for this payload type anywhere, a new one is inserted directly
            // after the rtpmap line.
            if (i == rtpmapIndex && !hasLineStartingWith(lines, fmtpPrefix)) {
                result.append(fmtpPrefix).append(params).append("\r\n");
                written = true;
            }
        }
        // Every line, including the last, ends with CRLF.
        return result.toString();
    }

    private static boolean hasLineStartingWith(String[] lines, String prefix) {
        for (String line : lines) {
            if (line.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hands every frame to its targets in order (views, extra renderers). Targets may be changed
     * from any thread.
     */
    public static class ProxyRenderer implements VideoRenderer.Callbacks {
        /**
         * Copy-on-write: renderFrame iterates over a snapshot, so targets can be added or removed
         * during delivery without ConcurrentModificationException.
         */
        private final List<VideoRenderer.Callbacks> mTargets = new CopyOnWriteArrayList<>();

        public void addTarget(VideoRenderer.Callbacks target) {
            // Null targets and duplicates are ignored, so no renderer gets the same frame twice.
            if (target != null && !mTargets.contains(target)) {
                mTargets.add(target);
            }
        }

        public void addTargetAtFirst(VideoRenderer.Callbacks target) {
            if (target != null && !mTargets.contains(target)) {
                // A target placed first receives each frame before the others.
                mTargets.add(0, target);
            }
        }

        public void removeTarget(VideoRenderer.Callbacks target) {
            mTargets.remove(target);
        }

        public void clearTarget() {
            mTargets.clear();
        }

        @Override
        public void renderFrame(VideoRenderer.I420Frame frame) {
            if (mTargets.isEmpty()) {
                ALog.d(TAG, "Dropping frame in proxy because target is null.");
                // With no target the frame is released here; the proxy calls renderFrameDone only
                // on this path.
                VideoRenderer.renderFrameDone(frame);
                return;
            }
            for (VideoRenderer.Callbacks target : mTargets) {
                target.renderFrame(frame);
            }
        }
    }
}
