/*
 * Formats the current thread's name and id for appending to log lines, as AppRTCAudioManager does.
 */
package com.alberio.wsrtc.media.audio;

/**
 * Helpers for the audio and log code.
 */
public final class AppRTCUtils {

    private AppRTCUtils() {
    }

    /**
     * The calling thread, e.g. "@[name=main, id=1]".
     */
    public static String getThreadInfo() {
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }
}
