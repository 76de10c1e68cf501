/*
 * Abstract contract for a playback backend. QmzbMediaManager keeps one implementation, a
 * QmzbMediaIjkPlayer by default, and forwards its static control and statistics calls to it. It
 * runs prepare, release and reset on its own worker thread and calls the rest directly on the
 * caller's thread.
 */
package com.dalrilia.mryan.quanminzhibo.plugin;

import android.view.Surface;

public abstract class QmzbMediaInterface {
    /**
     * These two fields are public with no accessors here; QmzbMediaManager reads and writes them
     * directly through getDataSource, setDataSource and the current-source pair.
     */
    public Object[] dataSourceObjects;
    public Object currentDataSource;

    public abstract void prepare();

    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    public abstract boolean isPlaying();

    public abstract void seek(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setSurface(Surface surface);

    public abstract long getAudioCachedDuration();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract long getTcpSpeed();

    public abstract long getVideoCachedDuration();

    public abstract float getVideoOutputFramesPerSecond();

    public abstract float getVideoDecodeFramesPerSecond();

    public abstract long getBitRate();

    public abstract int getVideoDecoder();

    public abstract long getVideoCachedBytes();

    public abstract long getAudioCachedBytes();

    public abstract void stop();

    public abstract void reset();

}
