/*
 * Process-wide playback controller: one lazily created instance owns a player backend and a
 * background HandlerThread, and static wrappers forward to the backend. Prepare, release and reset
 * are sent as messages, so the backend runs them off the calling thread in the order sent. As a
 * TextureView listener it keeps the first SurfaceTexture it receives in a static field, wraps it
 * in a Surface for the backend, and hands it to later views so one video survives view changes.
 */
package com.dalrilia.mryan.quanminzhibo.plugin;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;

import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.tencent.mars.xlog.FTLog;

public class QmzbMediaManager implements TextureView.SurfaceTextureListener {

    /**
     * Also used as the name of the worker thread.
     */
    public static final String TAG = "ChoicenessFragment";
    public static final int HANDLER_PREPARE = 0;

    public static final int HANDLER_RELEASE = 2;

    /**
     * Shared across all views; it is set on the first available texture and never cleared in this
     * class.
     */
    public static SurfaceTexture savedSurfaceTexture;
    public static QmzbTextureView textureView;
    public static Surface surface;

    public HandlerThread mMediaHandlerThread;
    public MediaHandler mMediaHandler;
    public Handler mainThreadHandler;

    public static QmzbMediaManager jzMediaManager;

    public int positionInList = -1;
    private boolean isCanPlay = true;

    public QmzbMediaInterface jzMediaInterface;

    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;

    public static final int HANDLER_RESET = 3;

    public QmzbMediaManager() {
        // start() must come before getLooper(), which returns null for a thread that is not alive
        // and would leave the handler without a looper.
        mMediaHandlerThread = new HandlerThread(TAG);
        mMediaHandlerThread.start();
        mMediaHandler = new MediaHandler(mMediaHandlerThread.getLooper());
        // Bound to the looper of the constructing thread, so the first instance() call must happen
        // on a thread that has a Looper, such as the main thread, or this constructor throws.
        mainThreadHandler = new Handler();
        if (jzMediaInterface == null)
            jzMediaInterface = new QmzbMediaIjkPlayer();
    }

    /**
     * Lazy singleton with no locking; whoever calls first creates it, worker thread included.
     */
    public static QmzbMediaManager instance() {
        if (jzMediaManager == null) {
            jzMediaManager = new QmzbMediaManager();
        }
        return jzMediaManager;
    }

    public static Object[] getDataSource() {
        return instance().jzMediaInterface.dataSourceObjects;
    }

    public static void setDataSource(Object[] dataSourceObjects) {
        instance().jzMediaInterface.dataSourceObjects = dataSourceObjects;
    }

    public static Object getCurrentDataSource() {
        return instance().jzMediaInterface.currentDataSource;
    }

    public static void setCurrentDataSource(Object currentDataSource) {
        instance().jzMediaInterface.currentDataSource = currentDataSource;
    }

    public static long getCurrentPosition() {
        return instance().jzMediaInterface.getCurrentPosition();
    }

    public static long getDuration() {
        return instance().jzMediaInterface.getDuration();
    }

    public static long getAudioCachedDuration() {
        return instance().jzMediaInterface.getAudioCachedDuration();
    }

    public static int getVideoWidth() {
        return instance().jzMediaInterface.getVideoWidth();
    }

    public static int getVideoHeight() {
        return instance().jzMediaInterface.getVideoHeight();
    }

    public static long getTcpSpeed() {
        return instance().jzMediaInterface.getTcpSpeed();
    }

    public static long getVideoCachedDuration() {
        return instance().jzMediaInterface.getVideoCachedDuration();
    }

    public static float getVideoOutputFramesPerSecond() {
        return instance().jzMediaInterface.getVideoOutputFramesPerSecond();
    }

    public static float getVideoDecodeFramesPerSecond() {
        return instance().jzMediaInterface.getVideoDecodeFramesPerSecond();
    }

    public static long getBitRate() {
        return instance().jzMediaInterface.getBitRate();
    }

    public static int getVideoDecoder() {
        return instance().jzMediaInterface.getVideoDecoder();
    }

    public static long getVideoCachedBytes() {
        return instance().jzMediaInterface.getVideoCachedBytes();
    }

    public static long getAudioCachedBytes() {
        return instance().jzMediaInterface.getAudioCachedBytes();
    }

    public static void pause() {
        instance().jzMediaInterface.pause();
    }

    public static void stop() {
        instance().jzMediaInterface.stop();
    }

    public static void start() {
        instance().jzMediaInterface.start();
    }

    public static void resume() {

    }

    public static void seek(long seek) {
        instance().jzMediaInterface.seek(seek);
    }

    public void reset() {
        FTLog.e(Tag.ChoicenessFragment, "reset>>>");
        // The flag is cleared before queuing, so isCanPlay reports false from this call until
        // setCanPlay runs.
        instance().isCanPlay = false;
        // Discards any prepare or release still waiting in the queue, so only the reset runs next.
        mMediaHandler.removeCallbacksAndMessages(null);
        Message msg = new Message();
        msg.what = HANDLER_RESET;
        mMediaHandler.sendMessage(msg);
    }

    public static void setCanPlay() {
        FTLog.e(Tag.ChoicenessFragment, "setCanPlay>>>");
        instance().isCanPlay = true;
    }

    public static boolean isPlaying() {
        return instance().jzMediaInterface.isPlaying();
    }

    public void releaseMediaPlayer() {
        // Clearing the queue first means a prepare that was sent but not yet handled is dropped
        // rather than run after this release.
        mMediaHandler.removeCallbacksAndMessages(null);
        Message msg = new Message();
        msg.what = HANDLER_RELEASE;
        mMediaHandler.sendMessage(msg);
    }

    public static boolean isCanPlay() {
        return instance().isCanPlay;
    }


    public class MediaHandler extends Handler {
        public MediaHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_PREPARE:
                    // Sizes are zeroed before the new source is prepared so values from the
                    // previous video do not linger.
                    currentVideoWidth = 0;
                    currentVideoHeight = 0;


                    jzMediaInterface.prepare();
                    // The surface is attached after prepare; the old Surface is released before a
                    // fresh one wraps the same saved texture, so only one wrapper stays alive.
                    if (savedSurfaceTexture != null) {
                        if (surface != null) surface.release();
                        surface = new Surface(savedSurfaceTexture);
                        jzMediaInterface.setSurface(surface);
                    }
                    break;
                case HANDLER_RELEASE:
                    jzMediaInterface.release();
                    break;
                case HANDLER_RESET:
                    jzMediaInterface.reset();
                    break;
            }
        }
    }

    public void prepare() {
        // Release and prepare go to the same single-threaded queue, so the backend is released
        // before it is prepared again.
        releaseMediaPlayer();
        Message msg = new Message();
        msg.what = HANDLER_PREPARE;
        mMediaHandler.sendMessage(msg);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Ignored while no current player is registered in QmzbVideoPlayerManager.
        if (QmzbVideoPlayerManager.getCurrentJzvd() == null) return;

        // First texture: keep it and start preparing. Later textures: put the saved texture back
        // on the static textureView so the Surface already attached to the backend keeps drawing
        // into the new view.
        if (savedSurfaceTexture == null) {
            savedSurfaceTexture = surface;
            prepare();
        } else {
            textureView.setSurfaceTexture(savedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the view release the texture; that only happens when none is saved,
        // and false keeps the saved texture alive for reuse.
        return savedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
