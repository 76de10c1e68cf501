/*
 * Applies a 3x3 weighted sum to each pixel's RGB on the GPU. The vertex shader works out the eight
 * neighbour coordinates one texel away from texelWidth and texelHeight. The fragment shader
 * multiplies each sample by its kernel weight and adds them up, keeping the centre pixel's alpha.
 * onInit looks up the uniform locations that onOutputSizeChanged and setFloatArray later write, so
 * both depend on init having run first.
 */
package com.alberio.wsrtc.effect;

import android.opengl.GLES20;

import com.alberio.wsrtc.filter2.GlFilter;

/**
 * A 3x3 convolution: each pixel becomes the sum of its neighbours weighted by the nine values
 * given to setFloatArray (row by row, top row first). Subclasses set the kernel.
 */
public abstract class ParamFilter extends GlFilter {
    /**
     * Each neighbour is offset by one texel; "top" subtracts dy, so top means a smaller t
     * coordinate. With texelWidth 1/640, the right neighbour of s = 0.5 is sampled at 0.5015625.
     */
    private static final String CONVOLUTION_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform highp float texelWidth;\n" +
            "uniform highp float texelHeight;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 leftTextureCoordinate;\n" +
            "varying vec2 rightTextureCoordinate;\n" +
            "varying vec2 topTextureCoordinate;\n" +
            "varying vec2 topLeftTextureCoordinate;\n" +
            "varying vec2 topRightTextureCoordinate;\n" +
            "varying vec2 bottomTextureCoordinate;\n" +
            "varying vec2 bottomLeftTextureCoordinate;\n" +
            "varying vec2 bottomRightTextureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    vec2 dx = vec2(texelWidth, 0.0);\n" +
            "    vec2 dy = vec2(0.0, texelHeight);\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    leftTextureCoordinate = textureCoordinate - dx;\n" +
            "    rightTextureCoordinate = textureCoordinate + dx;\n" +
            "    topTextureCoordinate = textureCoordinate - dy;\n" +
            "    topLeftTextureCoordinate = textureCoordinate - dx - dy;\n" +
            "    topRightTextureCoordinate = textureCoordinate + dx - dy;\n" +
            "    bottomTextureCoordinate = textureCoordinate + dy;\n" +
            "    bottomLeftTextureCoordinate = textureCoordinate - dx + dy;\n" +
            "    bottomRightTextureCoordinate = textureCoordinate + dx + dy;\n" +
            "}";
    /**
     * Each weight multiplies only RGB, and alpha comes straight from the centre sample. A kernel
     * whose weights sum to 1 keeps a flat area at its colour; other sums scale it.
     */
    private static final String CONVOLUTION_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform mediump mat3 convolutionMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 leftTextureCoordinate;\n" +
            "varying vec2 rightTextureCoordinate;\n" +
            "varying vec2 topTextureCoordinate;\n" +
            "varying vec2 topLeftTextureCoordinate;\n" +
            "varying vec2 topRightTextureCoordinate;\n" +
            "varying vec2 bottomTextureCoordinate;\n" +
            "varying vec2 bottomLeftTextureCoordinate;\n" +
            "varying vec2 bottomRightTextureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 center = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 top = texture2D(inputImageTexture, topLeftTextureCoordinate).rgb * convolutionMatrix[0][0]\n" +
            "             + texture2D(inputImageTexture, topTextureCoordinate).rgb * convolutionMatrix[0][1]\n" +
            "             + texture2D(inputImageTexture, topRightTextureCoordinate).rgb * convolutionMatrix[0][2];\n" +
            "    vec3 middle = texture2D(inputImageTexture, leftTextureCoordinate).rgb * convolutionMatrix[1][0]\n" +
            "             + center.rgb * convolutionMatrix[1][1]\n" +
            "             + texture2D(inputImageTexture, rightTextureCoordinate).rgb * convolutionMatrix[1][2];\n" +
            "    vec3 bottom = texture2D(inputImageTexture, bottomLeftTextureCoordinate).rgb * convolutionMatrix[2][0]\n" +
            "             + texture2D(inputImageTexture, bottomTextureCoordinate).rgb * convolutionMatrix[2][1]\n" +
            "             + texture2D(inputImageTexture, bottomRightTextureCoordinate).rgb * convolutionMatrix[2][2];\n" +
            "    gl_FragColor = vec4(top + middle + bottom, center.a);\n" +
            "}";

    /**
     * Uniform locations, filled in by onInit and reused by every later setter.
     */
    private int mConvolutionMatrixLocation;
    private int mTexelWidthLocation;
    private int mTexelHeightLocation;

    /**
     * The shaders are fixed; subclasses only choose the kernel through setFloatArray.
     */
    public ParamFilter() {
        super(CONVOLUTION_VERTEX_SHADER, CONVOLUTION_FRAGMENT_SHADER);
    }

    @Override
    protected void onInit() {
        super.onInit();
        mConvolutionMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "convolutionMatrix");
        mTexelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
        mTexelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // A zero or negative size is skipped because it would divide by zero. For 720x1280 the
        // steps are 1/720 ≈ 0.00139 and 1/1280 ≈ 0.00078.
        if (width > 0 && height > 0) {
            setFloat(mTexelWidthLocation, 1.0f / width);
            setFloat(mTexelHeightLocation, 1.0f / height);
        }
    }

    /**
     * The nine kernel values. A mat3 uniform is column-major, so [i][j] in the shader is value
     * 3 * i + j here.
     */
    public void setFloatArray(float[] kernel) {
        // Expects nine floats. For example {0,0,0, 0,1,0, 0,0,0} puts 1 at index 4, which is
        // [1][1] in the shader, the centre weight, so the picture is left unchanged.
        setUniformMatrix3f(mConvolutionMatrixLocation, kernel);
    }
}
