// Stand-in for ExoPlayer 2.7.x (not served by Maven Central): plain stand-in, only the members this app calls.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * No renderers and no decoding: prepare moves to buffering, then to ready on the main Looper;
 * stop goes back to idle. Positions and duration stay 0 and the end is never reached.
 */
public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private MediaSource source;
    private boolean released;

    SimpleExoPlayer() { }

    public void addListener(EventListener listener) { listeners.add(listener); }

    public void prepare(MediaSource mediaSource) {
        if (released) return;
        source = mediaSource;
        setState(STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override public void run() { if (state == STATE_BUFFERING) setState(STATE_READY); }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    public boolean getPlayWhenReady() { return playWhenReady; }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        playbackParameters = parameters;
        for (EventListener l : listeners) l.onPlaybackParametersChanged(parameters);
    }

    public void seekTo(long positionMs) {
        if (state == STATE_IDLE) return;
        handler.post(new Runnable() {
            @Override public void run() { for (EventListener l : listeners) l.onSeekProcessed(); }
        });
    }

    public void stop() {
        source = null;
        setState(STATE_IDLE);
    }

    public void release() {
        released = true;
        source = null;
        state = STATE_IDLE;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    public long getCurrentPosition() { return 0; }
    /**
     * The library returns C.TIME_UNSET while the duration is unknown; this always returns 0.
     */
    public long getDuration() { return 0; }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        notifyState();
    }

    private void notifyState() {
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
    }
}
