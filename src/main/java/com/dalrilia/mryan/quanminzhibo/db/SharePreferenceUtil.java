/*
 * Typed wrapper over one private preferences file, read with fixed defaults and written with
 * apply.
 */
package com.dalrilia.mryan.quanminzhibo.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings in one SharedPreferences file. Keys are listed in SharedPerfenceConstant.
 * Missing values read as "", 0 or false.
 */
public class SharePreferenceUtil {
    private final SharedPreferences sp;

    private SharePreferenceUtil(Context context) {
        // The application context is used, so the wrapper holds no activity.
        sp = context.getApplicationContext().getSharedPreferences("share_preference", Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper; the preferences behind it are the framework's shared instance for the file.
     */
    public static SharePreferenceUtil getInstance(Context context) {
        return new SharePreferenceUtil(context);
    }

    public String getString(String key) {
        // Reading a key stored with another type throws ClassCastException, so each key must keep
        // one type.
        return sp.getString(key, "");
    }

    public void setString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
