/*
 * Extends CNCVideoView so it can be driven from any thread: play and setAspectRatio check the
 * calling thread and, off the main thread, repost themselves through handedToMainThread and
 * return. The reposted call then passes the check and does the work. setLocalCache is a static
 * setup step for the cache singleton, separate from any view.
 */
package com.renvavan.mediaplayer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.renvavan.mediaplayer.sdk.lib.cache.LocalCacheManager;
import com.renvavan.mediaplayer.sdk.lib.videoview.CNCVideoView;
import com.renvavan.mediaplayer.sdk.lib.videoview.IMediaEventsListener;

/**
 * CNCVideoView with the calls the app uses: play a url, set the event listener, set up the
 * local cache.
 */
public class CNCVideoViewEx extends CNCVideoView {

    public CNCVideoViewEx(Context context) {
        super(context);
    }

    public CNCVideoViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化本地缓存目录（应用启动时调用一次）
     */
    public static void setLocalCache(Context context) {
        // Only the application context is handed over, so the singleton never receives an Activity
        // passed in here.
        LocalCacheManager.getSingleton().newInstance(context.getApplicationContext());
    }

    public void setOnMediaEventsListener(IMediaEventsListener listener) {
        setMediaEventsListener(listener);
    }

    /**
     * Opens the url and asks for playback; it starts once the player is prepared.
     */
    public void play(final String url) {
        // Called off the main thread, this returns before anything is opened; the reposted call
        // runs later on the main thread.
        if (handedToMainThread(new Runnable() {
            @Override
            public void run() {
                play(url);
            }
        })) {
            return;
        }
        setVideoPath(url);
        start();
    }

    @Override
    public void setAspectRatio(final int aspectRatio) {
        if (handedToMainThread(new Runnable() {
            @Override
            public void run() {
                setAspectRatio(aspectRatio);
            }
        })) {
            return;
        }
        super.setAspectRatio(aspectRatio);
    }

    /**
     * The view work is done on the main thread, whichever thread calls (the link-mic SDK calls
     * from its own): a call from another thread is posted there, in order.
     */
    private boolean handedToMainThread(Runnable call) {
        // Each post builds a new Handler on the main looper; posts made from one thread run in the
        // order they were made.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(call);
        return true;
    }
}
