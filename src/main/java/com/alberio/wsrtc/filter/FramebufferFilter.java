/*
 * Composites a watermark bitmap over each frame in one pass: the frame is sampled from texture
 * unit 0 and the overlay from unit 1, with its own coordinate buffer. setBitmap uploads into a
 * texture created on first use, and setRotation rewrites only the overlay coordinates.
 * onDrawArraysPre and onDrawArraysAfter bind and unbind the overlay around each draw. The constant
 * alpha is written once, at init.
 */
package com.alberio.wsrtc.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.alberio.wsrtc.filter2.CubeTextures;
import com.alberio.wsrtc.filter2.GlFilter;
import com.alberio.wsrtc.filter2.Rotation;

import java.nio.FloatBuffer;

/**
 * Draws the frame with a frame-sized overlay bitmap (the watermark) blended over it: the overlay's
 * own alpha times the alpha given here. setRotation turns and flips the overlay to the frame's
 * orientation; the frame itself keeps the coordinates passed to onDrawFrame.
 */
public class FramebufferFilter extends GlFilter {
    private static final String OVERLAY_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "}";
    /**
     * With alpha 0.5 and an opaque overlay pixel, the result lies halfway between frame and
     * overlay; a transparent overlay pixel leaves the frame unchanged.
     */
    private static final String OVERLAY_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform lowp float alpha;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "    gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a * alpha), base.a);\n" +
            "}";

    private final float mAlpha;
    private final FloatBuffer mOverlayTextureBuffer;
    /**
     * Stays 0 until the first setBitmap; until then, drawing binds texture 0 as the overlay.
     */
    private int mOverlayTexture = 0;
    private int mOverlayCoordinateLocation;
    private int mOverlaySamplerLocation;
    private int mAlphaLocation;

    public FramebufferFilter(float alpha) {
        super(OVERLAY_VERTEX_SHADER, OVERLAY_FRAGMENT_SHADER);
        mAlpha = alpha;
        // Upright, unflipped overlay coordinates until setRotation is called.
        mOverlayTextureBuffer = createBuffer(CubeTextures.getRotation(Rotation.NORMAL, false, false));
    }

    @Override
    protected void onInit() {
        super.onInit();
        mOverlayCoordinateLocation = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        mOverlaySamplerLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        mAlphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
        // Alpha is fixed at construction, so one write at init is enough.
        setFloat(mAlphaLocation, mAlpha);
    }

    @Override
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        // Overwrites the same buffer in place and rewinds it; the frame's own coordinates are
        // untouched.
        mOverlayTextureBuffer.put(CubeTextures.getRotation(rotation, flipHorizontal, flipVertical)).position(0);
    }

    /**
     * Loads the picture into the overlay texture (GL thread); the bitmap stays the caller's.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The texture is created on the first upload and reused; later bitmaps replace its
        // contents and size.
        if (mOverlayTexture == 0) {
            mOverlayTexture = createTexture(0, 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mOverlayTexture);
        // Needs a current GL context, so it must run on the GL thread.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    protected void onDrawArraysPre() {
        mOverlayTextureBuffer.position(0);
        GLES20.glVertexAttribPointer(mOverlayCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, mOverlayTextureBuffer);
        GLES20.glEnableVertexAttribArray(mOverlayCoordinateLocation);
        // Uses unit 1 so that the frame's binding on unit 0 stays in place; the sampler uniform is
        // pointed at unit 1 to match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mOverlayTexture);
        GLES20.glUniform1i(mOverlaySamplerLocation, 1);
    }

    @Override
    protected void onDrawArraysAfter() {
        GLES20.glDisableVertexAttribArray(mOverlayCoordinateLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Makes unit 0 active again so later filters bind their input where they expect.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    protected void onDestroy() {
        // Deletes only the overlay texture; the frame textures belong to whoever passed them in.
        if (mOverlayTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{mOverlayTexture}, 0);
            mOverlayTexture = 0;
        }
    }
}
