/*
 * Limits FilterGroup's single-argument draw to the group's own full-frame cube and texture
 * buffers.
 */
package com.alberio.wsrtc.filter;

import com.alberio.wsrtc.filter2.FilterGroup;
import com.alberio.wsrtc.filter2.GlFilter;

import java.util.List;

/**
 * The drawer's chain of custom filters: a FilterGroup whose onDrawFrame(int) returns the texture
 * of the last filter, so the chain can be followed by the sticker and watermark stages.
 */
public class DrawFilterGroup extends FilterGroup {

    public DrawFilterGroup(List<GlFilter> filters) {
        super(filters);
    }

    @Override
    public int onDrawFrame(int textureId) {
        // Uses the inherited default buffers, so callers pass only the texture.
        return onDrawFrame(textureId, mGLCubeBuffer, mGLTextureBuffer);
    }
}
