/*
 * Callbacks for player state changes and buffering, plus the raw info and error codes the player
 * emits, each passed on with its argument.
 */
package com.renvavan.mediaplayer.sdk.lib.videoview;

/**
 * 播放事件监听
 */
public interface IMediaEventsListener {
    void onMediaPrepared();

    void onMediaStart();

    void onMediaPause();

    void onMediaCompletion();

    void onBufferingStart();

    void onBufferingEnd();

    /**
     * @param what  the player's info code, e.g. 3 first video frame, 701/702 buffering start/end
     * @param extra its argument
     */
    void onMediaInfo(int what, int extra);

    /**
     * @param what  the player's error code; 0 for a licence error
     * @param extra the detail, or the licence status code (CNCMediaPlayerAuthentication)
     */
    void onMediaError(int what, int extra);
}
