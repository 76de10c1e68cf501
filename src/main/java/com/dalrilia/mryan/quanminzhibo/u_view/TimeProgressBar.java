/*
 * A seek bar for a time value. progress and max are times, progressW is the thumb's pixel
 * position, and flag = max / width converts between the two. Attributes set the colors, sizes,
 * thumb drawable, max and initial progress, and layout derives flag and progressW through
 * initData. Dragging moves progressW and recomputes progress and its label on each move. On
 * release it snaps through setPrgress and reports the value to OnProgressListener. onDraw paints
 * the track, the filled part, the thumb, and the current, start and total time labels.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtil;

/**
 * Description :时间进度条
 */
public class TimeProgressBar extends View {
    private int progressColor = 0xFFFD416E;//进度显示颜色
    private int backColor = 0xff666666;//背景颜色颜色
    private int progressHeigth;//进度高度
    /**
     * Stays 0 until the first layout. While it is 0, initData does nothing.
     */
    int with;//控件初始化后获取的宽度

    float preX, preY; //触摸时临时变量
    int progressW; //记录进度长度
    /**
     * When null, a plain white circle of thumRadius is drawn instead.
     */
    BitmapDrawable thum; // 进度滑块
    private int thumRadius = 30; //滑块半径
    private int textSize = 45; //提示字符大小
    private OnProgressListener listener;  //进度变化时返回的监听
    Context context;

    int max = 1000; //最大
    int progress;//进度当前时间
    RectF progressRect = new RectF();
    RectF thumRect = new RectF();
    Paint paint;

    //存储构建时间字符串
    StringBuffer totalTime = new StringBuffer("00:30:00");
    StringBuffer nowTime = new StringBuffer("00:00:00");
    /**
     * Zero until the first layout that has a width. While it is 0, setPrgress and the release
     * handler skip the pixel conversion.
     */
    float flag = 0;//比例，时间/进度宽度

    public TimeProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
        initView(context);

    }

    public TimeProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        initView(context);
    }

    /**
     * Missing attributes fall back to max 100 and progress 10 here, not to the field initializers.
     * Both time labels are rebuilt from those values.
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeProgressBar);
        progressColor = typedArray.getColor(3, 0xFFFD416E);
        backColor = typedArray.getColor(0, 0xff666666);
        thum = (BitmapDrawable) typedArray.getDrawable(6);
        thumRadius = typedArray.getDimensionPixelSize(7, 30);
        progressHeigth = typedArray.getDimensionPixelSize(4, 10);
        max = typedArray.getInt(1, 100);
        progress = typedArray.getInt(2, 10);
        textSize = typedArray.getDimensionPixelSize(5, 45);
        totalTime.delete(0, totalTime.length());
        TimeUtil.timeToString (max, totalTime);
        nowTime.delete(0, nowTime.length());
        TimeUtil.timeToString (progress, nowTime);
        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: a width of 400 with max 100 gives flag 0.25, and progress 10 puts the thumb at
        // 40 px.
        with = getWidth();
        initData();
    }


    private void initView(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(backColor);
        progressRect.left = 0;
        // The track is progressHeigth tall and centered vertically, with one extra pixel at the
        // bottom. The filled part reuses this rect and stops at progressW.
        progressRect.top = getHeight() / 2 - progressHeigth / 2;
        progressRect.right = with;
        progressRect.bottom = getHeight() / 2 + progressHeigth / 2 + 1;
        //画背景
        canvas.drawRoundRect(progressRect, progressHeigth / 2, progressHeigth / 2, paint);
        paint.setColor(progressColor);
        progressRect.right = progressW;
        //画进度
        canvas.drawRoundRect(progressRect, progressHeigth / 2, progressHeigth / 2, paint);
        paint.setColor(0xffffffff);
        // thumRect is also the hit area tested on ACTION_DOWN, so touches are checked against the
        // position of the last draw.
        thumRect.left = progressW - thumRadius;
        thumRect.top = getHeight() / 2 - thumRadius;
        thumRect.right = progressW + thumRadius;
        thumRect.bottom = getHeight() / 2 + thumRadius;
        if (thum == null) {
            //画进度滑块
            canvas.drawCircle(progressW, getHeight() / 2, thumRadius, paint);
        } else {
            Bitmap bitmap = thum.getBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), thumRect, paint);
            } else {
                // A drawable without a bitmap ends the draw here, so none of the time labels are
                // painted.
                return;
            }
        }
        paint.setColor(progressColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        //进度提示
        canvas.drawText(nowTime.toString(), progressW, getHeight() / 2 - thumRadius - 20, paint);
        paint.setColor(backColor);
        //开始时间和结束时间
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("00:00:00", 0, getHeight() / 2 + thumRadius + 20, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(totalTime.toString(), with, getHeight() / 2 + thumRadius + 20, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        boolean b = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float startX = event.getX();
                float startY = event.getY();
                preX = startX;
                preY = startY;
                // Only a down inside the thumb returns true. The move and up branches update
                // progress without checking where the finger is.
                b = thumRect.contains(startX, startY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the start of the bar bounds the drag. The clamp to max happens only through
                // setPrgress on release.
                // The move is taken in whole pixels; the leftover fraction stays in preX.
                progressW += (int) (event.getX() - preX);
                if (progressW < 0) progressW = 0;
                preX += (int) (event.getX() - preX);
                preY = event.getY();
                // Example: with flag 0.25, moving the thumb to 200 px shows progress 50.
                progress = (int) (progressW * flag);
                nowTime.delete(0, nowTime.length());
                TimeUtil.timeToString(progress, nowTime);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The compound assignment truncates the float delta back to int.
                progressW += event.getX() - preX;
                if (progressW < 0) progressW = 0;
                // setPrgress caps progress at max and recomputes progressW from it, which snaps
                // the thumb to whole time units. When flag is 0, the listener still gets the
                // progress from the last move.
                if (flag != 0) {
                    setPrgress((int) (progressW * flag));
                }
                if (listener != null) {
                    listener.progressChange(progress);
                }
                break;
        }
        return b;
    }

    /**
     * 设置最大进度
     *
     * @param total
     */
    public void setMax(int total) {
        // flag and the thumb position are recomputed in initData once there is a width.
        max = total;
        totalTime.delete(0, totalTime.length());
        TimeUtil.timeToString (total, totalTime);
        initData();
        invalidate();
    }

    /**
     * 设置当前进度
     *
     * @param progress
     */
    public void setPrgress(int progress) {
        // Values above max are capped to max before the label and thumb are updated.
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        nowTime.delete(0, nowTime.length());
        TimeUtil.timeToString(progress, nowTime);
        if (flag != 0) {
            // Example: progress 37 with flag 0.25 gives progressW 148.
            progressW = (int) (progress / flag);
        }
        invalidate();
    }

    /**
     * Called from layout and from setMax. Until a width exists, it leaves flag and progressW
     * unchanged.
     */
    private void initData() {
        if (with > 0) {
            flag = (float) (max) / with;
            //获取进度宽度，即有效移动范围
            progressW = (int) (progress / flag);
            invalidate();
        }
    }

    public interface OnProgressListener {
        //监听当前进度时间
        void progressChange(long hour);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }
}
