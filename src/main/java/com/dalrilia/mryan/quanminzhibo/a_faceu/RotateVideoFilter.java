/*
 * Draws a texture through an inner SPVideoFilter whose texture coordinates come from
 * OpenglUtil.getRotation. This rotates, mirrors or flips the content, and the output has the size
 * last given. onFilterChanged rebuilds the coordinates only when the rotation or flags change, and
 * creates the inner filter on the first size change. Until then onDrawFrame returns the input
 * texture unchanged. destroyFilter restores the defaults so that the next setup starts fresh.
 */
package com.dalrilia.mryan.quanminzhibo.a_faceu;

import com.chinanetcenter.StreamPusher.sdk.SPVideoFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 支持角度变化的任意尺寸filter.注意输入输出纹理规格是一致的,只是内容视觉角度有变化
 */

public class RotateVideoFilter {
    protected static String TAG = "RotateVideoFilter";
    private int mRotationDegree = 0;
    private int mOutputWidth;
    private int mOutputHeight;
    private boolean mMirror = false;//水平镜像
    private boolean mFlip = false;//垂直翻转
    private FloatBuffer mGLCubeBuffer;
    private FloatBuffer mGLTextureBuffer;
    private SPVideoFilter mFilter;

    public RotateVideoFilter() {
        mGLCubeBuffer = ByteBuffer.allocateDirect(OpenglUtil.CUBE.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mGLCubeBuffer.put(OpenglUtil.CUBE).position(0);

        mGLTextureBuffer = ByteBuffer.allocateDirect(OpenglUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // The flip flag is passed negated here, in onFilterChanged and in destroyFilter alike, so
        // all three build their coordinates the same way.
        float[] flipTexture = OpenglUtil.getRotation(0, mMirror, !mFlip);
        mGLTextureBuffer.put(flipTexture).position(0);
    }

    /**
     * 设置目标属性
     */
    public void onFilterChanged(int rotation, boolean mirror, boolean flip, int width, int height) {
        if (mRotationDegree != rotation || mMirror != mirror
                || mFlip != flip) {
            // The rotation is stored modulo 360, so 450 becomes 90.
            mRotationDegree = rotation % 360;//角度控制在0-360
            mMirror = mirror;
            mFlip = flip;
            mGLTextureBuffer = ByteBuffer.allocateDirect(OpenglUtil.TEXTURE_NO_ROTATION.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            float[] flipTexture = OpenglUtil.getRotation(mRotationDegree, mMirror, !mFlip);
            mGLTextureBuffer.put(flipTexture).position(0);
        }
        // A size of 0x0 matches the initial state, so no inner filter is created until a nonzero
        // size arrives.
        if (mOutputWidth != width || mOutputHeight != height) {
            mOutputWidth = width;
            mOutputHeight = height;
            if (mFilter == null) {
                mFilter = new SPVideoFilter(null, null);
                mFilter.initFilter();
            }
            mFilter.onOutputSizeChanged(mOutputWidth, mOutputHeight);
        }
    }

    public void destroyFilter() {
        mOutputWidth = 0;
        mOutputHeight = 0;
        mRotationDegree = 0;
        mMirror = false;
        mFlip = false;
        mGLTextureBuffer = ByteBuffer.allocateDirect(OpenglUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        float[] flipTexture = OpenglUtil.getRotation(0, mMirror, !mFlip);
        mGLTextureBuffer.put(flipTexture).position(0);
        if (mFilter != null) {
            mFilter.destroyFilter();
            mFilter = null;
        }
    }

    /**
     * Passes the input texture through unchanged when no inner filter exists yet, or after
     * destroyFilter.
     */
    public int onDrawFrame(int textureId) {
        return (mFilter != null) ? mFilter.onDrawFrame(textureId, mGLCubeBuffer, mGLTextureBuffer) : textureId;
    }

    public int getmRotationDegree() {
        return mRotationDegree;
    }

}
