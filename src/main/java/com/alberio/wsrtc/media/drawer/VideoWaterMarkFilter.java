/*
 * Draws a bitmap watermark onto an input texture with a FramebufferFilter built from the given
 * position value and initialised in the constructor. Each frame sets the rotation and flips before
 * drawing, and the output texture id is returned. Sizes are forwarded only when they change, and
 * destroy releases the filter and both coordinate buffers.
 */
package com.alberio.wsrtc.media.drawer;

import android.graphics.Bitmap;

import com.alberio.wsrtc.filter.FramebufferFilter;
import com.alberio.wsrtc.filter2.CubeTextures;
import com.alberio.wsrtc.filter2.GlFilter;
import com.alberio.wsrtc.filter2.Rotation;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VideoWaterMarkFilter {
    private static final String TAG = "VideoWaterMarkFilter";

    private GlFilter mWaterMarkFilter;

    private int mDisplayWidth = 0;
    private int mDisplayHeight = 0;

    private int mOutputWidth = 0;
    private int mOutputHeight = 0;

    private FloatBuffer mGLCubeBuffer;
    private FloatBuffer mWaterGLTextureBuffer;

    /**
     * Unlike the style wrapper, the filter is created and initialised at construction, so later
     * calls can use it without a null check until destroy.
     */
    public VideoWaterMarkFilter(float waterMarkPosition) {
        mWaterMarkFilter = new FramebufferFilter(waterMarkPosition);

        mGLCubeBuffer = ByteBuffer.allocateDirect(CubeTextures.CUBE_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) mGLCubeBuffer.put(CubeTextures.CUBE_VERTICES)).position(0);

        // Texture coordinates start from the NORMAL rotation with the last flag set, the same
        // layout the style wrapper uses.
        mWaterGLTextureBuffer = ByteBuffer.allocateDirect(CubeTextures.TEXTURE_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) mWaterGLTextureBuffer.put(CubeTextures.getRotation(Rotation.NORMAL, false, true))).position(0);

        mWaterMarkFilter.init();
    }

    public synchronized void destroy() {
        if (mWaterMarkFilter != null) {
            mWaterMarkFilter.destroy();
            mWaterMarkFilter = null;
        }

        if (mGLCubeBuffer != null) {
            ((Buffer) mGLCubeBuffer).clear();
            mGLCubeBuffer = null;

        }
        if (mWaterGLTextureBuffer != null) {
            ((Buffer) mWaterGLTextureBuffer).clear();
            mWaterGLTextureBuffer = null;
        }
    }

    /**
     * The rotation is set on every call before drawing, so a change in orientation or flips takes
     * effect on that same frame. The orientation angle is mapped through Rotation.fromAngle.
     */
    public int onDrawFrame(int textureID, int orientation, boolean flipHorizontal, boolean flipVertical) {
        mWaterMarkFilter.setRotation(Rotation.fromAngle(orientation), flipHorizontal, flipVertical);
        return mWaterMarkFilter.onDrawFrame(textureID,
                mGLCubeBuffer,
                mWaterGLTextureBuffer);
    }

    /**
     * Unchanged sizes return early. Unlike the style wrapper, there is no re-init here, and the
     * output size is applied before the display size.
     */
    public void onFilterChanged(int displayWidth, int displayHeight, int outputWidth, int outputHeight) {
        if (mDisplayWidth == displayWidth
                && mDisplayHeight == displayHeight
                && mOutputWidth == outputWidth
                && mOutputHeight == outputHeight) {

            return;
        }

        mDisplayWidth = displayWidth;
        mDisplayHeight = displayHeight;

        mOutputWidth = outputWidth;
        mOutputHeight = outputHeight;

        mWaterMarkFilter.onOutputSizeChanged(mOutputWidth, mOutputHeight);
        mWaterMarkFilter.onDisplaySizeChanged(mDisplayWidth, mDisplayHeight);
    }

    /**
     * The bitmap is forwarded as-is to the framebuffer filter, which draws it as the watermark.
     */
    public void setBitmap(Bitmap bitmap) {
        mWaterMarkFilter.setBitmap(bitmap);
    }
}
