// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

import java.util.LinkedList;

public class RtpParameters {
    public final LinkedList<Encoding> encodings = new LinkedList<>();

    public static class Encoding {
        public Integer maxBitrateBps;
    }
}
