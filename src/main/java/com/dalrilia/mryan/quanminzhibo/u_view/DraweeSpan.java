/*
 * Reserves width pixels of line space, and a line at least height tall, for the spanned text, then
 * draws a downloaded picture there. Glide loads the url once, on the first load call, into a
 * target of that size. The result is kept and the given TextView redrawn, and draw paints nothing
 * until then.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image from a URL shown in place of the spanned text (e.g. "[img]"), centred on the line, at a
 * fixed size in pixels. The picture is fetched once a DraweeTextView shows the span; until then
 * the space stays empty.
 */
public class DraweeSpan extends ReplacementSpan {
    private final String url;
    private final int width;
    private final int height;
    private Drawable drawable;
    private boolean loading;

    private DraweeSpan(Builder builder) {
        url = builder.url;
        width = builder.width;
        height = builder.height;
    }

    /** Starts the download the first time; the view is redrawn when the picture is there. */
    void load(final TextView view) {
        // loading stays true after the first call, so later calls reuse the pending or finished
        // picture and never load again, even for another view.
        if (loading) {
            return;
        }
        loading = true;
        Glide.with(view.getContext()).load(url).into(new SimpleTarget<Drawable>(width, height) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                drawable = resource;
                // Only a repaint is needed, because getSize already reserved the space.
                view.invalidate();
            }
        });
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            // Any extra height over the font is split evenly above and below; for example, ascent
            // -30 and descent 10 (height 40) with an image 60 tall give ascent -40 and descent 20.
            fm.ascent = pfm.ascent - Math.max(0, height - fontHeight) / 2;
            fm.descent = fm.ascent + Math.max(height, fontHeight);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The advance is the image width, whatever text the span covers.
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        if (drawable == null) {
            return;
        }
        canvas.save();
        // Centres the image vertically between the line's top and bottom.
        canvas.translate(x, top + (bottom - top - height) / 2f);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.restore();
    }

    public static class Builder {
        private final String url;
        private int width;
        private int height;

        public Builder(String url) {
            this.url = url;
        }

        /** Size in pixels. */
        public Builder setLayout(int width, int height) {
            // Without this call both sizes stay 0.
            this.width = width;
            this.height = height;
            return this;
        }

        public DraweeSpan build() {
            return new DraweeSpan(this);
        }
    }
}
