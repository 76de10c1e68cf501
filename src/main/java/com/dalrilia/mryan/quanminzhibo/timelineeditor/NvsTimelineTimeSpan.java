/*
 * Maps times to x positions in proportion to width over duration, so it assumes the view spans the
 * same width as the timeline. A down touch within two handle widths of either edge picks the
 * nearer handle. Moves then clamp and store the new time and tell the matching listener. Up or
 * cancel reports a last time with bDragEnd true and ends the drag. Each change redraws the dimmed
 * areas, the frame and the handles.
 */
package com.dalrilia.mryan.quanminzhibo.timelineeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Selected range over the timeline thumbnails: the part outside is dimmed, the range is framed
 * and its two handles can be dragged. The span stays at least one second long. The in and out
 * listeners hear the new time (µs) while dragging and once more when the finger lifts.
 */
public class NvsTimelineTimeSpan extends View {
    /**
     * One second in microseconds, the smallest gap kept between in and out.
     */
    private static final long MIN_DURATION = 1000000;
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint();
    private final float handleWidth;
    private long duration;
    private long inPoint;
    private long outPoint;
    /** 1 while the in handle is dragged, 2 for the out handle, 0 otherwise. */
    private int dragging;
    private OnTrimInChangeListener onTrimInChangeListener;
    private OnTrimOutChangeListener onTrimOutChangeListener;

    public interface OnTrimInChangeListener {
        void onChange(long timeStamp, boolean bDragEnd);
    }

    public interface OnTrimOutChangeListener {
        void onChange(long timeStamp, boolean bDragEnd);
    }

    public NvsTimelineTimeSpan(Context context) {
        this(context, null);
    }

    public NvsTimelineTimeSpan(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels; it also sets the touch reach and the frame line thickness.
        handleWidth = 12 * context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(Color.parseColor("#99000000"));
        framePaint.setColor(Color.WHITE);
    }

    void init(long duration, long inPoint, long outPoint) {
        this.duration = duration;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        invalidate();
    }

    public void setOnChangeListener(OnTrimInChangeListener listener) {
        onTrimInChangeListener = listener;
    }

    public void setOnChangeListener(OnTrimOutChangeListener listener) {
        onTrimOutChangeListener = listener;
    }

    private float toX(long time) {
        // Example: time 2,500,000 in a duration of 10,000,000 on a 400 px view gives x 100.
        return (float) time / duration * getWidth();
    }

    private long toTime(float x) {
        // x is clamped to the view first, so dragging past either edge gives 0 or the full
        // duration.
        return (long) ((double) Math.max(0, Math.min(getWidth(), x)) / getWidth() * duration);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float inDistance = Math.abs(x - toX(inPoint));
                float outDistance = Math.abs(x - toX(outPoint));
                // Returning false for a touch far from both handles leaves the gesture to the
                // parent, and its later events do not reach this view.
                if (Math.min(inDistance, outDistance) > handleWidth * 2) {
                    return false;
                }
                // On a tie the out handle is taken.
                dragging = inDistance < outDistance ? 1 : 2;
                return true;
            case MotionEvent.ACTION_MOVE:
                move(x, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift position is applied once more, so the final value can differ from the
                // last move.
                move(x, true);
                dragging = 0;
                return true;
            default:
                return false;
        }
    }

    private void move(float x, boolean end) {
        long time = toTime(x);
        if (dragging == 1) {
            // Example: outPoint 5,000,000 and a finger at 4,500,000 give inPoint 4,000,000.
            inPoint = Math.max(0, Math.min(time, outPoint - MIN_DURATION));
            if (onTrimInChangeListener != null) {
                onTrimInChangeListener.onChange(inPoint, end);
            }
        } else if (dragging == 2) {
            // Example: inPoint 2,000,000 and a finger at 2,300,000 give outPoint 3,000,000, but
            // never past duration.
            outPoint = Math.min(duration, Math.max(time, inPoint + MIN_DURATION));
            if (onTrimOutChangeListener != null) {
                onTrimOutChangeListener.onChange(outPoint, end);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float left = toX(inPoint);
        float right = toX(outPoint);
        canvas.drawRect(0, 0, left, h, dimPaint);
        canvas.drawRect(right, 0, getWidth(), h, dimPaint);
        // Frame lines are a quarter of a handle wide, 3 dp.
        float line = handleWidth / 4;
        canvas.drawRect(left, 0, right, line, framePaint);
        canvas.drawRect(left, h - line, right, h, framePaint);
        // Both handles are drawn inside the selected range, flush with its edges.
        canvas.drawRect(left, 0, left + handleWidth, h, framePaint);
        canvas.drawRect(right - handleWidth, 0, right, h, framePaint);
    }
}
