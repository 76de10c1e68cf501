/*
 * Four quarter-turn rotations, with fromAngle turning a degree value into one of them.
 */
package com.alberio.wsrtc.filter2;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    /**
     * Accepts exactly 0, 90, 180, 270 and 360, and 360 folds back to NORMAL. Any other angle,
     * including -90 or 450, throws IllegalStateException rather than being normalized.
     */
    public static Rotation fromAngle(int angle) {
        switch (angle) {
            case 0:
                return Rotation.NORMAL;
            case 90:
                return Rotation.ROTATION_90;
            case 180:
                return Rotation.ROTATION_180;
            case 270:
                return Rotation.ROTATION_270;
            case 360:
                return Rotation.NORMAL;
            default:
                throw new IllegalStateException(angle + " is an unknown rotation. Needs to be either 0, 90, 180 or 270!");
        }
    }
}
