// Stand-in for the Meishe video engine com.meicam.sdk (not served by Maven Central): plain stand-in, only the members this app calls.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsAudioClip extends NvsClip {
    private final List<String> fxNames = new ArrayList<>();

    NvsAudioClip(NvsTrack track, String filePath, long trimIn, long trimOut) { super(track, filePath, trimIn, trimOut); }

    /** Records the built-in audio effect by name; nothing is processed. */
    public void appendFx(String fxName) { fxNames.add(fxName); }
}
