/*
 * Static coordinate tables for the full-screen quad drawn by GlFilter. getTextureCoords derives a
 * fresh set of texture coordinates for a rotation and mirror settings, and GlFilter copies those
 * into its texture buffer. Each texture pair lines up index by index with a vertex pair in
 * CUBE_VERTICES.
 */
package com.alberio.wsrtc.filter2;

/**
 * The full-screen quad and its texture coordinates. The vertices go bottom-left, bottom-right,
 * top-left, top-right; TEXTURE_COORDS is the unrotated set, which is upside down against the quad
 * (bitmap rows start at the top), so flipVertical=true gives the straight texture-to-texture copy.
 */
public class CubeTextures {
    /**
     * Drawn as a 4-vertex triangle strip, which gives the triangles BL-BR-TL and BR-TL-TR that
     * cover the whole clip space.
     */
    public static final float[] CUBE_VERTICES = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    public static final float[] TEXTURE_COORDS = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    private static final float[] TEXTURE_ROTATED_90 = {
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
    };
    private static final float[] TEXTURE_ROTATED_180 = {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
    };
    private static final float[] TEXTURE_ROTATED_270 = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    /**
     * A new array each call: the coordinates for the rotation, then x mirrored (1 - x) and/or y
     * mirrored (1 - y).
     */
    public static float[] getTextureCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        // Any rotation other than 90, 180 or 270 falls to the unrotated set; a null rotation
        // throws NullPointerException from the switch.
        float[] coords;
        switch (rotation) {
            case ROTATION_90:
                coords = TEXTURE_ROTATED_90;
                break;
            case ROTATION_180:
                coords = TEXTURE_ROTATED_180;
                break;
            case ROTATION_270:
                coords = TEXTURE_ROTATED_270;
                break;
            default:
                coords = TEXTURE_COORDS;
                break;
        }
        // The tables are shared statics, so the mirroring is done on a copy to keep them intact
        // for later calls.
        float[] result = coords.clone();
        for (int i = 0; i < result.length; i += 2) {
            if (flipHorizontal) {
                result[i] = 1.0f - result[i];
            }
            if (flipVertical) {
                // Example: NORMAL with flipVertical turns 0,1 1,1 0,0 1,0 into 0,0 1,0 0,1 1,1,
                // the same plain set CameraInputFilter puts in its buffer.
                result[i + 1] = 1.0f - result[i + 1];
            }
        }
        return result;
    }

    /**
     * Same result as getTextureCoords; GlFilter.setRotation calls it under this name.
     */
    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        return getTextureCoords(rotation, flipHorizontal, flipVertical);
    }
}
