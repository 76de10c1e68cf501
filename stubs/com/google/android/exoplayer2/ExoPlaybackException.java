// Stand-in for ExoPlayer 2.7.x (not served by Maven Central): plain stand-in, only the members this app calls.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    /**
     * The library's constructors are private.
     */
    public ExoPlaybackException(String message) { super(message); }
}
