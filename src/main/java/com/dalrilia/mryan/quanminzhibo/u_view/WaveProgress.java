/*
 * A percentage gauge drawn as an animated wave. The filled area rises from the bottom in
 * proportion to progress / max, and the percent text floats above the surface. Layout reads the
 * size, sets the wavelength to the view width and flag to max per pixel of height, and starts an
 * endless animator that slides the wave by one wavelength per second. Each frame, onDraw rebuilds
 * the wave path. Each touch release adds 100 to progress.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dalrilia.mryan.quanminzhibo.R;

/**
 * Description :波动进度条
 */
public class WaveProgress extends View {

    private int width = 0;
    private int height = 0;
    private int baseLine = 0;
    private Paint mPaint;// 画笔
    private int waveWidth;//波长
    private int waveHeight = 100;// 波浪高度
    private Context context;
    private float offset = 0;
    private int textSize = 40;
    int percent;//百分比
    /**
     * The defaults are max 102400 and progress at 95% of it, which is 97280.
     */
    long max = 100 * 1024;
    long progress = (long) (max * 0.95);
    /**
     * Progress units per pixel of height. It stays 1 until layout, or setMax once a height is
     * known.
     */
    float flag = 1;
    private ValueAnimator mAnimator;


    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getAttrs(context, attrs);
        initView();
    }

    public void getAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveProgress);
        textSize = typedArray.getDimensionPixelSize(0, 40);
        typedArray.recycle();
    }

    /**
     * 更新波浪水平偏移
     */
    private void updateXControl() {
        // Cancelling the previous animator keeps repeated layouts from stacking several animators.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0, waveWidth);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Once the host Activity is finishing, or destroyed on API 17 and up where
                // isDestroyed exists, the animator is cancelled. The frame that detects this still
                // updates offset and posts a redraw.
                if (context instanceof Activity) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                            mAnimator.cancel();
                        }
                    } else {
                        if (((Activity) context).isFinishing()) {
                            mAnimator.cancel();
                        }
                    }
                }

                float animatorValue = (float) animation.getAnimatedValue();
                // Sliding from 0 to waveWidth moves the path by one full period, so each repeat
                // starts where the last one looked.
                offset = animatorValue;
                // 重绘
                postInvalidate();
            }
        });
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(0x44ffffff);
        // Example: a height of 500 gives flag 204.8. With progress 97280, the surface sits at 500
        // - 475 = 25 and percent is 95. Progress at or above max is clamped here, during drawing.
        baseLine = height - (int) (progress / flag);
        percent = (int) (progress * 100 / max);
        if (progress >= max) {
            baseLine = 0;
            percent = 100;
            progress = max;
        }
        canvas.drawPath(getPath(), mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The label sits 110 px above the surface but never higher than textSize + 10. In the
        // example, 25 - 110 = -85, so with textSize 40 it is drawn at 50.
        int textY = baseLine - 110;
        if (textY < textSize+10){
            textY = textSize + 10;
        }
        canvas.drawText(percent + "%", width / 2, textY, mPaint);
    }

    /**
     * 初始化参数
     */
    private void initView() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Returning true claims the whole gesture. Each release raises progress by 100
                // units.
                progress += 100;
                setProgress(progress);
                break;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getMeasuredWidth(); // 获得当前控件的宽高
        height = getMeasuredHeight();
        // waveWidth must be set before updateXControl, which animates offset from 0 to it.
        waveWidth = width;
        baseLine = height;
        updateXControl();
        flag = (float) max / height;
    }

    private Path getPath() {
        int itemWidth = waveWidth / 2;
        Path mPath = new Path();
        // itemWidth is half a wavelength. Five quadratic segments run from -3 to 2 half-waves,
        // that is from -1.5 to 1 wavelength, shifted right by offset. Because offset stays within
        // 0..waveWidth, the curve always spans the view width before the two bottom corners close
        // the fill.
        mPath.moveTo(-itemWidth * 3, baseLine);
        for (int i = -3; i < 2; i++) {
            int startX = i * itemWidth;
            mPath.quadTo(startX + itemWidth / 2f + offset, getWaveHeigh(i), startX + itemWidth + offset, baseLine);
        }
        mPath.lineTo(width, height);
        mPath.lineTo(0, height);
        mPath.close();
        return mPath;
    }

    private int getWaveHeigh(int num) {
        // Even segments bend below the surface line and odd ones above it, giving alternating
        // troughs and crests of waveHeight.
        return num % 2 == 0 ? baseLine + waveHeight : baseLine - waveHeight;
    }

    public void setMax(long max) {
        this.max = max;
        // Without a height yet, flag is left for onLayout to compute from the new max.
        if (height > 0) {
            flag = (float) max / height;
        }
    }

    public void setProgress(long progress) {
        // No clamp here. onDraw caps values above max on the next frame.
        this.progress = progress;
        invalidate();
    }
}
