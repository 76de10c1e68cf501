/*
 * A horizontal range picker with two draggable sliders. Their pixel positions, left and right, are
 * turned into values of a caller-set duration. On layout, the view records its width as max, sets
 * the right slider to it, reapplies setDuration so flag (duration per pixel) matches that width,
 * and rebuilds the hit and draw rects. A touch moves one slider within 0..max while keeping at
 * least barWith pixels between the two. The listener hears each side change and, on release, the
 * whole range. onDraw dims the area outside the range and paints both sliders.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.z_util.DensityUtils;

/**
 * Description : 区间选择
 */
public class SelectView extends View {
    private int rangeColor = 0xFFFD416E;//滑块颜色
    private int outColor = 0x44ffffff;//选择范围外的颜色
    private int barWith = 30;//滑动图标宽
    private int arrowWith = 40;//箭头宽

    private int left;//左滑块距离
    private int right;//右滑块距离
    /**
     * Result buffer of getRange. Each call overwrites and returns this same array, so callers that
     * keep it see later values.
     */
    private int[] range = new int[2];
    private int barBottom = 30;//竖线底边高度
    private int max;//最大宽度

    OnRangeChangeLisener onRangeChangeLisener;
    /**
     * Keeps the side of the last slider that was hit, so a release with no slider under the finger
     * still applies to that side.
     */
    private short trimSide = 0;//0表示左边，1表示右边
    private int peSize = 4;//箭头点击移动尺寸

    /**
     * Slider shapes, barWith wide and barBottom tall, centered on left and right. initRect
     * rebuilds them.
     */
    private RectF rectLeft = new RectF();
    private RectF rectRight = new RectF();
    RectF dsr = new RectF();//左箭头
    RectF dsr2 = new RectF();//右箭头
    RectF leftTouch = new RectF();// 左边滑块触摸范围
    RectF rightTouch = new RectF(); //右边滑块触摸范围
    /**
     * Last x position used for a drag step. Paired with preY, which is stored but not read here.
     */
    float preX;
    float preY;
    boolean leftBool;
    boolean rightBool;
    boolean arrowLBool;
    boolean arrowRBool;

    Paint paint;
    private int duration = 0;

    public SelectView(Context context) {
        super(context);
        initView(context);

    }

    public SelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
        initView(context);

    }

    public SelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        initView(context);
    }


    /**
     * Sizes peSize, the arrow nudge, through DensityUtils.dp2px(context, 2). This replaces the
     * field default of 4.
     */
    public void initView(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        peSize = DensityUtils.dp2px(context, 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each layout pass sets right to the full width before the rects are rebuilt.
        max = getWidth();
        this.right = max;
        // The stored duration is applied again so the scale follows the current width.
        if (duration != 0) {
            setDuration(duration);
        }
        initRect();
    }


    /**
     * Worked example with barWith 30 and left 0: rectLeft spans x -15..15 and leftTouch spans
     * -45..45, so the grab zone is three slider widths wide. All four rects run from y 0 to
     * barBottom. Call this after any change to left or right so drawing and hit tests follow.
     */
    public void initRect() {

        rectLeft.left = left - barWith / 2;
        rectLeft.right = left + barWith / 2;

        leftTouch.left = rectLeft.left - barWith;
        leftTouch.right = rectLeft.right + barWith;
        leftTouch.top = rectLeft.top = 0;
        leftTouch.bottom = rectLeft.bottom = barBottom;

        rectRight.left = right - barWith / 2;
        rectRight.right = right + barWith / 2;

        rightTouch.left = rectRight.left - barWith;
        rightTouch.right = rectRight.right + barWith;
        rightTouch.top = 0;
        rightTouch.bottom = barBottom;


        rectRight.top = 0;
        rectRight.bottom = barBottom;


    }

    /**
     * Reads colors and sizes by index from the SelectView styleable. Any missing attribute keeps
     * the default passed here. Recycling the TypedArray returns it to the pool, so no read may
     * follow.
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectView);
        rangeColor = typedArray.getColor(5, 0xFFFD416E);
        outColor = typedArray.getColor(4, 0x44ffffff);
        barWith = typedArray.getDimensionPixelSize(2, 30);
        barBottom = typedArray.getDimensionPixelSize(1, 30);
        arrowWith = typedArray.getDimensionPixelSize(0, 40);
        typedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(outColor);
        // The dimmed strips run from y barWith/2 to barBottom - barWith/2, thinner than the
        // sliders. The same rect is then reused for the part right of the range.
        RectF rect = new RectF(0, barWith / 2, left, barBottom - barWith / 2);
        canvas.drawRect(rect, paint);
        rect.left = right;
        rect.right = max;
        canvas.drawRect(rect, paint);
        paint.setColor(rangeColor);
        // A corner radius of barWith/2 rounds the short ends of each slider.
        canvas.drawRoundRect(rectLeft, barWith / 2, barWith / 2, paint);
        canvas.drawRoundRect(rectRight, barWith / 2, barWith / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float startX = event.getX();
                float startY = event.getY();
                preX = startX;
                preY = startY;
                // The two touch rects overlap once the sliders are less than 3 * barWith apart. In
                // that case the left slider wins, both for trimSide and in the move branch.
                leftBool = leftTouch.contains(startX, startY);
                rightBool = rightTouch.contains(startX, startY);
                arrowLBool = dsr.contains(startX, startY);
                arrowRBool = dsr2.contains(startX, startY);
                if (leftBool) {
                    trimSide = 0;
                } else if (rightBool) {
                    trimSide = 1;
                }
                invalidate();
                // Returning false for a down outside every zone leaves the gesture to other views.
                if (leftBool || rightBool || arrowLBool || arrowRBool) {
                    b = true;
                } else {
                    b = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (leftBool) {
                    // The move is taken in whole pixels; the leftover fraction stays in preX.
                    left += (int) (event.getX() - preX);
                    // The clamps keep left within 0..right - barWith. Example: with right 300 and
                    // barWith 30, dragging left to 290 ends at 270.
                    if (left > right - barWith) {
                        left = right - barWith;
                    }
                    if (left < 0) {
                        left = 0;
                    }
                    // Listeners get the value converted by getRange, not the pixel position.
                    if (onRangeChangeLisener != null) {
                        onRangeChangeLisener.onLeftChange(getRange()[0]);
                    }
                } else if (rightBool) {
                    right += (int) (event.getX() - preX);
                    // The mirror clamp keeps right within left + barWith..max.
                    if (right < left + barWith) {
                        right = left + barWith;
                    }
                    if (right > max) {
                        right = max;
                    }
                    if (onRangeChangeLisener != null) {
                        onRangeChangeLisener.onRightChange(getRange()[1]);
                    }
                }
                preX += (int) (event.getX() - preX);
                preY = event.getY();
                initRect();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:

                // On release, the side picked at the last slider touch moves by peSize pixels if
                // the down landed in an arrow zone. It then gets the same clamps as a drag.
                if (trimSide == 0) {
                    if (arrowLBool) {
                        left -= peSize;
                    } else if (arrowRBool) {
                        left += peSize;
                    }
                    if (left > right - barWith) {
                        left = right - barWith;
                    }
                    if (left < 0) {
                        left = 0;
                    }
                    if (onRangeChangeLisener != null) {
                        onRangeChangeLisener.onLeftChange(getRange()[0]);
                    }
                } else {
                    if (arrowLBool) {
                        right -= peSize;
                    } else if (arrowRBool) {
                        right += peSize;
                    }
                    if (right < left + barWith) {
                        right = left + barWith;
                    }
                    if (right > max) {
                        right = max;
                    }
                    if (onRangeChangeLisener != null) {
                        onRangeChangeLisener.onRightChange(getRange()[1]);
                    }
                }
                initRect();
                invalidate();
                // onRangeChange fires once per release, after the side callback, with both ends
                // converted.
                if (onRangeChangeLisener != null) {
                    onRangeChangeLisener.onRangeChange(getRange()[0], getRange()[1]);
                }
                break;
        }
        return b;
    }

    private float flag;

    /**
     * 设置总时间
     *
     * @param duration 总时间
     */
    public void setDuration(int duration) {
        // The duration is stored even when the width is not yet known, and onLayout calls this
        // again, so flag gets computed once a width exists. Until then flag keeps its earlier
        // value (0 at first), and getRange yields zeros. Example: a duration of 30000 over a width
        // of 600 gives flag 50.
        this.duration = duration;
        if (max == 0) {
            max = getWidth();
            if (max == 0) {
                return;
            }
        }
        flag = (float) (duration) / max;
    }

    /**
     * 获取范围
     *
     * @return 范围数组
     */
    public int[] getRange() {
        // Continuing that example, left 120 and right 480 give [6000, 24000]. The int casts
        // truncate toward zero.
        range[0] = (int) (left * flag);
        range[1] = (int) (right * flag);
        return range;
    }

    /**
     * 范围改变监听
     */
    public interface OnRangeChangeLisener {
        void onRangeChange(long left, long right);

        void onLeftChange(long left);

        void onRightChange(long right);
    }

    /**
     * 设置范围监听
     *
     * @param onRangeChangeLisener
     */
    public void setOnRangeChangeLisener(OnRangeChangeLisener onRangeChangeLisener) {
        this.onRangeChangeLisener = onRangeChangeLisener;
    }


}
