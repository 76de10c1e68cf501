/*
 * After each setText, finds the DraweeSpans in a Spanned text and starts their picture loads
 * against this view, which each span invalidates when its image arrives.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows DraweeSpans: setting a text with such spans fetches their pictures.
 */
public class DraweeTextView extends TextView {

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Plain strings carry no spans and are skipped.
        if (text instanceof Spanned) {
            for (DraweeSpan span : ((Spanned) text).getSpans(0, text.length(), DraweeSpan.class)) {
                span.load(this);
            }
        }
    }
}
