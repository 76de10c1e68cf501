/*
 * Stacks a thumbnail strip and any number of time span views in one layout, all filling it. The
 * scale is pixels per microsecond, width divided by duration, recomputed when the clip is set and
 * when the size changes, so the whole duration always fills the width. Spans added later receive
 * the same duration, so their positions line up with the thumbnails.
 */
package com.dalrilia.mryan.quanminzhibo.timelineeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;

import java.util.ArrayList;

/**
 * Trim bar of the cut dialog: the clip's thumbnails across the full width (the whole timeline
 * fits the view) with time spans laid over them.
 */
public class NvsTimelineEditor extends RelativeLayout {
    private final NvsMultiThumbnailSequenceView sequenceView;
    private long duration;

    public NvsTimelineEditor(Context context) {
        this(context, null);
    }

    public NvsTimelineEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        sequenceView = new NvsMultiThumbnailSequenceView(context);
        addView(sequenceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param descArray the clips to show thumbnails of
     * @param duration  timeline length, µs
     */
    public void initTimelineEditor(ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> descArray, long duration) {
        this.duration = duration;
        sequenceView.setThumbnailSequenceDescArray(descArray);
        // Before the first layout the width is 0, so this does nothing and onSizeChanged sets the
        // scale later.
        updateScale();
    }

    /**
     * Lays a span from inPoint to outPoint (µs) over the thumbnails; its handles can be dragged.
     */
    public NvsTimelineTimeSpan addTimeSpan(long inPoint, long outPoint) {
        NvsTimelineTimeSpan span = new NvsTimelineTimeSpan(getContext());
        // The span maps times with the duration stored by initTimelineEditor.
        span.init(duration, inPoint, outPoint);
        addView(span, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return span;
    }

    public NvsMultiThumbnailSequenceView getMultiThumbnailSequenceView() {
        return sequenceView;
    }

    /** Width of the thumbnail sequence in pixels (the timeline's full length). */
    public int getSequenceWidth() {
        // This is the layout's own width, since the strip fills its parent.
        return getWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateScale();
    }

    private void updateScale() {
        if (duration > 0 && getWidth() > 0) {
            // Example: width 1000 px and duration 10,000,000 µs give 0.0001 px per µs, which is
            // 100 px per second.
            sequenceView.setPixelPerMicrosecond((double) getWidth() / duration);
        }
    }
}
