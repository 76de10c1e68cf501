// Stand-in for ExoPlayer 2.7.x (not served by Maven Central): plain stand-in, only the members this app calls.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection implements TrackSelection {
    private AdaptiveTrackSelection() { }

    public static final class Factory implements TrackSelection.Factory {
        private final DefaultBandwidthMeter bandwidthMeter;

        /**
         * The meter is only kept; no selection is ever made.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) { this.bandwidthMeter = bandwidthMeter; }
    }
}
