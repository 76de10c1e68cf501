/*
 * Keeps a list of coloured blocks on a 0..100 scale and a current position, and maps both to the
 * width when drawing. startRect opens a block at the position, setFirstValue extends the open
 * block forward, endRect closes it and deleteRectInfo drops the newest. Every change and every
 * draw locks the block list, and redraws go through postInvalidate, so these calls may come from
 * any thread.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Effect bar of the filter dialog: the timeline as 0..100, one coloured block per applied effect
 * and a marker at the current position (the "first value"). While an effect is being recorded its
 * block grows with the position. Values may be set from a timer thread.
 */
public class FilterSelectView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Block> rects = new ArrayList<>();
    private Block openRect;
    /**
     * volatile, so a value written on another thread is seen by onDraw.
     */
    private volatile float firstValue;
    private boolean fillPlayed = true;

    public FilterSelectView(Context context) {
        super(context);
    }

    public FilterSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param fill true fills the played part of the bar, false shows only the position marker
     */
    public void exchangeProgressBar(boolean fill) {
        fillPlayed = fill;
        postInvalidate();
    }

    /**
     * @param value   position, 0..100
     * @param refresh redraw now
     */
    public void setFirstValue(float value, boolean refresh) {
        firstValue = value;
        synchronized (rects) {
            // The open block only grows: moving the position back leaves its end where it was.
            if (openRect != null && value > openRect.end) {
                openRect.end = value;
            }
        }
        if (refresh) {
            postInvalidate();
        }
    }

    public float getFirstValue() {
        return firstValue;
    }

    /** Opens a block of the given colour at the current position. */
    public void startRect(int color) {
        synchronized (rects) {
            openRect = new Block(firstValue, color);
            rects.add(openRect);
        }
        postInvalidate();
    }

    /** Closes the block being recorded at the current position. */
    public void endRect() {
        synchronized (rects) {
            if (openRect != null) {
                // Taking the larger value keeps the recorded length when closing after a step
                // back.
                openRect.end = Math.max(openRect.end, firstValue);
                openRect = null;
            }
        }
        postInvalidate();
    }

    /** Removes the newest block. */
    public void deleteRectInfo() {
        synchronized (rects) {
            if (!rects.isEmpty()) {
                // If the removed block was the open one, the reference is cleared, so later
                // positions stop extending a block that is no longer drawn.
                if (rects.remove(rects.size() - 1) == openRect) {
                    openRect = null;
                }
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        paint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawRect(0, 0, w, h, paint);
        if (fillPlayed) {
            paint.setColor(Color.parseColor("#66FFFFFF"));
            // Example: width 500 and value 40 fill 0 to 200.
            canvas.drawRect(0, 0, w * firstValue / 100f, h, paint);
        }
        synchronized (rects) {
            for (Block r : rects) {
                paint.setColor(r.color);
                canvas.drawRect(w * r.start / 100f, 0, w * r.end / 100f, h, paint);
            }
        }
        paint.setColor(Color.WHITE);
        // The marker is 4 px wide, and the cap keeps it inside the view at value 100.
        float x = Math.min(w * firstValue / 100f, w - 4);
        canvas.drawRect(x, 0, x + 4, h, paint);
    }

    private static class Block {
        final float start;
        /**
         * end starts equal to start, so a new block has no width until the position moves on.
         */
        float end;
        final int color;

        Block(float start, int color) {
            this.start = start;
            this.end = start;
            this.color = color;
        }
    }
}
