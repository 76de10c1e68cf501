/*
 * Holds one selectable GlFilter built by a FilterFactory and runs it over a full-screen quad using
 * its own vertex and texture-coordinate buffers. createFilter swaps the active filter and applies
 * the last known sizes, and onFilterChanged re-initializes it when sizes change. onDrawFrame
 * returns the filter's output texture, or the input texture when no filter exists.
 */
package com.alberio.wsrtc.media.drawer;

import android.content.Context;
import android.opengl.Matrix;

import com.alberio.wsrtc.filter2.CubeTextures;
import com.alberio.wsrtc.filter2.GlFilter;
import com.alberio.wsrtc.filter2.Rotation;
import com.alberio.wsrtc.filter.style.FilterFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VideoMagicFilter {
    private static final String TAG = "VideoMagicFilter";
    private GlFilter mFilters = null;
    private FilterFactory mFilterFactory = null;
    private int mFilterType    = 0;
    private int mDisplayWidth  = 0;
    private int mDisplayHeight = 0;
    private int mOutputWidth   = 0;
    private int mOutputHeight  = 0;
    private FloatBuffer mGLCubeBuffer;
    private FloatBuffer mGLTextureBuffer;

    public VideoMagicFilter() {
        mFilterFactory = new FilterFactory("wsfilter");

        // Direct, native-order buffers of four bytes per float, rewound after filling so drawing
        // starts at the first element.
        mGLCubeBuffer = ByteBuffer.allocateDirect(CubeTextures.CUBE_VERTICES.length
                * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) mGLCubeBuffer.put(CubeTextures.CUBE_VERTICES)).position(0);

        mGLTextureBuffer = ByteBuffer.allocateDirect(CubeTextures.TEXTURE_COORDS.length
                * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) mGLTextureBuffer.put(CubeTextures.getTextureCoords(Rotation.NORMAL, false, true))).position(0);
    }

    /**
     * A vertical flip about y = 0.5: y = 0.2 becomes 0.8 after translating, negating and
     * translating back.
     */
    private void filpMatrix(float[] matrix){
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f);
        Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f);
    }

    public int createFilter(int type, Context context) {
        int result = 0;
        mFilterType = type;

        // The previous filter is destroyed before the new one is made, so only one exists at a
        // time.
        if (mFilters != null) {
            mFilters.destroy();
            mFilters = null;
        }

        mFilters = mFilterFactory.createFilter(mFilterType, context);
        // An unknown type falls back to type 0, and mFilterType records the type actually in use.
        if (mFilters == null) {
            mFilterType = 0;
            mFilters = mFilterFactory.createFilter(mFilterType, context);
        }

        if (mFilters != null) {
            mFilters.init();
            mFilters.onDisplaySizeChanged(mDisplayWidth, mDisplayHeight);
            mFilters.onOutputSizeChanged(mOutputWidth, mOutputHeight);
        }

        // Returns -1 only when a filter exists but reports that it is not initialized; it returns
        // 0 even if type 0 also yields no filter.
        if (mFilters != null && mFilters.isInitialized() == false) {
            result = -1;
        }

        return result;
    }

    public synchronized void destroy() {
        if (mFilters != null) {
            mFilters.destroy();
            mFilters = null;
        }
        if (mGLCubeBuffer != null) {
            ((Buffer) mGLCubeBuffer).clear();
            mGLCubeBuffer = null;
        }
        if (mGLTextureBuffer != null) {
            ((Buffer) mGLTextureBuffer).clear();
            mGLTextureBuffer = null;
        }

        mFilterFactory = null;
    }

    public int getFilterType() {
        return mFilterType;
    }

    public void initFilter() {
    }

    public int onDrawFrame(int textureId) {
        int result = textureId;
        // Without a filter, the input texture id passes through unchanged.
        if (mFilters != null) {
            result = mFilters.onDrawFrame(textureId, mGLCubeBuffer, mGLTextureBuffer);
        }
        return result;
    }

    public void onFilterChanged(int width, int height,
                               int outputWidth, int outputHeight) {
        if ( (mDisplayWidth != width) || (mDisplayHeight != height) ||
            (mOutputWidth != outputWidth) || (mOutputHeight != outputHeight)) {
            mDisplayWidth = width;
            mDisplayHeight = height;
            mOutputWidth = outputWidth;
            mOutputHeight = outputHeight;

            // The filter is initialized again before the new sizes are applied, in the same order
            // as createFilter.
            if (mFilters != null) {
                mFilters.init();
                mFilters.onDisplaySizeChanged(mDisplayWidth, mDisplayHeight);
                mFilters.onOutputSizeChanged(mOutputWidth, mOutputHeight);
            }
        }
    }

    public void setFilterLevel(int level) {
        if (mFilters != null) {
            mFilters.setLevel(level);
        }
    }
}
