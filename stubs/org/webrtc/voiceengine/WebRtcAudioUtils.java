// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc.voiceengine;

public final class WebRtcAudioUtils {
    private static int defaultSampleRateHz = 16000;

    public static synchronized void setDefaultSampleRateHz(int sampleRateHz) { defaultSampleRateHz = sampleRateHz; }
}
