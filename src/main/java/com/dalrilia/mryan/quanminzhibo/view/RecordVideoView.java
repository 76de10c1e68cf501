/*
 * A custom View that draws a record button animating through three states held in recordState: 0
 * idle, 1 recording, 2 saved. onStart, onStop and onSuccess switch the state, reset the step
 * counters through clearOldData, and request a redraw. onDraw then advances those counters each
 * frame and calls postInvalidate to keep animating. While recording, the inner disc shrinks into a
 * rounded square and the outer ring pulses indefinitely. After saving, the square grows back
 * toward a circle and the ring retracts, and redraws stop once both reach their limits.
 */
package com.dalrilia.mryan.quanminzhibo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dalrilia.mryan.quanminzhibo.R;

public class RecordVideoView extends View {
    private static final String TAG = "RecordVideoView";
    private float width;//控件宽度
    private float mXCenter;//中心点
    private float mRadius;//圆外环半径
    private float xNum;//录制中填充矩形框距离圆外环
    private float rxNum;//矩形圆角的变化量
    private float xNum2;
    private float sLeft, sTop, sRight, sBottom;//实心矩形四位
    private float mStroke = 20F;//圆环新画笔宽度
    /**
     * Pulsing stroke width while recording; it starts at 30 and moves between minStorke and
     * maxSotrke in 0.5 steps. 0.5 is exact in float, so the equality checks below hit the bounds.
     */
    private float animStroke = 30F;
    private float minStorke = 20F;
    private float maxSotrke = 40F;
    private boolean isAnimSub = true;
    private Paint outPaint, inPaint;//圆环画笔，内容画笔
    private float mAnimRadius;  // 动画 圆半径添加

    //录制状态 0 初始状态		1		录制中	2 保存结果
    private int recordState;

    public RecordVideoView(Context context) {
        super(context);
        initPaint(context, null);
    }

    public RecordVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        // Below API 18 the view draws in a software layer.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        context.obtainStyledAttributes(attrs, R.styleable.RecordVideoView);

        //圆环画笔
        outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outPaint.setColor(Color.parseColor("#FF4A74"));
        outPaint.setStyle(Paint.Style.STROKE);
        // Called after setColor, so the ring is drawn at alpha 90 of 255.
        outPaint.setAlpha(90);

        //内容画笔
        inPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inPaint.setColor(Color.parseColor("#FF4A74"));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The center uses the width for both axes, so the drawing is centered vertically only when
        // the view is square.
        mXCenter = getWidth() / 2;

        if (recordState == 0) {
            //最外层画笔
            mRadius = mXCenter - mStroke * 2.5f;
            outPaint.setStrokeWidth(15);
            canvas.drawCircle(mXCenter, mXCenter, mRadius, outPaint);//最外层画圆

            //合适位置  粉色原型.
            canvas.drawCircle(mXCenter, mXCenter, mRadius - 12, inPaint);

        } else if (recordState == 1) {

            //内部矩形
            float minSqRate = mXCenter / 3;
            // Half the square's side, shrinking by 2 per frame until it reaches a third of the
            // center. With radius 100 and center 150 it starts at 85 and stops shrinking once it
            // is 50 or less.
            float a = mRadius - 15 - xNum;
            if (a > minSqRate) {
                xNum += 2;
            }
            sLeft = sTop = mXCenter - a;
            sRight = sBottom = mXCenter + a;
            RectF inRectF = new RectF(sLeft, sTop, sRight, sBottom);

            //内层矩形圆角
            //界限是矩形宽度的一半
            float oo = (sRight - sLeft) / 2;
            float currRx = 0F;
            // The corner radius starts at half the side, so the square first looks like a circle.
            // It then drops by rxNum, never below 10, turning the shape into a square with corners
            // of 10.
            float distance = oo - rxNum;

            if (distance > 10) {
                currRx = oo - rxNum;
            } else {
                currRx = 10;
            }
            if (currRx > 10) {
                rxNum += 2;
            }

            canvas.drawRoundRect(inRectF, currRx, currRx, inPaint);

            //画动画圆环
            mAnimRadius = mXCenter - 10;


            // Thins the stroke to minStorke, then thickens it to maxSotrke, then repeats;
            // isAnimSub holds the direction.
            if (animStroke > minStorke && isAnimSub) {
                animStroke -= 0.5;
                if (animStroke == minStorke) {
                    isAnimSub = false;
                }
            } else if (animStroke < maxSotrke && !isAnimSub) {
                animStroke += 0.5;
                if (animStroke == maxSotrke) {
                    isAnimSub = true;
                }
            }
            Log.i(TAG, "STROKE=" + animStroke + "  CURRRX=" + currRx);
            mAnimRadius -= animStroke / 2;


            outPaint.setStrokeWidth(animStroke);
            canvas.drawCircle(mXCenter, mXCenter, mAnimRadius, outPaint);

            // Redraws continuously, so the pulse runs for as long as recording lasts.
            postInvalidate();

        } else {

            //内部矩形
            float maxSqRate = mRadius - 15;
            float minSqRate2 = mXCenter / 3;
            // The half side grows from a third of the center by 2 per frame, up to mRadius - 15,
            // the size of the idle disc.
            float a = minSqRate2 + xNum;
            if (a < maxSqRate) {
                xNum += 2;
            }
            sLeft = sTop = mXCenter - a;
            sRight = sBottom = mXCenter + a;
            RectF inRectF = new RectF(sLeft, sTop, sRight, sBottom);

            //内层矩形圆角
            //界限是矩形宽度的一半
            float oo = (sRight - sLeft) / 2;
            float currRx = 0F;
            // The corner radius grows from 10 by 4 per frame and is capped at half the side,
            // rounding the square back into a circle.
            float distance = 10F + rxNum;

            if (distance <= oo) {
                currRx = distance;
            } else {
                currRx = oo;
            }

            if (currRx < oo) {
                rxNum += 4;
            }

            canvas.drawRoundRect(inRectF, currRx, currRx, inPaint);


            //最外层圆环回缩动画
            float maxOutRadius = mXCenter - mStroke * 2.5f;
            // Starts from the last recording ring radius, which is 0 if no recording frame was
            // drawn, and shrinks by 1px per frame down to the idle ring radius.
            float currOutRadius = mAnimRadius + xNum2;
            if (currOutRadius > maxOutRadius) {
                xNum2 -= 1;
            }
            outPaint.setStrokeWidth(mStroke);
            canvas.drawCircle(mXCenter, mXCenter, currOutRadius, outPaint);

            // Redraws stop only when both the corner rounding and the ring retraction have
            // finished.
            if (currRx < oo || currOutRadius > maxOutRadius) {
                postInvalidate();
            }
        }


    }

    /**
     * 开始录制
     */
    public void onStart() {
        // Ignored while already recording; from idle or saved it restarts the recording animation
        // from scratch.
        if (recordState != 1) {
            clearOldData();
            recordState = 1;
            postInvalidate();
        }
    }

    /**
     * 结束录制（废弃视频）
     */
    public void onStop() {
        // Acts only while recording and jumps straight back to the idle drawing with no reverse
        // animation.
        if (recordState == 1) {
            clearOldData();
            recordState = 0;
            postInvalidate();
        }
    }

    /**
     * 结束录制（保存视频）
     */
    public void onSuccess() {
        // Ignored when already saved, so repeated calls do not restart the closing animation.
        if (recordState != 2) {
            clearOldData();
            recordState = 2;
            postInvalidate();
        }
    }

    /**
     * 新的录制开始时清除旧数据
     */
    private void clearOldData() {
        // All three counters are zeroed, so each new state animates from its starting shape.
        rxNum = 0F;
        xNum2 = 0F;
        xNum = 0F;
    }
}
