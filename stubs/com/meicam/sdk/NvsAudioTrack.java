// Stand-in for the Meishe video engine com.meicam.sdk (not served by Maven Central): plain stand-in, only the members this app calls.
package com.meicam.sdk;

public class NvsAudioTrack extends NvsTrack {
    NvsAudioTrack() { }

    public NvsAudioClip appendClip(String filePath) {
        NvsAudioClip clip = new NvsAudioClip(this, filePath, 0, 0);
        clips.add(clip);
        layout();
        return clip;
    }
}
