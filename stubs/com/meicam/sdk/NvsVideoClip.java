// Stand-in for the Meishe video engine com.meicam.sdk (not served by Maven Central): plain stand-in, only the members this app calls.
package com.meicam.sdk;

public class NvsVideoClip extends NvsClip {
    NvsVideoClip(NvsTrack track, String filePath, long trimIn, long trimOut) { super(track, filePath, trimIn, trimOut); }

    /** Packaged effects need an installed package, and none can be installed without the engine: nothing is added. */
    public void appendPackagedFx(String packageId) { }

    public void removeAllFx() { }
}
