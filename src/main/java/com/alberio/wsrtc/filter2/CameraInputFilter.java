/*
 * Call order per frame source: init() on the GL thread, then onFilterChanged with the sizes, then
 * onDrawFrame(texture, matrix) for each frame. The matrix is queued like any uniform and applied
 * inside the draw, after the program is in use. The returned texture is GlFilter's own 2D
 * framebuffer texture, which the filters that follow sample as a plain sampler2D.
 */
package com.alberio.wsrtc.filter2;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * First stage of the drawer: turns the camera's external (OES) texture, with its texture matrix,
 * into an ordinary 2D texture for the filters after it.
 */
public class CameraInputFilter extends GlFilter {
    private static final String CAMERA_INPUT_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 textureTransform;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n" +
            "}";
    private static final String CAMERA_INPUT_FRAGMENT_SHADER = "" +
            "#extension GL_OES_EGL_image_external : require\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    /**
     * Looked up after the base program is linked; used for every matrix upload.
     */
    private int mTextureTransformLocation;

    public CameraInputFilter() {
        super(CAMERA_INPUT_VERTEX_SHADER, CAMERA_INPUT_FRAGMENT_SHADER);
        // The base class's draw binds the input to this target, so the external camera texture is
        // sampled correctly; the output texture stays GL_TEXTURE_2D.
        mTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        // The texture matrix does the orientation, so the quad takes the plain 0..1 coordinates.
        mGLTextureBuffer.put(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f}).position(0);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // super.onInit() must run first, because getProgram() is 0 until the base class has linked
        // the program.
        mTextureTransformLocation = GLES20.glGetUniformLocation(getProgram(), "textureTransform");
    }

    public void onFilterChanged(int displayWidth, int displayHeight, int outputWidth, int outputHeight) {
        onDisplaySizeChanged(displayWidth, displayHeight);
        // A new output size drops the old framebuffer, and the next draw recreates it at this
        // size.
        onOutputSizeChanged(outputWidth, outputHeight);
    }

    /**
     * Returns the 2D texture with the camera frame.
     */
    public int onDrawFrame(int textureId, float[] textureMatrix) {
        // Queued now and run at the start of the draw below, so this frame already uses the
        // matrix.
        setUniformMatrix4f(mTextureTransformLocation, textureMatrix);
        return onDrawFrame(textureId);
    }
}
