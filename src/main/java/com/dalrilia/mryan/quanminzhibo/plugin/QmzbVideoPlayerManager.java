/*
 * Keeps the player views in use in static fields shared by every caller. The first floor is set by
 * setFirstFloor, a second floor may sit over it, and getCurrentJzvd returns the upper one that is
 * set.
 */
package com.dalrilia.mryan.quanminzhibo.plugin;

/**
 * Which player view currently owns the shared QmzbMediaManager. A second floor (a player opened on
 * top, such as full screen) takes precedence over the first.
 */
public class QmzbVideoPlayerManager {

    public static QmzbVideoPlayer FIRST_FLOOR_JZVD;
    public static QmzbVideoPlayer SECOND_FLOOR_JZVD;

    public static QmzbVideoPlayer getCurrentJzvd() {
        return SECOND_FLOOR_JZVD != null ? SECOND_FLOOR_JZVD : FIRST_FLOOR_JZVD;
    }

    public static void setFirstFloor(QmzbVideoPlayer jzvd) {
        FIRST_FLOOR_JZVD = jzvd;
    }

    /**
     * Completes both floors, top one first, so they give up the texture view, and clears them.
     */
    public static void completeAll() {
        if (SECOND_FLOOR_JZVD != null) {
            // onCompletion runs before the field is cleared, so this player is still the current
            // one while it completes.
            SECOND_FLOOR_JZVD.onCompletion();
            SECOND_FLOOR_JZVD = null;
        }
        if (FIRST_FLOOR_JZVD != null) {
            FIRST_FLOOR_JZVD.onCompletion();
            FIRST_FLOOR_JZVD = null;
        }
    }
}
