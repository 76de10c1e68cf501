// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

/** No GL in this build: nothing is drawn. */
public class GlRectDrawer implements RendererCommon.GlDrawer {
    @Override public void drawOes(int oesTextureId, float[] texMatrix, int x, int y, int w, int h, int fboW, int fboH) { }
    @Override public void drawRgb(int textureId, float[] texMatrix, int x, int y, int w, int h, int fboW, int fboH) { }
    @Override public void drawYuv(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight, int x, int y, int w, int h) { }
    @Override public void release() { }
}
