// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
