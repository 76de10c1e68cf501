/*
 * Builds a new, uninitialised style filter on each call, so the caller must still run init() on
 * the GL thread and set sizes before drawing with it. The pixelation and bulge effects reuse the
 * generic AspectRatioFilter and CenterFilter classes and supply their fragment shaders from here.
 * Names are compared exactly and case-sensitively with the constant on the left, so a null name
 * returns null and does not throw.
 */
package com.alberio.wsrtc.filter.style;

import android.content.Context;
import android.graphics.PointF;

import com.alberio.wsrtc.effect.AspectRatioFilter;
import com.alberio.wsrtc.effect.CenterFilter;
import com.alberio.wsrtc.effect.EmbossFilter;
import com.alberio.wsrtc.filter2.GlFilter;
import com.alberio.wsrtc.utils.ALog;

/**
 * The style filters by name: "EMBOSS", "PIXELATION" and "BULGE" (a lens swelling whose centre
 * height follows the level). Any other name, or none, gives no filter. The name given is the tag
 * of the log lines.
 */
public class GPUImageFilterFactory {
    /**
     * Each cell is fractionalWidthOfPixel wide and that width divided by aspectRatio tall, so
     * cells stay square on screen. The mod snaps the coordinate to the cell's lower corner and
     * half a cell is added, so every pixel in a cell samples its centre: with 0.05 and x = 0.123
     * this gives 0.123 - 0.023 + 0.025 = 0.125.
     */
    private static final String PIXELATION_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float fractionalWidthOfPixel;\n" +
            "uniform highp float aspectRatio;\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec2 sampleDivisor = vec2(fractionalWidthOfPixel, fractionalWidthOfPixel / aspectRatio);\n" +
            "    highp vec2 samplePos = textureCoordinate - mod(textureCoordinate, sampleDivisor) + 0.5 * sampleDivisor;\n" +
            "    gl_FragColor = texture2D(inputImageTexture, samplePos);\n" +
            "}";
    /**
     * Inside radius 0.25 of center the offset is scaled by percent squared, and percent runs from
     * 0.5 at the centre to 1.0 at the rim. At the centre the sample comes from a quarter of the
     * distance, which magnifies, and at the rim the scale is 1, so the edge is seamless; at dist
     * 0.125, percent is 0.75 and the scale is 0.5625.
     */
    private static final String BULGE_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp vec2 center;\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec2 coordinate = textureCoordinate;\n" +
            "    highp float radius = 0.25;\n" +
            "    highp float dist = distance(center, coordinate);\n" +
            "    if (dist < radius) {\n" +
            "        highp float percent = 1.0 - ((radius - dist) / radius) * 0.5;\n" +
            "        coordinate = (coordinate - center) * percent * percent + center;\n" +
            "    }\n" +
            "    gl_FragColor = texture2D(inputImageTexture, coordinate);\n" +
            "}";

    private final String mName;

    public GPUImageFilterFactory(String name) {
        mName = name;
    }

    public GlFilter createStyleFilter(String name, Context context) {
        // The name is logged before matching, so unknown names also leave a trace.
        ALog.i(mName, "createStyleFilter: " + name);
        if ("EMBOSS".equals(name)) {
            return new EmbossFilter();
        } else if ("PIXELATION".equals(name)) {
            return new AspectRatioFilter(0.05f, PIXELATION_FRAGMENT_SHADER);
        } else if ("BULGE".equals(name)) {
            // (0.5, 0.5) is the middle of the 0..1 texture coordinate range.
            return new CenterFilter(new PointF(0.5f, 0.5f), BULGE_FRAGMENT_SHADER);
        }
        return null;
    }
}
