// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

public abstract class MediaStreamTrack {
    private final String id;
    private boolean enabled = true;

    MediaStreamTrack(String id) { this.id = id; }

    public abstract String kind();

    /**
     * Always true here and only stores the flag; WebRTC returns the native result.
     */
    public boolean setEnabled(boolean enable) { enabled = enable; return true; }
}
