/*
 * Wraps one BasicFilter to draw a texture onto a full-screen quad, holding the vertex and
 * texture-coordinate buffers it passes on every draw. initFilter must come before onDrawFrame,
 * onFilterChanged forwards size changes, setMirror rewrites the texture coordinates, and destroy
 * releases everything last.
 */
package com.alberio.wsrtc.media.drawer;

import android.opengl.Matrix;

import com.alberio.wsrtc.filter2.BasicFilter;
import com.alberio.wsrtc.filter2.CubeTextures;
import com.alberio.wsrtc.filter2.Rotation;
import com.alberio.wsrtc.utils.ALog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VideoDrawFilter {
    private static final String TAG = "VideoMagicFilter";
    private int                 mFilterType    = 0;
    private int                 mDisplayWidth  = 0;
    private int                 mDisplayHeight = 0;
    private int                 mOutputWidth   = 0;
    private int                 mOutputHeight  = 0;
    private BasicFilter mOutputFilter  = new BasicFilter();
    private FloatBuffer         mGLCubeBuffer;
    private FloatBuffer         mGLTextureBuffer;

    private boolean mIsMirror;

    public VideoDrawFilter() {
        // Direct, native-order float buffers (four bytes per float) hold the quad vertices; the
        // position is reset to 0 after the put so the filter reads from the first vertex.
        mGLCubeBuffer = ByteBuffer.allocateDirect(CubeTextures.CUBE_VERTICES.length
                * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) mGLCubeBuffer.put(CubeTextures.CUBE_VERTICES)).position(0);

        // Texture coordinates start with the second flag false, matching mIsMirror below, so
        // setMirror only rewrites the buffer when the state really changes.
        mGLTextureBuffer = ByteBuffer.allocateDirect(CubeTextures.TEXTURE_COORDS.length
                * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) mGLTextureBuffer.put(CubeTextures.getTextureCoords(Rotation.NORMAL, false, true))).position(0);

        mIsMirror = false;
    }

    /**
     * Flips a matrix vertically about y = 0.5: a point at y = 0.2 is shifted to -0.3, negated to
     * 0.3, then shifted back to 0.8.
     */
    private void filpMatrix(float[] matrix){
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f);
        Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f);
    }

    /**
     * Methods other than getFilterType use these fields without null checks, so no others may be
     * called after this.
     */
    public synchronized void destroy() {
        if (mOutputFilter != null) {
            mOutputFilter.destroy();
            mOutputFilter = null;
        }
        if (mGLCubeBuffer != null) {
            ((Buffer) mGLCubeBuffer).clear();
            mGLCubeBuffer = null;
        }
        if (mGLTextureBuffer != null) {
            ((Buffer) mGLTextureBuffer).clear();
            mGLTextureBuffer = null;
        }
    }

    public int getFilterType() {
        return mFilterType;
    }

    public void initFilter() {
        mOutputFilter.init();
    }

    public void onDrawFrame(int textureId) {
        mOutputFilter.onDrawFrame(textureId, mGLCubeBuffer,
                mGLTextureBuffer);
    }

    public void onFilterChanged(int width, int height,
                                int outputWidth, int outputHeight) {
        // Sizes start at 0, so the first call with any nonzero size forwards it; repeating
        // identical sizes does nothing.
        if ( (mDisplayWidth != width) || (mDisplayHeight != height) ||
            (mOutputWidth != outputWidth) || (mOutputHeight != outputHeight)) {
            ALog.e(TAG, "width = " + width + " , height " + height);
            mDisplayWidth = width;
            mDisplayHeight = height;
            mOutputWidth = outputWidth;
            mOutputHeight = outputHeight;

            mOutputFilter.onOutputSizeChanged(mOutputWidth, mOutputHeight);
            mOutputFilter.onDisplaySizeChanged(mDisplayWidth, mDisplayHeight);
        }
    }

    public void setMirror(boolean bMirror) {
        if (mIsMirror != bMirror) {
            mIsMirror = bMirror;
            // Overwrites the coordinates in place from index 0 and rewinds, so the buffer keeps
            // its length and is read from the start.
            if (mIsMirror) {
                ((Buffer) mGLTextureBuffer.put(CubeTextures.getTextureCoords(Rotation.NORMAL, true, true))).position(0);
            } else {
                ((Buffer) mGLTextureBuffer.put(CubeTextures.getTextureCoords(Rotation.NORMAL, false, true))).position(0);
            }
        }

    }
}
