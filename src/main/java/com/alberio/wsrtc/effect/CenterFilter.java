/*
 * A GL filter with a pass-through vertex shader and a caller-supplied fragment shader that keeps a
 * "center" point uniform in sync with a stored PointF. onInit finds the uniform and sends the
 * point, each size change sends it again after the parent has handled the size, and setLevel
 * replaces only its y coordinate.
 */
package com.alberio.wsrtc.effect;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.alberio.wsrtc.filter2.GlFilter;

public class CenterFilter extends GlFilter {
    private int centerLocation;
    private PointF center;

    public CenterFilter(PointF center, final String fragmentShader) {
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
        this.center = center;
    }

    private void setCenter(PointF center) {
        this.center = center;
        setPoint(centerLocation, center);
    }

    @Override
    public void onInit() {
        super.onInit();
        centerLocation = GLES20.glGetUniformLocation(getProgram(), "center");
        setCenter(center);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        setCenter(center);
    }

    @Override
    public void setLevel(int level) {
        // Builds a new point and keeps x, so the PointF passed to the constructor is never
        // changed; e.g. level 5 gives y = 0.5.
        setCenter(new PointF(center.x, level / 10.0f));
    }
}
