/*
 * Chains a list of GlFilters so that each one's output feeds the next. Init, destroy, size and
 * level calls are passed to every child in list order. The single-texture onDrawFrame draws each
 * child except the last into the group's framebuffer at the same index and hands that
 * framebuffer's texture to the next child. The buffer variant instead passes each child's returned
 * value on as the next input.
 */
package com.alberio.wsrtc.filter2;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Class that handles the framebuffer objects required to pass the in and out
 * textures from one filter into the next.
 */
public class FilterGroup extends GlFilter {
    protected List<GlFilter> filters;

    /**
     * Instantiates a new filter group.
     *
     * @param filters the filters that will make up the filter group
     */
    public FilterGroup(List<GlFilter> filters) {
        this.filters = filters;
    }

    /**
     * A null list becomes an empty immutable list, so later loops just do nothing; the constructor
     * stores its argument as given.
     */
    public void setFilters(List<GlFilter> filters) {
        if (filters == null) {
            this.filters = Collections.emptyList();
        } else {
            this.filters = filters;
        }
    }

    @Override
    public void init() {
        for (GlFilter filter : filters) {
            filter.init();
            if (!filter.isInitialized()) {
                setInitialized(false);
                return;
            }
        }
        setInitialized(true);
    }

    @Override
    public void onDestroy() {
        // Destroys each child; the group has nothing of its own to release here.
        for (GlFilter filter : filters) {
            filter.destroy();
        }
    }

    @Override
    public int onDrawFrame(int textureId) {
        // Returns -1 without drawing until both framebuffer arrays exist; they need at least size
        // - 1 entries.
        if (mFrameBuffers == null || mFrameBufferTextures == null) {
            return -1;
        }
        int size = filters.size();
        for (int i = 0; i < size; i++) {
            GlFilter filter = filters.get(i);
            // For three filters: filter 0 draws into framebuffer 0, filter 1 reads texture 0 and
            // draws into framebuffer 1, and filter 2 reads texture 1 and draws into the default
            // framebuffer bound just before it. The method returns 1, not a texture id.
            boolean isNotLast = i < size - 1;
            if (isNotLast) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[i]);
                GLES20.glClearColor(0, 0, 0, 0);
                filter.onDrawFrame(textureId, mGLCubeBuffer, mGLTextureBuffer);
                // Rebinding 0 here is what sends the last filter's draw to the default
                // framebuffer; with a single filter, nothing is bound here and it draws to
                // whatever target the caller had bound.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                textureId = mFrameBufferTextures[i];
            } else {
                filter.onDrawFrame(textureId, mGLCubeBuffer, mGLTextureBuffer);
            }
        }
        return 1;
    }

    @Override
    public int onDrawFrame(final int textureId, final FloatBuffer cubeBuffer,
                           final FloatBuffer textureBuffer) {
        // Each child's return value becomes the next child's input, so the result is the last
        // child's output; an empty list returns the input texture unchanged.
        int previousTexture = textureId;
        int size = filters.size();
        for (int i = 0; i < size; i++) {
            GlFilter filter = filters.get(i);
            previousTexture = filter.onDrawFrame(previousTexture, cubeBuffer, textureBuffer);
        }
        return previousTexture;
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        int size = filters.size();
        for (int i = 0; i < size; i++) {
            filters.get(i).onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void setLevel(int level) {
        for (GlFilter filter : filters) {
            filter.setLevel(level);
        }
    }
}
