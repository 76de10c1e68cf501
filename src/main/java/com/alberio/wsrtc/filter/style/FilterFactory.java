/*
 * Maps a FilterType ordinal to a GL filter: the beauty types become a BeautyFilter with preset
 * smooth, whiten and radius values, and any other type in range becomes a BasicFilter.
 * BeautyFilter does both steps in one fragment pass. The first is an edge-weighted average of 16
 * samples on two rings, and the second is an optional log brightening curve; the level scales
 * both.
 */
package com.alberio.wsrtc.filter.style;

import android.content.Context;
import android.opengl.GLES20;

import com.alberio.wsrtc.filter2.BasicFilter;
import com.alberio.wsrtc.filter2.GlFilter;
import com.alberio.wsrtc.sdk.WSChatConstants;
import com.alberio.wsrtc.utils.ALog;

/**
 * The beauty filters, by WSChatConstants.FilterType ordinal: NONE draws the frame unchanged, the
 * others smooth the skin (an edge-keeping blur) and/or whiten it, with a strength set by
 * setLevel(0..10). The name given is the tag of the log lines.
 */
public class FilterFactory {
    private final String mName;

    public FilterFactory(String name) {
        mName = name;
    }

    /**
     * Returns null for a type that is not a FilterType ordinal.
     */
    public GlFilter createFilter(int type, Context context) {
        // The order of values() defines the ordinals, so reordering the enum changes which filter
        // each int selects.
        WSChatConstants.FilterType[] types = WSChatConstants.FilterType.values();
        if (type < 0 || type >= types.length) {
            ALog.e(mName, "createFilter: unknown type " + type);
            return null;
        }
        ALog.i(mName, "createFilter: " + types[type].getAlias());
        // NONE, and any constant not listed, falls to the default case.
        switch (types[type]) {
            case BEAUTYG:
                // Arguments are smooth, whiten and radius in texels; BEAUTYG, BEAUTYG1 and BEAUTYB
                // differ only in radius.
                return new BeautyFilter(1.0f, 0.0f, 1.0f);
            case BEAUTYG1:
                return new BeautyFilter(1.0f, 0.0f, 2.0f);
            case BEAUTYB:
                return new BeautyFilter(1.0f, 0.0f, 3.0f);
            case SKINWHITEN:
                return new BeautyFilter(0.0f, 1.0f, 1.0f);
            case BEAUTYWHITEN:
                return new BeautyFilter(1.0f, 1.0f, 2.0f);
            default:
                return new BasicFilter();
        }
    }

    private static class BeautyFilter extends GlFilter {
        /**
         * Weights fall with colour difference, w = exp(-20·|d|²). A neighbour differing by 0.1 in
         * each channel gets exp(-0.6) ≈ 0.55, while one differing by 0.5 gets exp(-15), nearly 0,
         * so edges stay sharp. Angles step by 0.785398 (pi/4), giving eight samples per ring.
         */
        private static final String BEAUTY_FRAGMENT_SHADER = "" +
                "precision mediump float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp vec2 singleStepOffset;\n" +
                "uniform float smoothLevel;\n" +
                "uniform float whitenLevel;\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 center = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec3 sum = center.rgb;\n" +
                "    float total = 1.0;\n" +
                "    for (int r = 1; r <= 2; r++) {\n" +
                "        for (int i = 0; i < 8; i++) {\n" +
                "            float a = float(i) * 0.785398;\n" +
                "            vec2 offset = vec2(cos(a), sin(a)) * singleStepOffset * float(r);\n" +
                "            vec3 c = texture2D(inputImageTexture, textureCoordinate + offset).rgb;\n" +
                "            vec3 d = c - center.rgb;\n" +
                "            float w = exp(-dot(d, d) * 20.0);\n" +
                "            sum += c * w;\n" +
                "            total += w;\n" +
                "        }\n" +
                "    }\n" +
                "    vec3 color = mix(center.rgb, sum / total, smoothLevel);\n" +
                "    if (whitenLevel > 0.0) {\n" +
                "        float b = 1.0 + whitenLevel * 4.0;\n" +
                "        color = log(color * (b - 1.0) + 1.0) / log(b);\n" +
                "    }\n" +
                "    gl_FragColor = vec4(color, center.a);\n" +
                "}";

        private final float mSmooth;
        private final float mWhiten;
        private final float mRadius;
        /**
         * Default level 5, stored so that onInit can apply it again after a re-init.
         */
        private int mLevel = 5;
        private int mStepOffsetLocation;
        private int mSmoothLocation;
        private int mWhitenLocation;

        BeautyFilter(float smooth, float whiten, float radius) {
            super(NO_FILTER_VERTEX_SHADER, BEAUTY_FRAGMENT_SHADER);
            mSmooth = smooth;
            mWhiten = whiten;
            mRadius = radius;
        }

        @Override
        protected void onInit() {
            super.onInit();
            mStepOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
            mSmoothLocation = GLES20.glGetUniformLocation(getProgram(), "smoothLevel");
            mWhitenLocation = GLES20.glGetUniformLocation(getProgram(), "whitenLevel");
            // Applies the stored level to the uniform locations just looked up.
            setLevel(mLevel);
        }

        @Override
        public void onOutputSizeChanged(int width, int height) {
            super.onOutputSizeChanged(width, height);
            if (width > 0 && height > 0) {
                // Turns the radius in pixels into a texture-space step: radius 2 at a width of 720
                // is 2/720 ≈ 0.00278, and the second ring samples twice that far.
                setFloatVec2(mStepOffsetLocation, new float[]{mRadius / width, mRadius / height});
            }
        }

        @Override
        public void setLevel(int level) {
            // Clamped to 0..10, so level 15 acts as 10 and -3 acts as 0.
            mLevel = Math.max(0, Math.min(10, level));
            // Strength is the preset times level/10; at level 5, a smooth preset of 1 mixes in 50%
            // of the averaged colour.
            setFloat(mSmoothLocation, mSmooth * mLevel / 10f);
            // SKINWHITEN at level 10 gives whitenLevel 1 and so b = 5: a 0.5 channel becomes log 3
            // / log 5 ≈ 0.68, while 0 and 1 stay fixed.
            setFloat(mWhitenLocation, mWhiten * mLevel / 10f);
        }
    }
}
