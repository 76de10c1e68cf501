/*
 * Stores int and float settings for the whole process in one private SharedPreferences file named
 * by PREF_NAME, reached through a single instance created on first use.
 */
package com.alberio.wsrtc.faceunity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved beauty settings (keys in SharedPerfenceConstant: LIVE_STICKER, LIVE_FILTER, LIVE_SKIN,
 * LIVE_WHITE ...). Unsaved values read as 0.
 */
public class SharePreferenceUtil {
    private static final String PREF_NAME = "faceunity_config";
    private static SharePreferenceUtil sInstance;
    private final SharedPreferences mPreferences;

    private SharePreferenceUtil(Context context) {
        // Keeps only the application context, so the stored instance never holds on to the
        // Activity it was first called with.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two first callers cannot create two instances; the context passed on
     * later calls is ignored.
     */
    public static synchronized SharePreferenceUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SharePreferenceUtil(context);
        }
        return sInstance;
    }

    public void setInt(String key, int value) {
        // apply() writes to disk in the background and returns at once; reads from this instance
        // see the new value immediately.
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public void setFloat(String key, float value) {
        mPreferences.edit().putFloat(key, value).apply();
    }

    public float getFloat(String key) {
        return mPreferences.getFloat(key, 0f);
    }
}
