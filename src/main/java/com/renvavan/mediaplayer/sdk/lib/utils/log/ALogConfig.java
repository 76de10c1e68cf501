/*
 * Lazily created singleton whose init hands the application context to ALog to set up the file
 * log.
 */
package com.renvavan.mediaplayer.sdk.lib.utils.log;

import android.content.Context;

/**
 * 日志配置
 */
public class ALogConfig {
    private static volatile ALogConfig instance;

    private ALogConfig() {
    }

    public static ALogConfig getInstance() {
        // Double-checked locking on a volatile field, so only one instance is ever built.
        if (instance == null) {
            synchronized (ALogConfig.class) {
                if (instance == null) instance = new ALogConfig();
            }
        }
        return instance;
    }

    /**
     * Sets up the file log with the application context, so no activity is held. ALog keeps the
     * first writer, so calling this again changes nothing.
     */
    public void init(Context context) {
        // A null context fails here with NullPointerException before ALog's own null check is
        // reached.
        ALog.init(context.getApplicationContext());
    }
}
