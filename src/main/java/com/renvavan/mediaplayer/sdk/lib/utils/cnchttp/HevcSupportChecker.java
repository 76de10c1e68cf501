/*
 * Static helpers that turn HEVC decode results into tagged report strings and pass them, along
 * with other reports, to one sink that writes to the SDK log. init should run before report,
 * because report concatenates deviceInfo and would otherwise put the text null into the message.
 */
package com.renvavan.mediaplayer.sdk.lib.utils.cnchttp;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.renvavan.mediaplayer.sdk.lib.utils.hevc.HwHevcPrefs;
import com.renvavan.mediaplayer.sdk.lib.utils.log.ALog;

/**
 * SDK 上报与 HEVC 支持检测
 * <p>
 * The SDK's QoS messages (QosProcedure) and HEVC decoding results go out through sendReport, and
 * checkFromServer asks whether this device model decodes HEVC. The address of the report server
 * is not in this tree, so nothing is sent over the network: each report is written to the SDK
 * log (ALog, which also keeps the log file), and the server check leaves the stored verdict
 * (HwHevcPrefs slot 0) as it is.
 */
public class HevcSupportChecker {
    private static final String TAG = "HevcSupportChecker";
    private static String deviceInfo;

    /**
     * Collects the device description the HEVC reports carry; later calls keep it.
     */
    public static void init() {
        if (deviceInfo == null) {
            // Joined with no separator between maker and model, e.g. maker X, model Y and release
            // 10 give XY_android_10.
            deviceInfo = Build.MANUFACTURER + Build.MODEL + "_android_" + Build.VERSION.RELEASE;
        }
    }

    public static void checkFromServer(Context context) {
        // Slot 0 is only read so it can be logged; nothing is stored.
        ALog.i(TAG, "HEVC支持检测：未配置上报服务器，沿用已存结果 " + HwHevcPrefs.getState(context, 0));
    }

    /**
     * @param result 1 hardware HEVC decoding worked, 2 it failed
     */
    public static void report(int result) {
        // e.g. result 1 on that device gives
        // [rpt_evnt:HEVC_HW_DECODE][dev_type:XY_android_10][result:1].
        sendReport("[rpt_evnt:HEVC_HW_DECODE][dev_type:" + deviceInfo + "][result:" + result + "]");
    }

    /**
     * An empty message (QosProcedure.buildMessage gives "" for an incomplete event) is dropped.
     */
    public static void sendReport(String message) {
        if (!TextUtils.isEmpty(message)) {
            ALog.i(TAG, "上报：" + message);
        }
    }
}
