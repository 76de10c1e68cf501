/*
 * Lets a child keep vertical drags that move toward the bottom. While the child-scroll flag is
 * set, a move more than the slop below the down point is not intercepted. Upward moves and every
 * other event go to the normal CoordinatorLayout interception. With the flag cleared it behaves as
 * a plain CoordinatorLayout.
 */
package com.dalrilia.mryan.quanminzhibo.widget.recyclerview_gallery;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyCoordinatorLayout extends CoordinatorLayout {

    // 记录按下时y
    private int downY;
    // 判定单击的范围，实验一下
    private int HOVER_TAP_SLOP;

    /**
     * Set from outside through setChildScroll. It is false by default, which turns the custom
     * handling off.
     */
    private boolean isChildScroll = false;

    public MyCoordinatorLayout(Context context) {
        super(context);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public boolean isChildScroll() {
        return isChildScroll;
    }

    public void setChildScroll(boolean childScroll) {
        isChildScroll = childScroll;
    }


    private void init() {
        HOVER_TAP_SLOP = 20;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isChildScroll) {//Y轴滚动
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            // The down event is only recorded here, then still passed to the parent so its own
            // gesture tracking starts.
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的坐标
                downY = (int) ev.getY();
                break;
            // With slop 20 and a down at y 300: a move to 330 is 30 below and returns false, and a
            // move to 270 is 30 above and lets the parent decide. Anything from 280 to 320 falls
            // through to the parent.
            case MotionEvent.ACTION_MOVE:
                if (downY - ev.getY() > HOVER_TAP_SLOP) {
                    // 向上滑动，交给父类处理
                    return super.onInterceptTouchEvent(ev);
                } else if (ev.getY() - downY > HOVER_TAP_SLOP) {
                    //向下滑动，不打断事件
                    return false;
                }
                break;

        }
        // 其他情况交给父类处理
        return super.onInterceptTouchEvent(ev);
    }
}
