/*
 * Contract shared by SurfaceRenderView and TextureRenderView so a caller can use either: it feeds
 * video size, sample aspect ratio and rotation in, and gets the drawing target back through
 * RenderCallback events carrying a SurfaceHolderHandle, which it attaches with bindToMediaPlayer.
 * shouldWaitForResize tells the caller whether to hold playback until the surface matches the
 * video.
 */
package com.renvavan.mediaplayer.sdk.lib.renderview;

import android.support.annotation.NonNull;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A view the player draws into. It sizes itself from the video and the aspect mode, and reports
 * its surface to the RenderCallbacks.
 */
public interface IRenderView {
    /**
     * Aspect modes, the values CNCVideoView passes to setAspectRatio.
     */
    int AR_ASPECT_FIT_PARENT = 0;   // whole video inside the parent, keeping its aspect
    int AR_ASPECT_FILL_PARENT = 1;  // parent covered, keeping the aspect; the overflow is cut
    int AR_MATCH_PARENT = 3;        // stretched to the parent
    int AR_16_9_FIT_PARENT = 4;     // shown as 16:9 inside the parent
    int AR_4_3_FIT_PARENT = 5;      // shown as 4:3 inside the parent

    View getView();

    /**
     * @return true when the surface is resized to the video size, so playback should start only
     * once onSurfaceChanged reports that size
     */
    boolean shouldWaitForResize();

    /**
     * Both shown implementations ignore a width or height of 0 or below.
     */
    void setVideoSize(int videoWidth, int videoHeight);

    /**
     * Sample (pixel) aspect ratio as numerator and denominator; it scales the width when the view
     * measures itself.
     */
    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    /**
     * Degrees; only 90 and 270 swap width and height when measuring.
     */
    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    /**
     * Adding while a surface exists replays onSurfaceCreated to the new callback.
     */
    void addRenderCallback(@NonNull RenderCallback callback);

    void removeRenderCallback(@NonNull RenderCallback callback);

    /**
     * The surface of a render view.
     */
    interface SurfaceHolderHandle {
        /**
         * Makes mp draw into this surface (none while the surface does not exist).
         */
        void bindToMediaPlayer(IMediaPlayer mp);

        @NonNull
        IRenderView getRenderView();
    }

    /**
     * Events over a surface's life: created, then any number of changes, then destroyed; the same
     * holder is passed each time.
     */
    interface RenderCallback {
        /**
         * @param width  could be 0 when the size is not known yet
         * @param height could be 0 when the size is not known yet
         */
        void onSurfaceCreated(@NonNull SurfaceHolderHandle holder, int width, int height);

        void onSurfaceChanged(@NonNull SurfaceHolderHandle holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull SurfaceHolderHandle holder);
    }
}
