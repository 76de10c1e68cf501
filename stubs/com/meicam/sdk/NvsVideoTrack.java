// Stand-in for the Meishe video engine com.meicam.sdk (not served by Maven Central): plain stand-in, only the members this app calls.
package com.meicam.sdk;

public class NvsVideoTrack extends NvsTrack {
    NvsVideoTrack() { }

    public NvsVideoClip appendClip(String filePath) {
        NvsVideoClip clip = new NvsVideoClip(this, filePath, 0, 0);
        clips.add(clip);
        layout();
        return clip;
    }

    public NvsVideoClip getClipByIndex(int index) {
        return index >= 0 && index < clips.size() ? (NvsVideoClip) clips.get(index) : null;
    }
}
