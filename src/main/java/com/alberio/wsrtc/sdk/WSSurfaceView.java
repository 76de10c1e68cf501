/*
 * A WebRTC video renderer view that turns touch gestures into camera commands sent through a
 * pluggable CameraProxy. One finger lifted in manual focus mode becomes a focus metering
 * rectangle. Two fingers moving closer or apart become one zoom step per move event. With no proxy
 * set, or with automatic control switched off, every touch goes to the base renderer.
 */
package com.alberio.wsrtc.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alberio.wsrtc.utils.CameraUtils;

import org.webrtc.SurfaceViewRenderer;

public class WSSurfaceView extends SurfaceViewRenderer {
    /**
     * Last measured spacing between two fingers, in pixels. It is reset on POINTER_DOWN, so the
     * first MOVE compares against the spacing at the moment the second finger landed.
     */
    private float oldDist = 1f;
    private CameraProxy mCameraProxy = null;
    private boolean mAutoCameraControl = true;
    private boolean mIsCameraManualFocusMode = false;

    public WSSurfaceView(Context context) {
        super(context, null);
    }

    public WSSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checked first, so a null proxy is never called below.
        if (mCameraProxy == null || !mAutoCameraControl) {
            return super.onTouchEvent(event);
        } else if (event.getPointerCount() == 1) {
            if (event.getAction() == MotionEvent.ACTION_UP && mIsCameraManualFocusMode) {
                // Turns the tap into fractions of the view size before CameraUtils builds the
                // rectangle; for example, x=540 in a 1080-pixel-wide view gives 0.5.
                float x = event.getX() / getWidth();
                float y = event.getY() / getHeight();
                mCameraProxy.handleFocusMetering(CameraUtils.calculateTapArea(getContext(), x, y, 1.0F));
            }
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = getFingerSpacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float newDist = getFingerSpacing(event);
                    // Equal spacing issues no zoom. oldDist is updated on every move either way,
                    // so each step compares against the previous sample, not the starting one.
                    if (newDist > oldDist) {
                        mCameraProxy.handleZoom(true);
                    } else if (newDist < oldDist) {
                        mCameraProxy.handleZoom(false);
                    }
                    oldDist = newDist;
                    break;
            }
        }

        // The event is reported as consumed even when no camera call was made, so the view keeps
        // receiving the rest of the gesture.
        return true;
    }

    /**
     * Straight-line distance between pointers 0 and 1. It is only called from the multi-pointer
     * branch, so index 1 exists.
     */
    private static float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public void setCameraProxy(CameraProxy proxy) {
        mCameraProxy = proxy;
    }

    public void setAutoCameraControl(boolean needAuto) {
        mAutoCameraControl = needAuto;
    }

    public boolean isAutoCameraControl() {
        return mAutoCameraControl;
    }

    public void setCameraManualFocusMode(boolean needManual) {
        mIsCameraManualFocusMode = needManual;
    }

    public boolean isCameraManualFocusMode() {
        return mIsCameraManualFocusMode;
    }

    public interface CameraProxy {
        void handleFocusMetering(Rect rect);

        void handleZoom(boolean zoomIn);
    }
}
