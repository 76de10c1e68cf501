/*
 * Measures the video surface so the picture keeps its aspect ratio. setVideoSize stores the stream
 * size and asks for a new layout, and onMeasure then shrinks one side of the space offered. Until
 * both sizes are above zero, the view takes the default size for its measure specs.
 */
package com.dalrilia.mryan.quanminzhibo.plugin;

import android.content.Context;
import android.view.TextureView;

/**
 * The shared video surface. Once the video size is known it measures itself to the largest size
 * with the video's aspect ratio that fits the space given, turned by a 90 or 270 degree rotation.
 */
public class QmzbTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public QmzbTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        // Reporting the same size again skips requestLayout, so repeated reports cost no layout
        // pass.
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Only exactly 90 and 270 count as turned; any other angle is measured as unrotated.
            boolean turned = getRotation() == 90 || getRotation() == 270;
            int vw = turned ? videoHeight : videoWidth;
            int vh = turned ? videoWidth : videoHeight;
            // Fit inside width x height: whichever side is the tighter one decides.
            if ((long) vw * height > (long) width * vh) {
                // Example: a 1920x1080 video in 1080x1920 gives 1920*1920 > 1080*1080, so height
                // becomes 1080*1080/1920 = 607. The long casts keep these products from
                // overflowing int.
                height = (int) ((long) width * vh / vw);
            } else {
                width = (int) ((long) height * vw / vh);
            }
            if (turned) {
                // The view is drawn rotated, so its own width is the on-screen height.
                int swap = width;
                width = height;
                height = swap;
            }
        }
        setMeasuredDimension(width, height);
    }
}
