/*
 * Gives ParamFilter a nine-value weight array scaled by intensity, first at onInit and again on
 * each setIntensity or setLevel call.
 */
package com.alberio.wsrtc.effect;

public class EmbossFilter extends ParamFilter {

    private float intensity;

    public EmbossFilter() {
        this(1f);
    }

    public EmbossFilter(float intensity) {
        this.intensity = intensity;
    }

    /**
     * Only the eight outer values scale and the middle value stays 1.0, e.g. intensity 1 gives -2,
     * -1, 0, -1, 1, 1, 0, 1, 2.
     */
    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setFloatArray(new float[]{
                -2.0f * intensity,
                -intensity,
                0.0f,
                -intensity,
                1.0f,
                intensity,
                0.0f,
                intensity,
                2.0f * intensity
        });
    }

    @Override
    public void onInit() {
        super.onInit();
        setIntensity(intensity);
    }

    @Override
    public void setLevel(int level) {
        // The level scales linearly, e.g. level 5 gives intensity 1.5 and level 0 leaves only the
        // middle 1.0.
        setIntensity(0.3f * level);
    }
}
