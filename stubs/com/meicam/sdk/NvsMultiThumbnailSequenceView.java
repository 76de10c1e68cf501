// Stand-in for the Meishe video engine com.meicam.sdk (not served by Maven Central): plain stand-in, only the members this app calls.
package com.meicam.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/** A scrolling strip of thumbnails; no thumbnails are drawn here. */
public class NvsMultiThumbnailSequenceView extends HorizontalScrollView {
    public NvsMultiThumbnailSequenceView(Context context) { super(context); }
    public NvsMultiThumbnailSequenceView(Context context, AttributeSet attrs) { super(context, attrs); }

    private ArrayList<ThumbnailSequenceDesc> descArray;
    private double pixelPerMicrosecond;

    public void setThumbnailSequenceDescArray(ArrayList<ThumbnailSequenceDesc> descArray) { this.descArray = descArray; }
    public void setPixelPerMicrosecond(double pixelPerMicrosecond) { this.pixelPerMicrosecond = pixelPerMicrosecond; }

    public static class ThumbnailSequenceDesc {
        public String mediaFilePath;
        public long trimIn;
        public long trimOut;
        public long inPoint;
        public long outPoint;
        public boolean stillImageHint;
    }
}
