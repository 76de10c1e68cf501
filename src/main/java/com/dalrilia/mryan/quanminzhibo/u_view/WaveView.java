/*
 * Progress shown as water rising in a circle. setProgress clamps the value and asks for a redraw
 * from any thread. start() begins a self-reposting frame Runnable that shifts the sine wave's
 * phase every 30 ms. onDraw fills a faint circle, draws the wave clipped to that circle at a level
 * set by the progress, and centres the "n%" text.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Upload progress as water in a circle: the level is the progress (0..100), shown also as "n%".
 * start() makes the wave move; it keeps moving while the view is attached. Progress may be set
 * from any thread.
 */
public class WaveView extends View {
    /**
     * Delay between frames: 30 ms is about 33 redraws per second.
     */
    private static final long FRAME_MS = 30;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private final Path clip = new Path();
    /**
     * Volatile because setProgress may run off the main thread while onDraw reads the value there.
     */
    private volatile int progress;
    /**
     * phase and running are only touched by Runnables posted to the view and by
     * onDetachedFromWindow, all on the main thread.
     */
    private float phase;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Each frame moves the sine by 0.15 radians, so one full period (2π) passes in about
            // 42 frames, roughly 1.3 s.
            phase += 0.15f;
            invalidate();
            // The Runnable reposts itself, so the loop continues until onDetachedFromWindow
            // removes it.
            postDelayed(this, FRAME_MS);
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.parseColor("#33FFFFFF"));
        wavePaint.setColor(Color.parseColor("#FF4081"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100 (150 becomes 100, -5 becomes 0). postInvalidate works from any thread.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    public void start() {
        // The check runs in a posted Runnable so it happens on the main thread; calling start()
        // again while running does not start a second loop.
        post(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    running = true;
                    post(frame);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(frame);
        // Clearing the flag lets start() begin the loop again after the view is reattached.
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2f;
        clip.reset();
        clip.addCircle(w / 2f, h / 2f, r, Path.Direction.CW);
        canvas.drawPath(clip, circlePaint);

        // The level moves from the bottom of the circle (h/2 + r) at 0 to its top (h/2 - r) at
        // 100. At 50 it is exactly the centre.
        float level = h / 2f + r - 2 * r * progress / 100f;
        // Amplitude is r/12 while filling and 0 at empty or full, so the surface is flat at the
        // ends.
        float amplitude = progress == 0 || progress == 100 ? 0 : r / 12f;
        wave.reset();
        wave.moveTo(0, h);
        // Samples the wave every 4px, giving one full sine period across the view's width. The
        // path is closed along the bottom edge so it can be filled.
        for (float x = 0; x <= w; x += 4) {
            wave.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w + phase));
        }
        wave.lineTo(w, h);
        wave.close();
        canvas.save();
        // Clipping to the circle path keeps the water inside the circle; save/restore lifts the
        // clip before the text is drawn.
        canvas.clipPath(clip);
        canvas.drawPath(wave, wavePaint);
        canvas.restore();

        textPaint.setTextSize(r / 2.5f);
        // ascent is negative, so subtracting (descent + ascent)/2 from the centre moves the
        // baseline down to centre the glyphs vertically.
        canvas.drawText(progress + "%", w / 2f, h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
