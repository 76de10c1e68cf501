// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

/** A sender for one local track. Nothing is negotiated here, so it has no encodings and refuses parameters. */
public class RtpSender {
    private final MediaStreamTrack track;

    RtpSender(MediaStreamTrack track) { this.track = track; }

    public MediaStreamTrack track() { return track; }

    public RtpParameters getParameters() { return new RtpParameters(); }

    /**
     * Always false, unlike the library, which applies them natively.
     */
    public boolean setParameters(RtpParameters parameters) { return false; }
}
