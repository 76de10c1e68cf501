// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

import android.graphics.Rect;

public interface CameraVideoCapturer extends VideoCapturer {
    void switchCamera(CameraSwitchHandler switchEventsHandler);
    void switchCameraFlashMode(CameraFlashModeSwitchHandler handler);
    void switchCameraFocusMode(CameraFocusModeSwitchHandler handler);
    void handleFocusMetering(Rect focusArea);
    void handleZoom(boolean isZoomIn);

    interface CameraEventsHandler {
        int onTextureFrameCaptured(int width, int height, int outputWidth, int outputHeight, int srcTexture,
                                   float[] transformMatrix, int rotationDegree, long timestampNs, int mirror);
        void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timestamp);
        void onCameraError(String errorDescription);
        void onCameraOpening(String cameraName);
        void onCameraClosed();
        void onFirstFrameAvailable();
        void onCameraFreezed(String errorDescription);
        void onCameraDisconnected();
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);
        void onCameraSwitchError(String errorDescription);
    }

    interface CameraFlashModeSwitchHandler {
        void onCameraFlashModeSwitchDone(String newFlashMode);
        void onCameraFlashModeSwitchError(String errorDescription);
    }

    interface CameraFocusModeSwitchHandler {
        void onCameraFocusModeSwitchDone(String newFocusMode);
        void onCameraFocusModeSwitchError(String errorDescription);
    }
}
