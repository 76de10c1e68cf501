/*
 * convert is the only entry point. It lazily builds its GL helpers, renders the source into its
 * own framebuffer, reads the pixels back into mRgba and packs them into the caller's buffer. The
 * framebuffer, its texture and the read-back buffer are rebuilt only when the frame size changes,
 * so a steady size reuses them. For OES sources the camera filter first turns the external texture
 * into a 2D one. All objects belong to the GL context current at convert and are freed by release.
 */
package com.alberio.wsrtc.media.drawer;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.alberio.wsrtc.filter2.CameraInputFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.webrtc.EglBase;

/**
 * Reads a texture back as an I420 frame: the texture is drawn through its matrix into an RGBA
 * framebuffer of the frame size, read with glReadPixels and converted (BT.601) into Y, U and V
 * planes. Works in the GL context current on the calling thread (the drawer's); the shared
 * context argument may be null for that.
 */
public class YuvConverter {

    /** The kind of texture converted: the camera's external texture or an ordinary 2D one. */
    public enum ConvertType {
        OES, RGB
    }

    private static final float[] IDENTITY = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY, 0);
    }

    private final ConvertType mType;
    private CameraInputFilter mOesFilter;
    private TexturePreviewFilter mDrawer;
    private int[] mFrameBuffer;
    private int[] mFrameTexture;
    private int mFrameWidth;
    private int mFrameHeight;
    /**
     * Holds width x height x 4 bytes, e.g. 1,228,800 for 640x480; sized by prepareFrameBuffer.
     */
    private ByteBuffer mRgba;

    public YuvConverter(ConvertType type, EglBase.Context sharedContext) {
        mType = type;
    }

    /**
     * Writes width x height I420 into buf: the Y plane (height rows of stride bytes), then U and V
     * (height/2 rows of stride/2 bytes each), top row first.
     */
    public void convert(ByteBuffer buf, int width, int height, int stride, int srcTextureId,
                        float[] transformMatrix) {
        if (mDrawer == null) {
            mDrawer = new TexturePreviewFilter();
        }
        int texture = srcTextureId;
        float[] matrix = transformMatrix;
        if (mType == ConvertType.OES) {
            if (mOesFilter == null) {
                mOesFilter = new CameraInputFilter();
                mOesFilter.init();
            }
            // Sized to the output frame, so the camera pass renders at width x height.
            mOesFilter.onFilterChanged(width, height, width, height);
            // The transform goes into the camera pass, so the 2D draw that follows uses identity
            // and doesn't apply it a second time.
            texture = mOesFilter.onDrawFrame(srcTextureId, transformMatrix != null ? transformMatrix : IDENTITY);
            matrix = IDENTITY;
        }
        prepareFrameBuffer(width, height);
        // Binding here sends the draw and glReadPixels to the private framebuffer instead of the
        // screen; the default framebuffer is bound again right after.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        mDrawer.drawTexture(texture, matrix, 0, 0, width, height, width, height);
        // clear resets the position, so glReadPixels fills the buffer from its start.
        mRgba.clear();
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mRgba);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        rgbaToI420(mRgba, width, height, buf, stride);
    }

    private void prepareFrameBuffer(int width, int height) {
        // Same size as last time: everything is kept, and the per-frame cost is only the draw and
        // the read.
        if (mFrameBuffer != null && width == mFrameWidth && height == mFrameHeight) {
            return;
        }
        releaseFrameBuffer();
        mFrameWidth = width;
        mFrameHeight = height;
        mFrameBuffer = new int[1];
        mFrameTexture = new int[1];
        GLES20.glGenTextures(1, mFrameTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFrameTexture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glGenFramebuffers(1, mFrameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, mFrameTexture[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        mRgba = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
    }

    private void releaseFrameBuffer() {
        if (mFrameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, mFrameBuffer, 0);
            GLES20.glDeleteTextures(1, mFrameTexture, 0);
            mFrameBuffer = null;
            mFrameTexture = null;
        }
    }

    /**
     * GL rows start at the bottom, so row (height - 1 - y) of the read-back is image row y. Each
     * 2x2 block takes the chroma of its top-left pixel.
     */
    private static void rgbaToI420(ByteBuffer rgba, int width, int height, ByteBuffer out, int stride) {
        // Example for 640x480 with stride 640: uvStride is 320, U starts at 307200, V at 384000,
        // and the frame ends at 460800 bytes, so buf must hold at least that.
        int uvStride = stride / 2;
        int uOffset = stride * height;
        int vOffset = uOffset + uvStride * (height / 2);
        for (int y = 0; y < height; y++) {
            int row = (height - 1 - y) * width * 4;
            for (int x = 0; x < width; x++) {
                int p = row + x * 4;
                int r = rgba.get(p) & 0xff;
                int g = rgba.get(p + 1) & 0xff;
                int b = rgba.get(p + 2) & 0xff;
                // Studio-range luma: white (255,255,255) gives (56100+128)>>8 = 219, plus 16 is
                // 235; black gives 0 + 16 = 16.
                out.put(y * stride + x, (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
                // For white, U is ((0+128)>>8)+128 = 128, and V likewise, the neutral chroma
                // value.
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int uv = (y / 2) * uvStride + x / 2;
                    out.put(uOffset + uv, (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                    out.put(vOffset + uv, (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
                }
            }
        }
    }

    /**
     * Frees the GL objects; call on the GL thread.
     */
    public void release() {
        // Frees the framebuffer first, then the filters; the next convert rebuilds whatever it
        // needs.
        releaseFrameBuffer();
        if (mOesFilter != null) {
            mOesFilter.destroy();
            mOesFilter = null;
        }
        if (mDrawer != null) {
            mDrawer.destroy();
            mDrawer = null;
        }
    }
}
