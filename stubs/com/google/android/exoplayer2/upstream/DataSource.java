// Stand-in for ExoPlayer 2.7.x (not served by Maven Central): plain stand-in, only the members this app calls.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
