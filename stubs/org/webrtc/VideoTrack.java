// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/** Keeps its renderers; no frame ever reaches them without a media engine. */
public class VideoTrack extends MediaStreamTrack {
    private final VideoSource source;
    private final List<VideoRenderer> renderers = new ArrayList<>();

    VideoTrack(String id, VideoSource source) { super(id); this.source = source; }

    @Override public String kind() { return "video"; }

    /**
     * The renderer is only listed, while the library attaches it to the native track.
     */
    public void addRenderer(VideoRenderer renderer) { renderers.add(renderer); }
}
