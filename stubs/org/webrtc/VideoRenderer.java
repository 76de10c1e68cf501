// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

import java.nio.ByteBuffer;

public class VideoRenderer {
    private final Callbacks callbacks;

    public interface Callbacks {
        void renderFrame(I420Frame frame);
    }

    /** A video frame, either YUV planes or a texture. None is produced here. */
    public static class I420Frame {
        public final int width;
        public final int height;
        public final int[] yuvStrides;
        public ByteBuffer[] yuvPlanes;
        public final boolean yuvFrame;
        public int textureId;
        public int rotationDegree;

        private I420Frame(int width, int height, int rotationDegree, int[] yuvStrides, ByteBuffer[] yuvPlanes, int textureId) {
            this.width = width;
            this.height = height;
            this.rotationDegree = rotationDegree;
            this.yuvStrides = yuvStrides;
            this.yuvPlanes = yuvPlanes;
            this.textureId = textureId;
            this.yuvFrame = yuvPlanes != null;
        }
    }

    public VideoRenderer(Callbacks callbacks) { this.callbacks = callbacks; }

    /** Hands a frame back after rendering or dropping it; frames here hold no native buffer. */
    public static void renderFrameDone(I420Frame frame) { }
}
