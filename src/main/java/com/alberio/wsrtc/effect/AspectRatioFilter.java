/*
 * A GL filter that pairs a pass-through vertex shader with a caller-supplied fragment shader and
 * drives two of its float uniforms, fractionalWidthOfPixel and aspectRatio. onInit looks up both
 * uniform locations and then pushes the stored fractional width. A size change recomputes the
 * aspect ratio before the parent records the new size, and setLevel turns a level into a
 * fractional width. Each setter writes to a location found in onInit, so it only reaches the
 * shader after onInit.
 */
package com.alberio.wsrtc.effect;

import android.opengl.GLES20;

import com.alberio.wsrtc.filter2.GlFilter;

public class AspectRatioFilter extends GlFilter {

    private int fractionalWidthLocation;
    private int aspectRatioLocation;
    private float aspectRatio;
    private float fractionalWidth;

    public AspectRatioFilter(final float fractionalWidth, final String fragmentShader) {
        super("" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", fragmentShader);

        this.fractionalWidth = fractionalWidth;
    }

    private void setAspectRatio(final float aspectRatio) {
        this.aspectRatio = aspectRatio;
        setFloat(aspectRatioLocation, this.aspectRatio);
    }

    /**
     * Sets a lower bound on the value: once any output size is known, the bound is one pixel of
     * the output width; before that it is a small fixed value. For example, with output 720x1280
     * the bound is 1/720 ≈ 0.00139, so a request for 0.0005 is raised to 0.00139 while 0.01 passes
     * unchanged.
     */
    public void setFractionalWidth(final float fractionalWidth) {
        float minWidth;
        int width = Math.min(mOutputWidth, mOutputHeight);
        if (width != 0) {
            minWidth = 1.0f / mOutputWidth;
        } else {
            minWidth = 0.00048828125f;
        }
        if (fractionalWidth < minWidth) {
            this.fractionalWidth = minWidth;
        } else {
            this.fractionalWidth = fractionalWidth;
        }

        setFloat(fractionalWidthLocation, this.fractionalWidth);
    }

    @Override
    public void onInit() {
        super.onInit();
        fractionalWidthLocation = GLES20.glGetUniformLocation(getProgram(), "fractionalWidthOfPixel");
        aspectRatioLocation = GLES20.glGetUniformLocation(getProgram(), "aspectRatio");
        setFractionalWidth(fractionalWidth);
    }

    /**
     * The ratio is always long side over short side, so it is at least 1, e.g. 1280x720 and
     * 720x1280 both give 1.777…; if either side is 0 it becomes 1.0. It is compared with the old
     * size before super stores the new one, so an unchanged size skips the update.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        if (mOutputWidth != width || mOutputHeight != height) {
            if (width >= height && height != 0) {
                setAspectRatio((float) width / height);
            } else if (height >= width && width != 0) {
                setAspectRatio((float) height / width);
            } else {
                setAspectRatio(1.0f);
            }
        }
        super.onOutputSizeChanged(width, height);
    }

    @Override
    public void setLevel(int level) {
        // Maps the level linearly, e.g. level 10 gives 0.07; level 0 gives 0, which
        // setFractionalWidth raises to its lower bound.
        setFractionalWidth((float) (level * 0.007));
    }
}
