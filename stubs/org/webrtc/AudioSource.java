// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

/** No microphone capture here. */
public class AudioSource {
    private final MediaConstraints constraints;

    AudioSource(MediaConstraints constraints) { this.constraints = constraints; }

    /**
     * Does nothing here; in WebRTC dispose frees the native source.
     */
    public void dispose() { }
}
