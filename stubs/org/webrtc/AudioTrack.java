// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    private final AudioSource source;

    AudioTrack(String id, AudioSource source) { super(id); this.source = source; }

    @Override public String kind() { return "audio"; }
}
