/*
 * Floating hearts: each addHeart() call adds a new ImageView with a randomly coloured
 * HeartDrawable and moves it on its own three-second ValueAnimator. The animator carries the heart
 * along a cubic Bézier curve from the bottom centre to a random point on the top edge. It grows
 * the heart in over the first tenth of the run, fades it out over the whole run, and removes the
 * view when the animation ends. Each heart owns its animator and listeners, so calls can overlap
 * freely.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Floating hearts of the live room likes: each addHeart() sends a heart in a random colour from
 * the bottom centre up a random curve; it grows in, fades out and is removed at the top.
 */
public class PeriscopeLayout extends RelativeLayout {
    /**
     * Each heart takes one of these colours, chosen uniformly by random.nextInt(COLORS.length).
     */
    private static final int[] COLORS = {Color.parseColor("#FF4081"), Color.parseColor("#FFC107"),
            Color.parseColor("#03A9F4"), Color.parseColor("#8BC34A"), Color.parseColor("#E040FB")};
    private final Random random = new Random();
    /**
     * Side of each heart in pixels: 30dp times the screen density, so a density of 3 gives 90px.
     */
    private final int heartSize;

    public PeriscopeLayout(Context context) {
        this(context, null);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        heartSize = (int) (30 * context.getResources().getDisplayMetrics().density);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(new HeartDrawable(COLORS[random.nextInt(COLORS.length)]));
        addView(heart, new LayoutParams(heartSize, heartSize));

        // The size is read when the call is made, so the curve fits the layout as it is at that
        // moment; a later resize does not change hearts already flying.
        final float width = getWidth();
        final float height = getHeight();
        // The start point centres the heart horizontally and puts its top edge one heart size
        // above the bottom, so the whole heart starts inside the view.
        final float x0 = (width - heartSize) / 2f, y0 = height - heartSize;
        // The control points sit at two thirds and one third of the height. Their x is random in
        // 0..width-heartSize, so the heart's left edge stays within the view's width.
        final float x1 = random.nextFloat() * (width - heartSize), y1 = height * 2 / 3f;
        final float x2 = random.nextFloat() * (width - heartSize), y2 = height / 3f;
        final float x3 = random.nextFloat() * (width - heartSize), y3 = 0;

        // t runs from 0 to 1 over 3000 ms; the interpolator makes it start slowly, speed up and
        // ease out at the end.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // Standard cubic Bézier with weights u³, 3u²t, 3ut² and t³; t=0 gives (x0, y0) and
                // t=1 gives (x3, 0), the top edge.
                heart.setX(u * u * u * x0 + 3 * u * u * t * x1 + 3 * u * t * t * x2 + t * t * t * x3);
                heart.setY(u * u * u * y0 + 3 * u * u * t * y1 + 3 * u * t * t * y2 + t * t * t * y3);
                // Scale grows from 0.2 and reaches 1 at t=0.1 (0.2 + 0.1 × 8 = 1.0), then min()
                // holds it at full size.
                float scale = Math.min(1f, 0.2f + t * 8);
                heart.setScaleX(scale);
                heart.setScaleY(scale);
                // Opacity falls linearly with t, so the heart is fully transparent just as it
                // reaches the top.
                heart.setAlpha(1 - t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view on end keeps finished hearts from piling up as children of the
                // layout.
                removeView(heart);
            }
        });
        animator.start();
    }

    /** A filled heart in one colour. */
    private static class HeartDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        HeartDrawable(int color) {
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            // The path is rebuilt on every draw from the current bounds' width and height, so the
            // heart scales with the ImageView's size.
            float w = getBounds().width();
            float h = getBounds().height();
            path.reset();
            // Starts at the bottom tip (95% of the height). The first curve sweeps up the left
            // side to the notch at 28% of the height; the second mirrors it down the right side
            // back to the tip.
            path.moveTo(w / 2, h * 0.95f);
            // Control points lie slightly outside the bounds (-10% of the width, -10% of the
            // height) to round out the lobes.
            path.cubicTo(-w * 0.1f, h * 0.55f, w * 0.1f, -h * 0.1f, w / 2, h * 0.28f);
            path.cubicTo(w * 0.9f, -h * 0.1f, w * 1.1f, h * 0.55f, w / 2, h * 0.95f);
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filter go straight to the single paint, so they apply to the whole
            // heart.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the area outside the heart shape is left
            // transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
