// Stand-in for the Meishe video engine com.meicam.sdk (not served by Maven Central): plain stand-in, only the members this app calls.
package com.meicam.sdk;

/**
 * A clip on a track. The engine that would read the file's length is missing, so a clip added by
 * path alone has trim in = trim out = 0 and lasts 0; its in/out points follow from its place on the
 * track and its speed.
 */
public class NvsClip {
    final String filePath;
    final NvsTrack track;
    long trimIn;
    long trimOut;
    long inPoint;
    long outPoint;
    double speed = 1;
    float leftVolume = 1, rightVolume = 1;

    NvsClip(NvsTrack track, String filePath, long trimIn, long trimOut) {
        this.track = track;
        this.filePath = filePath;
        this.trimIn = trimIn;
        this.trimOut = trimOut;
    }

    long length() { return (long) ((trimOut - trimIn) / speed); }

    public long getTrimIn() { return trimIn; }
    public long getTrimOut() { return trimOut; }
    public long getInPoint() { return inPoint; }
    public long getOutPoint() { return outPoint; }

    /** A new trim in point must lie in [0, trim out); otherwise it is left unchanged. Returns the trim in point. */
    public long changeTrimInPoint(long newTrimIn, boolean affectSibling) {
        if (newTrimIn >= 0 && newTrimIn < trimOut) {
            trimIn = newTrimIn;
            track.layout();
        }
        return trimIn;
    }

    public void changeSpeed(double newSpeed) {
        if (newSpeed <= 0) return;
        speed = newSpeed;
        track.layout();
    }

    public void setVolumeGain(float leftVolume, float rightVolume) { this.leftVolume = leftVolume; this.rightVolume = rightVolume; }
}
