// Stand-in for ExoPlayer 2.7.x (not served by Maven Central): plain stand-in, only the members this app calls.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        if (!(speed > 0) || !(pitch > 0)) throw new IllegalArgumentException();
        this.speed = speed;
        this.pitch = pitch;
    }
}
