/*
 * Draws a strip of rounded bars of random height and tints the bars inside a pixel span with a
 * progress color. setTotal turns the total time into flag, the time units per pixel, and into
 * realWith, which onMeasure applies as the width. onLayout repeats this when the parent's width
 * changes. setProLeft and setProgress convert between time and pixels through flag, and getRange
 * reports the matching time window.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dalrilia.mryan.quanminzhibo.R;

import java.util.Random;

public class MusicView extends View {
    int heigth;
    int midHeigth;
    int with;
    private int realWith = -1;
    private Paint paint;
    private int backColor = 0x44000000;
    private int proColor = 0xFFFD416E;
    private int total;
    /**
     * Time span that one parent width covers; setTotal sets it to 30000 or to total / 2, whichever
     * is larger.
     */
    float timetowith = 30000;
    RectF lineRect = new RectF();
    int lineWith = 20;
    int lineSpace = 8;
    /**
     * Time units per pixel, computed as timetowith / parentWith; it stays 0 until setTotal or
     * onLayout sets it.
     */
    float flag = 0;
    Random random;
    RectF rectF = new RectF();

    int ranges[] = new int[2];

    public MusicView(Context context) {
        super(context);
        init(context);
    }

    public MusicView(Context context, int total, View parent) {
        super(context);
        init(context);
        parentWith = parent.getWidth();
        setTotal(total);
    }

    public MusicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
        init(context);
    }

    public MusicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (realWith > 0) {
            setMeasuredDimension(realWith, getMeasuredHeight());
        }
    }

    public void getAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MusicView);
        total = ta.getInt(2, 50000);
        backColor = ta.getColor(0, 0x88AAAAAA);
        proColor = ta.getColor(1, 0xAAFF0000);
        ta.recycle();
        // The hardware layer gives the view its own buffer, so the SRC_ATOP fill in onDraw blends
        // only with the bars drawn here and not with what lies beneath.
        this.setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    private Context context;
    private int parentWith;

    public void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(backColor);
    }

    /**
     * Caches the size for onDraw and stretches both rectangles over the full height. If the parent
     * now reports a different non-zero width, flag and realWith are recomputed for it.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        heigth = getHeight();
        midHeigth = heigth / 2;
        with = getWidth();
        lineRect.left = 0;
        lineRect.right = lineWith;
        lineRect.top = 0;
        lineRect.bottom = heigth;

        rectF.top = 0;
        rectF.bottom = heigth;

        View view = ((View) this.getParent());
        if (parentWith != view.getWidth() && view.getWidth() > 0) {
            parentWith = view.getWidth();
            flag = timetowith / (float) parentWith;
            setTotal(total);
        }
    }

    public void reSetFlag() {
        flag = timetowith / parentWith;
    }

    /**
     * Example: a total of 120000 with a 1000 px parent gives x = 2, timetowith = 60000, flag = 60
     * and realWith = 2000 px. A total of 30000 keeps timetowith at 30000, giving flag = 30 and
     * realWith = 1000.
     */
    public void setTotal(int total) {
        this.total = total;
        float x = total / 60000f;
        if (x > 1) {
            timetowith = 30000 * x;
            reSetFlag();
        } else {
            timetowith = 30000;
            reSetFlag();
        }
        setEnabled(true);

        realWith = (int) ((float) total / flag);
        // requestLayout makes onMeasure pick up the new realWith.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = with;
        lineRect.left = 0;
        lineRect.right = lineWith;
        paint.setColor(backColor);
        paint.setXfermode(null);
        // Each pass draws a bar 20 px wide and steps 28 px. A 100 px width gives bars at 0, 28, 56
        // and 84, and the last one runs past the edge.
        while (w > 0) {
            float flag = getRandom();
            lineRect.top = midHeigth - heigth * flag / 2;
            lineRect.bottom = midHeigth + heigth * flag / 2;
            canvas.drawRoundRect(lineRect, lineWith / 2, lineWith / 2, paint);
            w -= (lineWith + lineSpace);
            lineRect.left += (lineWith + lineSpace);
            lineRect.right = lineRect.left + lineWith;
        }
        paint.setColor(proColor);
        // SRC_ATOP paints the progress color only where bar pixels already exist, so the gaps
        // between bars stay clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawRect(rectF, paint);
    }


    /**
     * The generator is seeded with total, and setProLeft, setProgress and chearPro reseed it
     * before invalidate, so the redraw after them repeats the same bar heights. nextInt(60) keeps
     * each ratio between 0.20 and 0.79 of the height.
     */
    public float getRandom() {
        if (random == null) {
            random = new Random(total);
        }
        return (20 + random.nextInt(60)) / 100f;
    }

    public int getTotal() {
        return total;
    }

    public float getFlag() {
        return flag;
    }

    public int getProLeft() {
        return ranges[0];
    }

    public void setProLeft(int proLeft) {
        rectF.left = proLeft;

        // Converts the pixel offset to time: at flag 60, 500 px becomes 30000.
        ranges[0] = (int) (proLeft * flag);

        random = new Random(total);
        invalidate();
    }

    public void setProgress(int currentTime) {
        if (currentTime > total)
            currentTime = total;
        if (currentTime < 0)
            currentTime = 0;
        // After clamping to 0..total, the time is divided by flag to get the pixel edge: at flag
        // 60, 30000 lands at 500 px.
        rectF.right = currentTime / flag;
        random = new Random(total);
        invalidate();
    }


    public void chearPro() {
        rectF.left = 0;
        rectF.right = 0;
        random = new Random(total);
        invalidate();
    }

    /**
     * 获取时间的范围
     *
     * @return {startTime, endTime}
     */
    public int[] getRange() {
        // The end is start plus one timetowith, capped at total: a start of 80000 with timetowith
        // 60000 and total 120000 yields 120000.
        ranges[1] = (int) (ranges[0] + timetowith);
        if (ranges[1]>total){
            ranges[1]=total;
        }
        return ranges;
    }


}
