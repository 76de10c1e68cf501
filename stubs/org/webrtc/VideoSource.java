// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

/** Keeps its capturer and the requested formats; no frame is produced. */
public class VideoSource {
    private final VideoCapturer capturer;
    private int width, height, fps, imageFormat;

    VideoSource(VideoCapturer capturer) { this.capturer = capturer; }

    public void adaptOutputFormat(int width, int height, int fps) { this.width = width; this.height = height; this.fps = fps; }

    public void adaptInputImageFormat(int imageFormat) { this.imageFormat = imageFormat; }

    /**
     * Empty here, while the library frees its native source.
     */
    public void dispose() { }
}
