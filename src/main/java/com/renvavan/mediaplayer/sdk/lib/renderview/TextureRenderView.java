/*
 * Wraps a TextureView as an IRenderView: the SurfaceTexture listener makes a Surface when the
 * texture appears, reports it to the RenderCallbacks, and releases it after they are told it is
 * gone. Handle gives that Surface to a player via setSurface, while RenderMeasure and setRotation
 * take care of sizing and turning.
 */
package com.renvavan.mediaplayer.sdk.lib.renderview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Render view on a TextureView. The texture takes any size and the view rotates itself, so
 * playback need not wait for a resize. getBitmap() (TextureView) gives screenshots.
 */
public class TextureRenderView extends TextureView implements IRenderView {
    private final RenderMeasure measure = new RenderMeasure();
    private final List<RenderCallback> callbacks = new ArrayList<RenderCallback>();
    private final Handle handle = new Handle();
    /**
     * Non-null exactly while the texture is available; it also serves as the created flag for
     * addRenderCallback and bindToMediaPlayer.
     */
    private Surface surface;
    private int surfaceWidth;
    private int surfaceHeight;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // One Surface wraps the texture for its whole life, and the player draws into it.
                surface = new Surface(surfaceTexture);
                surfaceWidth = width;
                surfaceHeight = height;
                for (RenderCallback callback : new ArrayList<RenderCallback>(callbacks)) {
                    callback.onSurfaceCreated(handle, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                surfaceWidth = width;
                surfaceHeight = height;
                for (RenderCallback callback : new ArrayList<RenderCallback>(callbacks)) {
                    // TextureView reports no pixel format, so 0 is passed.
                    callback.onSurfaceChanged(handle, 0, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Callbacks are told first so they can unbind the player while the Surface is
                // still valid; it is released only afterwards.
                for (RenderCallback callback : new ArrayList<RenderCallback>(callbacks)) {
                    callback.onSurfaceDestroyed(handle);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // The TextureView releases the texture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }

    /**
     * Lets callers outside the callbacks bind a player at any time; before a texture exists the
     * handle passes a null Surface.
     */
    public SurfaceHolderHandle getSurfaceHolder() {
        return handle;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return false;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Unlike SurfaceRenderView no fixed buffer size is set; only the layout changes.
        if (videoWidth > 0 && videoHeight > 0) {
            measure.setVideoSize(videoWidth, videoHeight);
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

    @Override
    public void setVideoRotation(int degree) {
        measure.setVideoRotation(degree);
        // setRotation turns the drawing about the view's center, and measure swaps the sides so
        // the turned picture fits the parent.
        setRotation(degree);
        requestLayout();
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
        // Only onSurfaceCreated is replayed, with the last known texture size; no onSurfaceChanged
        // follows, since that size is already given.
        if (surface != null) {
            callback.onSurfaceCreated(handle, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(@NonNull RenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measure.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measure.getMeasuredWidth(), measure.getMeasuredHeight());
    }

    private class Handle implements SurfaceHolderHandle {
        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            if (mp != null) {
                // surface is null when no texture exists, so the player is then given no surface.
                mp.setSurface(surface);
            }
        }

        @NonNull
        @Override
        public IRenderView getRenderView() {
            return TextureRenderView.this;
        }
    }
}
