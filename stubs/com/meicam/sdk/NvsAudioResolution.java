// Stand-in for the Meishe video engine com.meicam.sdk (not served by Maven Central): plain stand-in, only the members this app calls.
package com.meicam.sdk;

public class NvsAudioResolution {
    public int sampleRate;
    public int channelCount;
}
