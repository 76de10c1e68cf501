/*
 * Draws a pill-shaped live badge: a translucent black background, a white ring whose alpha pulses,
 * the text 直播中 and a red dot whose alpha moves opposite to the ring's. Each onDraw posts mRunnable
 * 50 ms later, and the runnable steps alpha and calls postInvalidate, which runs onDraw again, so
 * the pulse repeats for as long as the view keeps being drawn. onSizeChanged has to run before
 * onDraw because it builds the rectangles drawn there.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class LiveIngView extends View{

    private Paint mPaint;
    private Rect bounds;
    private RectF mRectF;
    private RectF mRectF2;
    private float strokeWidth;
    private String string;
    private int alpha;
    private Handler mHandler;
    private boolean isAddAlpha;
    private Runnable mRunnable;

    public LiveIngView(Context context) {
        this(context, null);
    }

    /**
     * Creates the paint and handler that onDraw uses.
     */
    public LiveIngView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        strokeWidth = 6;
        string = "直播中";
        initHandler();
    }

    public LiveIngView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        strokeWidth = 6;
        string = "直播中";
        initHandler();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRectF = new RectF(0,0,getWidth(),getHeight());
        // Integer division, so a height of 60 gives 3; the inner ring rectangle is inset by this
        // width on every side.
        strokeWidth = getHeight()/20;
        mRectF2 = new RectF(strokeWidth,strokeWidth,getWidth()-strokeWidth,getHeight()-strokeWidth);
        bounds = new Rect();



    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        // setColor replaces the alpha as well, so each setAlpha has to come after its setColor.
        mPaint.setAlpha(100);
        canvas.drawRoundRect(mRectF,5000,5000,mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setAlpha(alpha);
        canvas.drawRoundRect(mRectF2,5000,5000,mPaint);
        // Text size is 0.6 of the height and the baseline is at 0.7 of it; for h = 50 that gives
        // size 30, baseline 35, text starting at x = 40 and a dot centered at (25, 25) with radius
        // 10.
        float i = getHeight()-getHeight()/2.5f;
        float y = (float) getHeight() - i/2;
        mPaint.getTextBounds(string,0,string.length(),bounds );
        mPaint.setTextSize(i);
        mPaint.setStrokeWidth(2f);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAlpha(255);
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(string,getHeight()-getHeight()/5,y,mPaint);
        mPaint.setColor(Color.RED);
        // Once alpha swings between 100 and 250, this runs from 255 down to 105, so the dot fades
        // as the ring brightens.
        mPaint.setAlpha(355-alpha);
        canvas.drawCircle(getHeight()/2,getHeight()/2,getHeight()/5,mPaint);
        startGradientAnimation();

    }

    private void initHandler(){
        isAddAlpha = true;
        alpha = 0;
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Alpha climbs from 0 in steps of 10 up to 250, then falls to 100 and climbs
                // again, staying between 100 and 250 after the first ramp.
                if (isAddAlpha) {
                    alpha = alpha+10;
                    if (alpha>=250){
                        isAddAlpha = false;
                    }
                }else {
                    alpha = alpha-10;
                    if (alpha<=100){
                        isAddAlpha = true;
                    }
                }
                LiveIngView.this.postInvalidate();
            }
        };
    }

    private void startGradientAnimation(){
        // Removing the pending run first keeps only one runnable queued, even when onDraw runs for
        // other reasons.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable,50 );
    }

}
