/*
 * Keeps a ViewPager from being dragged between pages: it never intercepts child touches, and any
 * move away from the down X is refused.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoSlideViewPager extends ViewPager {
    float x;

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No break follows, so DOWN also runs the MOVE check; the difference is then zero
                // and super still receives the down event.
                x = event.getRawX();

            case MotionEvent.ACTION_MOVE://根据自己的逻辑判断是否消费该事件
                if (Math.abs(x - event.getRawX()) != 0) {//阈值判断
                    return false;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 不拦截任何子控件的事件
        return false;
    }

}
