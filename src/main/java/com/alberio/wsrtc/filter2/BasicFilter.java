/*
 * Pass-through stage with no uniforms of its own; its output framebuffer comes from GlFilter.
 */
package com.alberio.wsrtc.filter2;

/**
 * Draws the input texture unchanged (the default shaders of GlFilter).
 */
public class BasicFilter extends GlFilter {
    public BasicFilter() {
        super(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }
}
