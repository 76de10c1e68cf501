// Stand-in for the Meishe video engine com.meicam.sdk (not served by Maven Central): plain stand-in, only the members this app calls.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/** Clips follow one another on the track; the track lasts until the last clip's out point. */
public abstract class NvsTrack {
    final List<NvsClip> clips = new ArrayList<>();
    private float leftVolume = 1, rightVolume = 1;

    void layout() {
        long point = 0;
        for (NvsClip clip : clips) {
            clip.inPoint = point;
            point += clip.length();
            clip.outPoint = point;
        }
    }

    long getDuration() { return clips.isEmpty() ? 0 : clips.get(clips.size() - 1).outPoint; }

    public int getClipCount() { return clips.size(); }

    public boolean removeClip(int index, boolean keepSpace) {
        if (index < 0 || index >= clips.size()) return false;
        clips.remove(index);
        if (!keepSpace) layout();
        return true;
    }

    public boolean removeAllClips() {
        clips.clear();
        return true;
    }

    public void setVolumeGain(float leftVolume, float rightVolume) { this.leftVolume = leftVolume; this.rightVolume = rightVolume; }

    public NvsVolume getVolumeGain() { return new NvsVolume(leftVolume, rightVolume); }
}
