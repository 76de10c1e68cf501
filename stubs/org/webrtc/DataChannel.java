// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

/** Never produced here: no data channel is opened without the engine. */
public class DataChannel {
    private final String label;

    private DataChannel(String label) { this.label = label; }

    public String label() { return label; }
}
