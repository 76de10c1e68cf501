/*
 * Extends GlFilter with a texMatrix uniform: the vertex shader multiplies each texture coordinate
 * by it. One program can therefore show a texture rotated, flipped or cropped without changing the
 * quad. GL setup is lazy and happens on the first drawTexture.
 */
package com.alberio.wsrtc.media.drawer;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.alberio.wsrtc.filter2.GlFilter;

/**
 * Draws a 2D texture, through its texture matrix, into the viewport of the framebuffer that is
 * bound (the view's surface when previewing). Made and used on the GL thread.
 */
public class TexturePreviewFilter extends GlFilter {
    private static final String PREVIEW_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 texMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = (texMatrix * inputTextureCoordinate).xy;\n" +
            "}";
    /**
     * Shared and never written after the static block; used whenever no matrix is given.
     */
    private static final float[] IDENTITY = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY, 0);
    }

    private int mTexMatrixLocation;

    public TexturePreviewFilter() {
        super(PREVIEW_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
        // The texture matrix does the orientation, so the quad takes the plain 0..1 coordinates.
        mGLTextureBuffer.put(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f}).position(0);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Looked up once per program; drawTexture uploads the matrix to this location on every
        // draw.
        mTexMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "texMatrix");
    }

    /**
     * The whole texture (fboWidth x fboHeight) is stretched over the viewport; a null matrix
     * draws it as it is.
     */
    public void drawTexture(int textureId, float[] texMatrix, int viewportX, int viewportY,
                            int viewportWidth, int viewportHeight, int fboWidth, int fboHeight) {
        // Called on every draw; if the program still isn't ready afterwards, nothing is drawn and
        // the viewport is left unchanged.
        init();
        if (!isInitialized()) {
            return;
        }
        setUniformMatrix4f(mTexMatrixLocation, texMatrix != null ? texMatrix : IDENTITY);
        GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
        draw(textureId, mGLCubeBuffer, mGLTextureBuffer);
    }
}
