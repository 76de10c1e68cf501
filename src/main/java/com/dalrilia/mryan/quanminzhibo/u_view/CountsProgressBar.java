/*
 * Segmented progress bar drawn straight onto a canvas: a background rectangle, a filled rectangle
 * up to the current progress, and thin vertical dividers at the progress values held in timeList.
 * Progress and divider positions use the same units as max, and flag turns them into pixels once
 * both the view width and max are known. setMax, setProgress and the divider methods each update
 * state and invalidate, so onDraw repaints from the prepared rectangles.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dalrilia.mryan.quanminzhibo.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 分段进度条 自定义view
 */
public class CountsProgressBar extends View {
    private Context context;
    private int dividerColor = Color.BLACK;
    private int dividerWith = 4;
    private int firstColor = 0xfffd416e;
    private int secondColor = 0x000000;
    private long max, progress;//上限 进度
    private int progressW;//进度长度
    private int with; //view 长度

    RectF backRect = new RectF();
    RectF progressRect = new RectF();
    RectF dividerRect = new RectF();
    Paint paint;

    /**
     * Pixels per progress unit, equal to width divided by max; for width 300 and max 60 it is 5.
     * Zero means it has not been computed yet.
     */
    float flag = 0;  // px/进度单位

    LinkedList<Integer> timeList = new LinkedList<>();

    public CountsProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public CountsProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
        initView(context);
    }

    public CountsProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        initView(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        backRect.left = 0;
        backRect.right = getWidth();
        backRect.top = 0;
        backRect.bottom = getHeight();

        progressRect.left = 0;
        progressRect.top = 0;
        progressRect.bottom = getHeight();

        dividerRect.top = 0;
        dividerRect.bottom = getHeight();
        with = getWidth();
        initRect();
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountsProgressBar);
        dividerColor = ta.getColor(1, Color.BLACK);
        dividerWith = ta.getDimensionPixelSize(2, 4);
        firstColor = ta.getColor(3, 0xfffd416e);
        secondColor = ta.getColor(4, 0x000000);
        ta.recycle();
    }

    public void initView(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // A color value of 0 skips the background; the default 0x000000 is 0, so nothing is drawn
        // there unless XML sets a color.
        if (secondColor != 0) {
            paint.setColor(secondColor);
            canvas.drawRect(backRect, paint);
        }

        // With max 0 there is no pixel scale, so neither the fill nor the dividers are drawn.
        if (max != 0) {
            paint.setColor(firstColor);
            canvas.drawRect(progressRect, paint);
            drawDividers(canvas);
        }
    }

    public void drawDividers(Canvas canvas) {
        if (timeList.isEmpty()) {
            return;
        }
        paint.setColor(dividerColor);
        for (int time : timeList) {
            // Each divider is centred on its progress value: with flag 5, time 20 and width 4 it
            // covers x 98 to 102.
            dividerRect.left = time * flag - dividerWith / 2f;
            dividerRect.right = time * flag + dividerWith / 2f;
            canvas.drawRect(dividerRect, paint);
        }
    }

    /**
     * A max of 0 is stored but leaves flag and the fill alone. Before layout the width is still 0,
     * so flag becomes 0 here, and initRect recomputes it once onLayout knows the width.
     */
    public void setMax(long max) {
        this.max = max;
        if (max != 0) {
            this.flag = with / (float) max;
            initRect();
            invalidate();
        }
    }

    /**
     * Values above max are clamped to max; with flag 5, a progress of 12 fills 60 px.
     */
    public void setProgress(long progress) {
        this.progress = progress;
        if (this.progress > max) {
            this.progress = max;
        }
        initRect();
        invalidate();
    }

    /**
     * Computes flag lazily while it is still 0 and max is set, then moves the fill's right edge;
     * when both max and flag are 0 it returns without touching the fill.
     */
    public void initRect() {
        if (flag == 0) {
            if (max == 0) {
                return;
            }
            flag = with / (float) max;
        }
        progressW = (int) (progress * flag);
        progressRect.right = progressW;
    }

    /**
     * 添加从list
     */
    public void addAllTimes(List<Integer> list) {
        // Replaces all dividers with the values of the given list, in its order.
        timeList.clear();
        timeList.addAll(list);
        invalidate();
    }

    /**
     * 添加分割线
     */
    public void addTime(Integer time) {
        timeList.addLast(time);
        invalidate();
    }

    /**
     * 移除最后一根
     */
    public Integer removeTime() {
        // Returns -1 when there is no divider left to remove; otherwise returns the removed value.
        Integer t = -1;
        if (timeList.isEmpty()) {
            return t;
        } else {
            t = timeList.removeLast();
            invalidate();
        }
        return t;
    }

    /**
     * 返回list
     */
    public LinkedList<Integer> getList() {
        // Returns the live list rather than a copy, so changes made through it appear on the next
        // redraw.
        return timeList;
    }
}
