/*
 * A single-line TextView that shrinks its text to fit its width. The size set at construction is
 * the maximum. fit() runs whenever the width or the text changes. It steps a copy of the paint
 * down one pixel at a time until the text fits or the size reaches a third of the maximum, then
 * applies that size in pixels.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One-line TextView for amounts: when the text is wider than the view, the text size shrinks
 * until it fits (down to a third of the size set).
 */
public class SingleLineZoomTextView extends TextView {
    private float maxTextSize;

    public SingleLineZoomTextView(Context context) {
        this(context, null);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        // Captured in pixels once; every later fit starts again from this size, so shorter text
        // can grow back.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width can change the size that fits, so the text is refitted.
        fit(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // onTextChanged can run inside the super constructor, before maxTextSize is set. At that
        // point maxTextSize is 0 and the guard in fit() returns early.
        fit(getWidth());
    }

    private void fit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        // Measuring happens on a copy of the paint, so the view's own paint only changes once, in
        // the final setTextSize.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        String text = getText().toString();
        // Shrinks 1px per step. With a 45px maximum, the loop stops at 15px at the latest, even if
        // the text still overflows.
        while (size > maxTextSize / 3 && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        // Calls super with explicit pixel units, so the size matches the measured value and
        // maxTextSize is left unchanged.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
