/*
 * Supplies a fixed quad and its texture coordinates, and builds rotated or mirrored copies of
 * those coordinates on request.
 */
package com.dalrilia.mryan.quanminzhibo.a_faceu;

/**
 * The full-screen quad and its texture coordinates for the GL filters. Vertices go bottom-left,
 * bottom-right, top-left, top-right; TEXTURE_NO_ROTATION is upside down against them (bitmap rows
 * start at the top).
 */
public class OpenglUtil {

    public static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    public static final float[] TEXTURE_NO_ROTATION = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    /**
     * A new array: TEXTURE_NO_ROTATION turned by rotation degrees (a multiple of 90, clockwise),
     * then x mirrored (1 - x) when flipHorizontal and y mirrored (1 - y) when flipVertical. Each
     * quarter turn maps (x, y) to (y, 1 - x), so 90 gives {1,1, 1,0, 0,1, 0,0}.
     */
    public static float[] getRotation(int rotation, boolean flipHorizontal, boolean flipVertical) {
        // Folds any multiple of 90 into 0 to 3 turns, and the +4 keeps negatives in range. For
        // example, -90 gives ((-1 % 4) + 4) % 4 = 3 and 450 gives 1. Non-multiples are truncated,
        // so 100 counts as one turn.
        int turns = ((rotation / 90) % 4 + 4) % 4;
        // Works on a copy so the shared constant is never changed.
        float[] coords = TEXTURE_NO_ROTATION.clone();
        for (int i = 0; i < coords.length; i += 2) {
            for (int t = 0; t < turns; t++) {
                float x = coords[i];
                coords[i] = coords[i + 1];
                coords[i + 1] = 1.0f - x;
            }
            // Mirroring runs after all the turns, so the flips apply in the rotated frame.
            if (flipHorizontal) {
                coords[i] = 1.0f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1.0f - coords[i + 1];
            }
        }
        return coords;
    }
}
