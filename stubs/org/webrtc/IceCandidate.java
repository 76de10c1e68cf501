// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

/** Never produced here: without a network engine no candidate is gathered. */
public class IceCandidate {
    private IceCandidate() { }
}
