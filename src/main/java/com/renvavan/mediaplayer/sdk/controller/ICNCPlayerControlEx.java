/*
 * Extends the base player control interface with fullscreen toggling (optionally with an
 * orientation), next-episode playback, quality switching by path and screenshot capture.
 */
package com.renvavan.mediaplayer.sdk.controller;

import com.renvavan.mediaplayer.sdk.lib.videoview.ICNCPlayerControl;

public interface ICNCPlayerControlEx extends ICNCPlayerControl {

    void setFullscreen(boolean status);

    void setFullscreen(boolean status, int ori);

    void playNextEpisode();

    void changeVideoQuality(String path);

    void takeScreenShot(int maxSize, float timePercent, float framePercent);
}
