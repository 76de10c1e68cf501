/*
 * Lets a layout be dragged downward, then either slid fully off or snapped back. A downward move
 * past the paging touch slop is intercepted from children, and onTouchEvent then scrolls the
 * content by each finger step. On release a Scroller animates to the hidden or home position.
 * computeScroll drives that animation, and once it ends at the full height it notifies the
 * listener a single time, until reVisivle resets the view.
 */
package com.dalrilia.mryan.quanminzhibo.widget.recyclerview_gallery;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class MyScrollLayout extends LinearLayout {
    private boolean intercept;//是否拦截
    // 用于完成滚动操作的实例
    private Scroller mScroller;
    // 判断滑动的临界值
    private int mTouchSlop;
    // 手指按下时的Y坐标
    private float mYDown;
    // 手指移动时的Y坐标
    private float mYMove;
    // 上次触发ACTION_MOVE事件的Y坐标
    private float mYLastMove;
    //是否隐藏
    private boolean isHidden;

    /**
     * Called once per hide from computeScroll. It may be null, which is checked before use.
     */
    private OnVerScrollListener listener;

    public void setOnVerScrollListener(OnVerScrollListener listener) {
        this.listener = listener;
    }

    public MyScrollLayout(Context context) {
        super(context);
        init(context);
    }

    public MyScrollLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyScrollLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The paging slop, in pixels for this display, is the distance a move must exceed before
        // the drag is taken from children.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        intercept = super.onInterceptTouchEvent(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is stored as both the start and the last position, so the first
                // move step in onTouchEvent is measured from the down point.
                mYDown = e.getRawY();
                mYLastMove = mYDown;
                break;
            case MotionEvent.ACTION_MOVE:
                mYMove = e.getRawY();
                float diff = Math.abs(mYMove - mYDown);
                // Only downward drags are taken: abs gives the distance and the second test gives
                // the direction.
                if (diff > mTouchSlop && mYMove > mYDown) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                mYMove = event.getRawY();
                // A finger moving down 30 px gives -30. scrollBy then makes scrollY negative,
                // which draws the content lower so it follows the finger.
                int scrolledY = (int) (mYLastMove - mYMove);
                scrollBy(0, scrolledY);
                mYLastMove = mYMove;
                break;
            case MotionEvent.ACTION_UP:
                // Past a third of the height it slides fully off: height 900 and scrollY -400 give
                // dy 400-900=-500, ending at -900. Otherwise dy=400 brings it back to 0. A
                // positive scrollY always returns to 0.
                if (getScrollY() < -getHeight() / 3) {
                    mScroller.startScroll(0, getScrollY(), 0, Math.abs(getScrollY()) - getHeight(), 500);
                } else {
                    mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 500);
                }
                // Invalidating schedules a redraw, which calls computeScroll to step the
                // animation.
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
            // Fires only after the scroller ends exactly at the full height. isHidden stops
            // repeated calls while the view stays there.
            if (!isHidden && getHeight() == Math.abs(mScroller.getCurrY()) && mScroller.isFinished()) {
                isHidden = true;
                if (listener != null) {
                    listener.onVerScroll();
                }
            }
        }
    }

    public void reVisivle() {
        // Jumps straight back to scrollY 0 without animation. It clears isHidden so a later hide
        // notifies again.
        scrollTo(mScroller.getCurrX(), 0);
        invalidate();
        isHidden = false;
    }

    public interface OnVerScrollListener {
        void onVerScroll();
    }
}
