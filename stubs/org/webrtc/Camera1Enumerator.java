// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

/** There is no camera capture in this build: no device is listed and no capturer is made. */
public class Camera1Enumerator implements CameraEnumerator {
    private final boolean captureToTexture;

    /**
     * captureToTexture is stored but never read; WebRTC uses it to choose texture capture.
     */
    public Camera1Enumerator(boolean captureToTexture) { this.captureToTexture = captureToTexture; }

    @Override public String[] getDeviceNames() { return new String[0]; }
    @Override public boolean isFrontFacing(String deviceName) { return false; }
    @Override public boolean isBackFacing(String deviceName) { return false; }
    @Override public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) { return null; }
}
