// Stand-in for the Meishe video engine com.meicam.sdk (not served by Maven Central): plain stand-in, only the members this app calls.
package com.meicam.sdk;

import android.content.Context;
import android.view.View;

/** Shows no thumbnails: there is no decoder to take them from the file. */
public class NvsThumbnailSequenceView extends View {
    private String mediaFilePath;
    private long startTime;
    private long duration;

    public NvsThumbnailSequenceView(Context context) { super(context); }

    public void setMediaFilePath(String path) { mediaFilePath = path; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public void setDuration(long duration) { this.duration = duration; }
}
