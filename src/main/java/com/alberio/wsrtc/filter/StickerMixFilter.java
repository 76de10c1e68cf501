/*
 * Draws the frame through the base program into this filter's framebuffer. With that framebuffer
 * still the target, it then draws each sticker as an alpha-blended quad. Controllers are kept
 * sorted with Collections.sort, and each has a cached texture keyed by controller that is
 * refreshed only when the controller reports a change. Quads are placed in clip space from each
 * sticker's fractional rectangle and then turned by the stored rotation.
 */
package com.alberio.wsrtc.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.alberio.wsrtc.filter2.CubeTextures;
import com.alberio.wsrtc.filter2.GlFilter;
import com.alberio.wsrtc.filter2.Rotation;
import com.alberio.wsrtc.sdk.WsStickerController;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Copies the frame into its own texture and draws the stickers over it in zOrder. A sticker's x,
 * y, width and height are fractions of the picture (x, y from the top-left), in the upright
 * orientation; setRotation turns them to the frame's orientation. The controllers' lifecycle
 * (onInit/onDestroy) is run by the non-mirror filter only, since the drawer gives the same
 * controllers to both.
 */
public class StickerMixFilter extends GlFilter {
    private final boolean mIsMirror;
    private final List<WsStickerController> mStickers = new ArrayList<>();
    /**
     * One GL texture per controller, created on its first successful upload and deleted on removal
     * or destroy.
     */
    private final Map<WsStickerController, Integer> mStickerTextures = new HashMap<>();
    /**
     * Rewritten for every sticker just before it is drawn.
     */
    private final FloatBuffer mStickerCubeBuffer = createBuffer(new float[8]);
    private final FloatBuffer mStickerTextureBuffer = createBuffer(CubeTextures.TEXTURE_COORDS);
    /**
     * The frame is copied with a vertical flip; setRotation's flags do not affect it.
     */
    private final FloatBuffer mFrameTextureBuffer = createBuffer(CubeTextures.getTextureCoords(Rotation.NORMAL, false, true));
    private Rotation mRotation = Rotation.NORMAL;

    public StickerMixFilter(boolean isMirror) {
        mIsMirror = isMirror;
    }

    public void addSticker(WsStickerController controller) {
        // Null and duplicate controllers are ignored; a duplicate is neither re-sorted nor
        // initialised again.
        if (controller == null || mStickers.contains(controller)) {
            return;
        }
        mStickers.add(controller);
        // Sorted on every add so the draw loop needs no sorting.
        Collections.sort(mStickers);
        if (!mIsMirror) {
            controller.onInit(false);
        }
    }

    public void removeSticker(WsStickerController controller) {
        // Removing a controller that is not present does nothing, and onDestroy is not called.
        if (mStickers.remove(controller)) {
            deleteStickerTexture(controller);
            if (!mIsMirror) {
                controller.onDestroy(false);
            }
        }
    }

    public boolean hasStickers() {
        return !mStickers.isEmpty();
    }

    @Override
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        mRotation = rotation;
        // The rotation turns the quad's vertices, while the flip flags flip the sticker's texture
        // coordinates, which is why NORMAL is always passed here.
        mStickerTextureBuffer.put(CubeTextures.getTextureCoords(Rotation.NORMAL, flipHorizontal, flipVertical)).position(0);
    }

    /**
     * Returns the texture holding the frame with the stickers, or the input texture when the
     * filter cannot draw yet.
     */
    public int drawStickers(int textureId) {
        if (!isInitialized() || mOutputWidth <= 0 || mOutputHeight <= 0) {
            return textureId;
        }
        // If onDrawFrame returns the input texture, no stickers are drawn and the input is
        // returned.
        int output = onDrawFrame(textureId, mGLCubeBuffer, mFrameTextureBuffer);
        if (output == textureId) {
            return textureId;
        }
        // Binds again the framebuffer written just above, so the stickers land on the copied
        // frame.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard "over" blending: a sticker pixel with alpha 0.25 keeps 75% of the frame colour
        // beneath it.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        for (WsStickerController sticker : mStickers) {
            int texture = updateStickerTexture(sticker);
            // A controller with no bitmap yet is skipped for this frame.
            if (texture == 0) {
                continue;
            }
            mStickerCubeBuffer.put(stickerVertices(sticker)).position(0);
            draw(texture, mStickerCubeBuffer, mStickerTextureBuffer);
        }
        // Blending and the framebuffer are reset so that later stages draw unblended to the
        // default target.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return output;
    }

    /**
     * The controller redraws its bitmap for this frame size (told whether its texture has to be
     * loaded anyway) and answers whether the bitmap changed; the bitmap is then loaded.
     */
    private int updateStickerTexture(WsStickerController sticker) {
        Integer texture = mStickerTextures.get(sticker);
        // Passes whether a texture has yet to be created; with a cached texture and no change,
        // nothing is uploaded.
        boolean changed = sticker.onDrawSticker(mOutputWidth, mOutputHeight, texture == null);
        if (texture != null && !changed) {
            return texture;
        }
        Bitmap bitmap = sticker.getSticker(true);
        if (bitmap == null || bitmap.isRecycled()) {
            // Without a usable bitmap, the last uploaded texture is kept, or 0 is returned if
            // there never was one.
            return texture == null ? 0 : texture;
        }
        if (texture == null) {
            texture = createTexture(0, 0);
            mStickerTextures.put(sticker, texture);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Recycled only after the upload, and only when the controller asks for it.
        if (sticker.bitmapAutoRecycle) {
            bitmap.recycle();
        }
        return texture;
    }

    /**
     * The sticker's quad in clip space, corners in the order of CubeTextures.CUBE_VERTICES, turned
     * by the rotation about the centre.
     */
    private float[] stickerVertices(WsStickerController sticker) {
        // For example, x 0.1 and width 0.3 give left -0.8 and right -0.2. y 0.1 and height 0.2
        // give top 0.8 and bottom 0.4, because y grows downward in the fractions but upward in
        // clip space.
        float left = sticker.x * 2f - 1f;
        float right = (sticker.x + sticker.width) * 2f - 1f;
        float top = 1f - sticker.y * 2f;
        float bottom = 1f - (sticker.y + sticker.height) * 2f;
        float[] v = {left, bottom, right, bottom, left, top, right, top};
        for (int i = 0; i < v.length; i += 2) {
            float x = v[i];
            float y = v[i + 1];
            // ROTATION_90 maps (x, y) to (y, -x), a quarter turn clockwise: the corner (-0.8, 0.8)
            // moves to (0.8, 0.8).
            switch (mRotation) {
                case ROTATION_90:
                    v[i] = y;
                    v[i + 1] = -x;
                    break;
                case ROTATION_180:
                    v[i] = -x;
                    v[i + 1] = -y;
                    break;
                case ROTATION_270:
                    v[i] = -y;
                    v[i + 1] = x;
                    break;
                default:
                    break;
            }
        }
        return v;
    }

    private void deleteStickerTexture(WsStickerController sticker) {
        Integer texture = mStickerTextures.remove(sticker);
        if (texture != null) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Only textures are released here; a controller's onDestroy is called from removeSticker
        // alone.
        for (Integer texture : mStickerTextures.values()) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }
        mStickerTextures.clear();
    }
}
