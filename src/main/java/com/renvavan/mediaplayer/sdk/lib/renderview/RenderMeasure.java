/*
 * Used by both render views: they pass their setters straight through, call measure from onMeasure
 * and then read getMeasuredWidth and getMeasuredHeight. measure must run before the getters mean
 * anything; until then both are 0. Only the sizes in the measure specs are read, never their
 * modes.
 */
package com.renvavan.mediaplayer.sdk.lib.renderview;

import android.view.View;

/**
 * Works out a render view's size from the video size, its sample aspect ratio, the rotation and
 * the aspect mode (IRenderView.AR_*).
 */
final class RenderMeasure {
    private int videoWidth;
    private int videoHeight;
    /**
     * 0 means no sample aspect ratio; it is applied only when both parts are positive.
     */
    private int sarNum;
    private int sarDen;
    private int rotation;
    private int aspectRatio = IRenderView.AR_ASPECT_FIT_PARENT;
    private int measuredWidth;
    private int measuredHeight;

    void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    void setVideoSampleAspectRatio(int sarNum, int sarDen) {
        this.sarNum = sarNum;
        this.sarDen = sarDen;
    }

    void setVideoRotation(int degree) {
        this.rotation = degree;
    }

    void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    int getMeasuredWidth() {
        return measuredWidth;
    }

    int getMeasuredHeight() {
        return measuredHeight;
    }

    void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int availWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int availHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        boolean rotated = rotation == 90 || rotation == 270;
        if (videoWidth <= 0 || videoHeight <= 0 || availWidth <= 0 || availHeight <= 0
                || aspectRatio == IRenderView.AR_MATCH_PARENT) {
            // No video size yet, no room given, or stretching: take what the parent offers.
            measuredWidth = availWidth;
            measuredHeight = availHeight;
            // A rotated view swaps the parent's sides here as well, so once turned it still spans
            // the parent.
            if (rotated) {
                measuredWidth = availHeight;
                measuredHeight = availWidth;
            }
            return;
        }

        // Aspect (width / height) of the picture as it appears on screen.
        double aspect;
        if (aspectRatio == IRenderView.AR_16_9_FIT_PARENT) {
            aspect = 16.0 / 9.0;
        } else if (aspectRatio == IRenderView.AR_4_3_FIT_PARENT) {
            aspect = 4.0 / 3.0;
        } else {
            // For 720x576 with a sample ratio of 16:15: 1.25 * 16 / 15 = 1.333.
            aspect = (double) videoWidth / videoHeight;
            if (sarNum > 0 && sarDen > 0) {
                aspect = aspect * sarNum / sarDen;
            }
        }
        if (rotated) {
            // A 90 or 270 degree turn shows the picture on its side, so 16:9 becomes 9:16.
            aspect = 1.0 / aspect;
        }

        // FILL covers the parent (one side overflows), the others fit inside it.
        boolean parentWider = (double) availWidth / availHeight > aspect;
        int shownWidth;
        int shownHeight;
        // Fitting uses the full height when the parent is wider, filling uses it when the parent
        // is narrower. For a 640x480 video (aspect 1.333) in a 1080x1920 parent, FIT takes the
        // else branch and gives 1080x810, while FILL takes this branch and gives 2560x1920.
        if (parentWider != (aspectRatio == IRenderView.AR_ASPECT_FILL_PARENT)) {
            shownHeight = availHeight;
            shownWidth = (int) Math.round(availHeight * aspect);
        } else {
            shownWidth = availWidth;
            shownHeight = (int) Math.round(availWidth / aspect);
        }

        // A rotated view is laid out unrotated, so its own sides are swapped.
        measuredWidth = rotated ? shownHeight : shownWidth;
        // For that 640x480 video turned 90 degrees in the same parent: aspect 0.75, the parent's
        // 0.5625 is narrower, so the picture is 1080x1440 and the view measures 1440x1080, which
        // shows as 1080x1440 once rotated.
        measuredHeight = rotated ? shownWidth : shownHeight;
    }
}
