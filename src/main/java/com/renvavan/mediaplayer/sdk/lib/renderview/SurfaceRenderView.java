/*
 * Wraps a SurfaceView as an IRenderView: SurfaceHolder callbacks are turned into RenderCallback
 * events, and the surface state they record (created flag, format, size) lets callbacks added
 * later be brought up to date. Layout is handed to a RenderMeasure, and a player is attached
 * through Handle, which passes this view's SurfaceHolder to setDisplay.
 */
package com.renvavan.mediaplayer.sdk.lib.renderview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Render view on a SurfaceView. The surface buffer is fixed to the video size, so playback waits
 * for onSurfaceChanged with that size (shouldWaitForResize). A SurfaceView cannot be rotated, so
 * the rotation is left to the decoder.
 */
public class SurfaceRenderView extends SurfaceView implements IRenderView {
    /**
     * Holds video size, sample ratio and aspect mode between measure passes; rotation is never set
     * on it, so it stays 0 here.
     */
    private final RenderMeasure measure = new RenderMeasure();
    private final List<RenderCallback> callbacks = new ArrayList<RenderCallback>();
    private final Handle handle = new Handle();
    /**
     * True between surfaceCreated and surfaceDestroyed; bindToMediaPlayer and addRenderCallback
     * read it.
     */
    private boolean surfaceCreated;
    /**
     * True once surfaceChanged has given a size for the current surface; cleared on create and
     * destroy so a new surface starts with no known size.
     */
    private boolean sizeKnown;
    private int surfaceFormat;
    /**
     * Format and size from the last surfaceChanged, replayed to callbacks added later.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceCreated = true;
                // A new surface has no size yet; surfaceChanged follows with it, so 0, 0 is
                // reported here.
                sizeKnown = false;
                // A copy is iterated so a callback may add or remove callbacks during the event
                // without a ConcurrentModificationException.
                for (RenderCallback callback : new ArrayList<RenderCallback>(callbacks)) {
                    callback.onSurfaceCreated(handle, 0, 0);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                sizeKnown = true;
                surfaceFormat = format;
                surfaceWidth = width;
                surfaceHeight = height;
                for (RenderCallback callback : new ArrayList<RenderCallback>(callbacks)) {
                    callback.onSurfaceChanged(handle, format, width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceCreated = false;
                sizeKnown = false;
                for (RenderCallback callback : new ArrayList<RenderCallback>(callbacks)) {
                    callback.onSurfaceDestroyed(handle);
                }
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return true;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            measure.setVideoSize(videoWidth, videoHeight);
            // The buffer takes the video's own size while the view takes its measured size, and
            // the surface scales the buffer to the view. The size change leads to a surfaceChanged
            // with the video size, which is what shouldWaitForResize waits for.
            getHolder().setFixedSize(videoWidth, videoHeight);
            // requestLayout makes onMeasure run again with the new size.
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            measure.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    /**
     * Rotation is not stored, so measure always lays this view out unrotated.
     */
    @Override
    public void setVideoRotation(int degree) {
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measure.setAspectRatio(aspectRatio);
        requestLayout();
    }

    /**
     * A callback added while the surface exists is told about it at once.
     */
    @Override
    public void addRenderCallback(@NonNull RenderCallback callback) {
        callbacks.add(callback);
        if (surfaceCreated) {
            // The stored width and height go to onSurfaceCreated as well, unlike the live event,
            // which sends 0, 0.
            callback.onSurfaceCreated(handle, surfaceWidth, surfaceHeight);
            if (sizeKnown) {
                callback.onSurfaceChanged(handle, surfaceFormat, surfaceWidth, surfaceHeight);
            }
        }
    }

    @Override
    public void removeRenderCallback(@NonNull RenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes come from RenderMeasure, not from SurfaceView's own measuring.
        measure.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measure.getMeasuredWidth(), measure.getMeasuredHeight());
    }

    private class Handle implements SurfaceHolderHandle {
        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            if (mp != null) {
                // Without a surface a null holder is passed, never one whose surface is gone.
                mp.setDisplay(surfaceCreated ? getHolder() : null);
            }
        }

        @NonNull
        @Override
        public IRenderView getRenderView() {
            return SurfaceRenderView.this;
        }
    }
}
