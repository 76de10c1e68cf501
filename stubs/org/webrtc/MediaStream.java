// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

import java.util.LinkedList;

public class MediaStream {
    public final LinkedList<AudioTrack> audioTracks = new LinkedList<>();
    public final LinkedList<VideoTrack> videoTracks = new LinkedList<>();
    private final String label;

    MediaStream(String label) { this.label = label; }

    public boolean addTrack(AudioTrack track) { return audioTracks.add(track); }

    public boolean addTrack(VideoTrack track) { return videoTracks.add(track); }

    /**
     * Only empties the two lists here; in WebRTC dispose also frees each track and the native
     * stream.
     */
    public void dispose() {
        audioTracks.clear();
        videoTracks.clear();
    }

    @Override public String toString() { return "[" + label + ":A=" + audioTracks.size() + ":V=" + videoTracks.size() + "]"; }
}
