/*
 * Base class for custom video filters, built on GlFilter. The constructor fills in a pass-through
 * shader for each side that is null. The draw hooks are left empty. Every other override just
 * calls the GlFilter method. getUniformLocation looks a uniform up in the filter's program, giving
 * the handle that subclasses pass to the set* methods.
 */
package com.alberio.wsrtc.sdk;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.alberio.wsrtc.filter2.GlFilter;

public class WSVideoFilter extends GlFilter {
    // A null shader falls back to the default pass-through shader
    public WSVideoFilter(String vertexShader, String fragmentShader) {
        // The default shaders use the attributes position and inputTextureCoordinate and the
        // sampler inputImageTexture, and pass the varying textureCoordinate from one stage to the
        // other. A custom shader that replaces only one side must declare textureCoordinate the
        // same way, or the program will not link.
        super(vertexShader != null ? vertexShader : "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                fragmentShader != null ? fragmentShader : "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}");
    }

    /**
     * Empty, so nothing is added before or after the draw call. A subclass that needs extra GL
     * state around drawing can override these hooks.
     */
    @Override
    protected void onDrawArraysPre() {
    }

    @Override
    protected void onDrawArraysAfter() {
    }


    /**
     * Needs a current GL context and the program GlFilter has built. OpenGL ES returns -1 for a
     * name that is not an active uniform, and the setters then pass that -1 on to GL.
     */
    protected int getUniformLocation(String uniformName) {
        return GLES20.glGetUniformLocation(this.getProgram(), uniformName);
    }

    @Override
    protected void onInit() {
        super.onInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * This and the following setters only pass their arguments to GlFilter unchanged.
     */
    @Override
    protected void setInteger(int location, int intValue) {
        super.setInteger(location, intValue);
    }

    @Override
    protected void setFloat(int location, float floatValue) {
        super.setFloat(location, floatValue);
    }

    @Override
    protected void setFloatVec2(int location, float[] arrayValue) {
        super.setFloatVec2(location, arrayValue);
    }

    @Override
    protected void setFloatVec3(int location, float[] arrayValue) {
        super.setFloatVec3(location, arrayValue);
    }

    @Override
    protected void setFloatVec4(int location, float[] arrayValue) {
        super.setFloatVec4(location, arrayValue);
    }

    @Override
    protected void setFloatArray(int location, float[] arrayValue) {
        super.setFloatArray(location, arrayValue);
    }

    @Override
    protected void setPoint(final int location, final PointF point) {
        super.setPoint(location, point);
    }

    @Override
    protected void setUniformMatrix3f(final int location, final float[] matrix) {
        super.setUniformMatrix3f(location, matrix);

    }

    @Override
    protected void setUniformMatrix4f(final int location, final float[] matrix) {
        super.setUniformMatrix4f(location, matrix);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }
}
