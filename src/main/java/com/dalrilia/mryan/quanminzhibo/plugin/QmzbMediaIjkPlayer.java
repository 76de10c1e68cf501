/*
 * Adapts an IjkMediaPlayer to the QmzbMediaInterface calls and relays the player's callbacks.
 * prepare builds a new player, registers this object for all five events, and starts preparing
 * asynchronously from currentDataSource. Every other call does nothing or returns 0 while no
 * player exists, which is the case before prepare and after release. Each callback updates shared
 * state in QmzbMediaManager where needed, then posts the matching call to the view that
 * QmzbVideoPlayerManager reports as current when the posted task runs.
 */
package com.dalrilia.mryan.quanminzhibo.plugin;

import android.view.Surface;

import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.tencent.mars.xlog.FTLog;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * ijkplayer backend of QmzbMediaManager. prepare, setSurface, release and reset run on the
 * manager's thread; the player's events are handed to the current player view on the main thread.
 */
public class QmzbMediaIjkPlayer extends QmzbMediaInterface implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener {

    /**
     * This is null until prepare and again after release. Every method checks it, so calls made
     * out of order are ignored rather than throwing.
     */
    private IjkMediaPlayer ijkMediaPlayer;

    @Override
    public void prepare() {
        ijkMediaPlayer = new IjkMediaPlayer();
        ijkMediaPlayer.setOnPreparedListener(this);
        ijkMediaPlayer.setOnVideoSizeChangedListener(this);
        ijkMediaPlayer.setOnCompletionListener(this);
        ijkMediaPlayer.setOnErrorListener(this);
        ijkMediaPlayer.setOnInfoListener(this);
        try {
            // The source is read from currentDataSource as text, so it has to be set before
            // prepare.
            ijkMediaPlayer.setDataSource(currentDataSource.toString());
            ijkMediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once. onPrepared follows when the player is ready, and a
            // failure arrives through onError.
            ijkMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // An IOException from setDataSource is only logged, and prepareAsync is never reached,
            // so this player never prepares.
            FTLog.e(Tag.ChoicenessFragment, "prepare>>" + e.getMessage());
        }
    }

    @Override
    public void start() {
        if (ijkMediaPlayer != null) ijkMediaPlayer.start();
    }

    @Override
    public void pause() {
        if (ijkMediaPlayer != null) ijkMediaPlayer.pause();
    }

    @Override
    public void resume() {
        // On this backend, resuming is the same as start.
        start();
    }

    @Override
    public boolean isPlaying() {
        // This returns false when there is no player, so callers can ask before prepare.
        return ijkMediaPlayer != null && ijkMediaPlayer.isPlaying();
    }

    @Override
    public void seek(long time) {
        if (ijkMediaPlayer != null) ijkMediaPlayer.seekTo(time);
    }

    @Override
    public void release() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.release();
            // Clearing the field after release turns later calls into no-ops instead of touching a
            // released player.
            ijkMediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        // The getters report 0 when no player exists, so position and duration read 0 before
        // prepare.
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getDuration();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (ijkMediaPlayer != null) ijkMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setSurface(Surface surface) {
        if (ijkMediaPlayer != null) ijkMediaPlayer.setSurface(surface);
    }

    @Override
    public long getAudioCachedDuration() {
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getAudioCachedDuration();
    }

    @Override
    public int getVideoWidth() {
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getVideoHeight();
    }

    @Override
    public long getTcpSpeed() {
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getTcpSpeed();
    }

    @Override
    public long getVideoCachedDuration() {
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getVideoCachedDuration();
    }

    @Override
    public float getVideoOutputFramesPerSecond() {
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getVideoOutputFramesPerSecond();
    }

    @Override
    public float getVideoDecodeFramesPerSecond() {
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getVideoDecodeFramesPerSecond();
    }

    @Override
    public long getBitRate() {
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getBitRate();
    }

    @Override
    public int getVideoDecoder() {
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getVideoDecoder();
    }

    @Override
    public long getVideoCachedBytes() {
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getVideoCachedBytes();
    }

    @Override
    public long getAudioCachedBytes() {
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getAudioCachedBytes();
    }

    @Override
    public void stop() {
        if (ijkMediaPlayer != null) ijkMediaPlayer.stop();
    }

    @Override
    public void reset() {
        if (ijkMediaPlayer != null) ijkMediaPlayer.reset();
    }

    /**
     * Playback starts only while the manager allows it (reset blocks it until the next
     * startVideo).
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        // mp.start runs before the view is told, so a prepared video may already be playing when
        // the view's onPrepared runs.
        if (QmzbMediaManager.isCanPlay()) {
            mp.start();
        }
        // The view is looked up inside the posted task, so the call reaches whichever view is
        // current when the main thread runs it, and is skipped if there is none.
        QmzbMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (QmzbVideoPlayerManager.getCurrentJzvd() != null) {
                    QmzbVideoPlayerManager.getCurrentJzvd().onPrepared();
                }
            }
        });
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        // The size is stored on the manager before posting, so the view can read the new width and
        // height when its onVideoSizeChanged runs.
        QmzbMediaManager.instance().currentVideoWidth = width;
        QmzbMediaManager.instance().currentVideoHeight = height;
        QmzbMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (QmzbVideoPlayerManager.getCurrentJzvd() != null) {
                    QmzbVideoPlayerManager.getCurrentJzvd().onVideoSizeChanged();
                }
            }
        });
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        QmzbMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (QmzbVideoPlayerManager.getCurrentJzvd() != null) {
                    // A natural end of playback maps to the view's onAutoCompletion.
                    QmzbVideoPlayerManager.getCurrentJzvd().onAutoCompletion();
                }
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer mp, final int what, final int extra) {
        QmzbMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (QmzbVideoPlayerManager.getCurrentJzvd() != null) {
                    // what and extra are final so that the posted task can carry them to the view.
                    QmzbVideoPlayerManager.getCurrentJzvd().onError(what, extra);
                }
            }
        });
        // Returning true marks the error as handled, so the player does not go on to report a
        // completion.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, final int what, final int extra) {
        QmzbMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (QmzbVideoPlayerManager.getCurrentJzvd() != null) {
                    QmzbVideoPlayerManager.getCurrentJzvd().onInfo(what, extra);
                }
            }
        });
        // Returning false leaves info events unhandled here, while the view still receives what
        // and extra.
        return false;
    }
}
