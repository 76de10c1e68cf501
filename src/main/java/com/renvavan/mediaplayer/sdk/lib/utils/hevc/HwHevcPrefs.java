/*
 * Keeps HEVC decoding state in one private SharedPreferences file: an int per slot under state_
 * plus the slot number, a reported flag, and a failure counter. Each method opens the file through
 * the given context and writes with apply, which updates the in-memory values at once and saves to
 * disk in the background.
 */
package com.renvavan.mediaplayer.sdk.lib.utils.hevc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * HEVC 硬解状态的本地存储
 * <p>
 * Two state slots: 1 is what this device found when decoding, 0 is the verdict of the support
 * check (HevcSupportChecker). Values: -1 not supported (play H.264), 0 unknown (probe once),
 * 1 supported, 2 failed during playback (retest next time). Both start at 0.
 */
public class HwHevcPrefs {
    private static final String PREFS_NAME = "cnc_hw_hevc";
    private static final String KEY_STATE = "state_";
    private static final String KEY_REPORTED = "reported";
    private static final String KEY_FAILED_TIMES = "failed_times";
    /**
     * After this many failures in playback the device is not retested any more.
     */
    private static final int MAX_FAILED_TIMES = 3;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getState(Context context, int slot) {
        // Slot 1 reads key state_1, and an unset slot returns 0, meaning unknown.
        return prefs(context).getInt(KEY_STATE + slot, 0);
    }

    public static void setState(Context context, int state, int slot) {
        prefs(context).edit().putInt(KEY_STATE + slot, state).apply();
    }

    /**
     * @return whether the support result was already reported on this install
     */
    public static boolean hasReported(Context context) {
        return prefs(context).getBoolean(KEY_REPORTED, false);
    }

    public static void markReported(Context context) {
        prefs(context).edit().putBoolean(KEY_REPORTED, true).apply();
    }

    public static int getFailedTimes(Context context) {
        return prefs(context).getInt(KEY_FAILED_TIMES, 0);
    }

    public static void addFailedTime(Context context) {
        // Reads the count (0 if unset) and stores one more; the third call makes shouldSkipRetest
        // return true.
        prefs(context).edit().putInt(KEY_FAILED_TIMES, getFailedTimes(context) + 1).apply();
    }

    public static void clearFailedTimes(Context context) {
        // Stores 0 rather than removing the key; reads return the same 0 either way.
        prefs(context).edit().putInt(KEY_FAILED_TIMES, 0).apply();
    }

    /**
     * @return true once hardware decoding has failed MAX_FAILED_TIMES times without a success in
     * between
     */
    public static boolean shouldSkipRetest(Context context) {
        return getFailedTimes(context) >= MAX_FAILED_TIMES;
    }
}
