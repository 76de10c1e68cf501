/*
 * Runs an input texture through one style filter that can be swapped by name, and returns the
 * resulting texture. The filter comes from a factory keyed "wsfilter". The last display size,
 * output size and level are cached so that each newly created filter is initialised and brought up
 * to the current state. onDrawFrame draws through the filter with full-screen vertex and
 * texture-coordinate buffers built once here. With no filter present, it returns the input texture
 * unchanged.
 */
package com.alberio.wsrtc.media.drawer;

import android.content.Context;

import com.alberio.wsrtc.filter.style.GPUImageFilterFactory;
import com.alberio.wsrtc.filter2.CubeTextures;
import com.alberio.wsrtc.filter2.GlFilter;
import com.alberio.wsrtc.filter2.Rotation;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VideoStyleFilter {
    private static final String TAG = "VideoStyleFilter";

    private GlFilter mFilters = null;
    private GPUImageFilterFactory mFilterFactory = null;

    private String mFilterType = null;

    private int mDisplayWidth = 0;
    private int mDisplayHeight = 0;

    private int mOutputWidth = 0;
    private int mOutputHeight = 0;

    private FloatBuffer mGLCubeBuffer;
    private FloatBuffer mGLTextureBuffer;

    private int mFilterLevel = 5;


    public VideoStyleFilter() {
        mFilterFactory = new GPUImageFilterFactory("wsfilter");

        // OpenGL reads vertex arrays from native memory, so the buffers are direct and
        // native-ordered, at 4 bytes per float; position is reset to 0 after the put so drawing
        // reads from the first element.
        mGLCubeBuffer = ByteBuffer.allocateDirect(CubeTextures.CUBE_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) mGLCubeBuffer.put(CubeTextures.CUBE_VERTICES)).position(0);

        mGLTextureBuffer = ByteBuffer.allocateDirect(CubeTextures.TEXTURE_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) mGLTextureBuffer.put(CubeTextures.getRotation(Rotation.NORMAL, false, true))).position(0);
    }

    public int createFilter(String filterName, Context context) {
        int result = 0;

        // A repeat of the current non-null name returns 0 without rebuilding, while a null name
        // always rebuilds. The name is recorded before creation, so if creation fails, asking
        // again for the same name is a no-op.
        if (filterName != null && filterName.equals(mFilterType)) {
            return result;
        }
        mFilterType = filterName;

        // The old filter is destroyed before the factory builds a new one, so at most one filter's
        // resources are held at a time.
        if(mFilters != null) {
            mFilters.destroy();
            mFilters = null;
        }
        GlFilter filter = mFilterFactory.createStyleFilter(filterName, context);
        mFilters = filter;

        // Replays the cached state onto the new filter. Before the first onFilterChanged the sizes
        // are still 0x0, and the level defaults to 5.
        if (mFilters != null) {
            mFilters.init();
            mFilters.onDisplaySizeChanged(mDisplayWidth, mDisplayHeight);
            mFilters.onOutputSizeChanged(mOutputWidth, mOutputHeight);
            mFilters.setLevel(mFilterLevel);
        }

        // The result is -1 only when a filter exists but reports itself uninitialised. A null
        // filter from the factory still returns 0 and leaves frames passing through.
        if (mFilters != null && !mFilters.isInitialized()) {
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

    public int getFilterLevel() {
        return mFilterLevel;
    }

    public String getFilterType() {
        return mFilterType;
    }

    public int onDrawFrame(int textureID) {
        int resultTextureId = textureID;

        if (mFilters != null) {
            resultTextureId = mFilters.onDrawFrame(textureID,
                    mGLCubeBuffer,
                    mGLTextureBuffer);
        }

        return resultTextureId;
    }

    /**
     * Identical sizes return early, avoiding a needless re-init. Otherwise the current filter is
     * re-initialised and given both sizes, but its level is not reapplied here.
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

        if (mFilters != null) {
            mFilters.init();
            mFilters.onDisplaySizeChanged(mDisplayWidth, mDisplayHeight);
            mFilters.onOutputSizeChanged(mOutputWidth, mOutputHeight);
        }
    }

    /**
     * The level is cached even with no filter so that the next createFilter applies it.
     */
    public void setFilterLevel(int proLevel) {
        mFilterLevel = proLevel;

        if (mFilters != null) {
            mFilters.setLevel(proLevel);
        }
    }
}
