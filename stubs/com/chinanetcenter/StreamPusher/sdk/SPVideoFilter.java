// Stand-in for the Wangsu stream pusher com.chinanetcenter.StreamPusher (not served by Maven Central): plain stand-in, only the members this app calls.
package com.chinanetcenter.StreamPusher.sdk;

import java.nio.FloatBuffer;

/** A filter in the pusher's GL chain; without GL nothing is drawn and the input texture is returned. */
public class SPVideoFilter {
    protected boolean mFlip;
    private boolean initialized;
    private int outputWidth;
    private int outputHeight;

    public interface CameraPreviewFrameListener {
        void onCameraPreviewFrameCaptured(byte[] data, int width, int height, int cameraId, int rotation, long timeStamp);
    }

    /**
     * The shader sources are ignored in this stub, and no GL program is ever compiled, not even by
     * initFilter.
     */
    public SPVideoFilter(String vertexShader, String fragmentShader) { }

    public final void initFilter() {
        onInit();
        initialized = true;
        onInitialized();
    }

    public final void destroyFilter() {
        initialized = false;
        onDestroy();
    }

    protected void onInit() { }
    public void onInitialized() { }
    protected void onDestroy() { }

    public void onOutputSizeChanged(int width, int height) { outputWidth = width; outputHeight = height; }

    public void setFlip(boolean flip) { mFlip = flip; }

    public int onDrawFrame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) { return textureId; }
}
