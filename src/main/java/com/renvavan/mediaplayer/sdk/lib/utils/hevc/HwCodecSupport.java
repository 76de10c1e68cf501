/*
 * Scans the device's decoder list for one that accepts video/hevc and runs in hardware, returning
 * true at the first match.
 */
package com.renvavan.mediaplayer.sdk.lib.utils.hevc;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

/**
 * HEVC 硬解能力检测
 */
public class HwCodecSupport {
    private static final String MIME_HEVC = "video/hevc";

    /**
     * @return true when the device has a hardware HEVC decoder. Software decoders (Android's own
     * "OMX.google." / "c2.android." ones) do not count.
     */
    public static boolean isHevcHwDecodeSupported() {
        // MediaCodecList(int) and getCodecInfos arrive with Lollipop, so older devices always get
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        // REGULAR_CODECS limits the list to codecs for ordinary buffer-to-buffer use.
        MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        for (MediaCodecInfo info : infos) {
            // Encoders are skipped because the question is only about decoding.
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (MIME_HEVC.equalsIgnoreCase(type) && isHardware(info)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isHardware(MediaCodecInfo info) {
        // From Android 10 the platform's own flag decides; before that, the name prefix test below
        // is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return info.isHardwareAccelerated();
        }
        String name = info.getName();
        return !name.startsWith("OMX.google.") && !name.startsWith("c2.android.");
    }
}
