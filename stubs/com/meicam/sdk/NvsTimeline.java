// Stand-in for the Meishe video engine com.meicam.sdk (not served by Maven Central): plain stand-in, only the members this app calls.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/** Keeps the tracks and settings; it lasts as long as its longest video track. */
public class NvsTimeline {
    private final NvsVideoResolution videoRes;
    private final NvsRational fps;
    private final NvsAudioResolution audioRes;
    private final List<NvsVideoTrack> videoTracks = new ArrayList<>();
    private final List<NvsAudioTrack> audioTracks = new ArrayList<>();
    private String watermarkPath;
    long currentPosition;

    NvsTimeline(NvsVideoResolution videoRes, NvsRational fps, NvsAudioResolution audioRes) {
        this.videoRes = videoRes;
        this.fps = fps;
        this.audioRes = audioRes;
    }

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack();
        videoTracks.add(track);
        return track;
    }

    public NvsAudioTrack appendAudioTrack() {
        NvsAudioTrack track = new NvsAudioTrack();
        audioTracks.add(track);
        return track;
    }

    public long getDuration() {
        long duration = 0;
        for (NvsVideoTrack track : videoTracks) duration = Math.max(duration, track.getDuration());
        return duration;
    }

    public boolean addWatermark(String filePath, int width, int height, float opacity, int position, int marginX, int marginY) {
        watermarkPath = filePath;
        return true;
    }

    public void deleteWatermark() { watermarkPath = null; }

    /** No packaged effect can be installed without the engine, so no timeline effect is ever added: null. */
    public NvsTimelineVideoFx addPackagedTimelineVideoFx(long inPoint, long duration, String packageId) { return null; }

    public NvsTimelineVideoFx getLastTimelineVideoFx() { return null; }

    public void removeTimelineVideoFx(NvsTimelineVideoFx fx) { }
}
