/*
 * A ScrollView that passes each new scroll offset to a listener, along with whether a touch
 * gesture is in progress. It also fires a one-shot callback when the content nears its bottom.
 * onTouchEvent records the gesture flag that onScrollChanged forwards. The status flag arms the
 * near-bottom callback while the content is far from its end and disarms it after it fires, so the
 * callback runs once per approach.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class YScrollView extends ScrollView {
    private OnScrollListener onScrollListener;
    private OnFastToBottomListener onFastToBottomListener;
    /**
     * Set false by a finger lift and true by any other touch event, so it reads false before the
     * first touch and after ACTION_UP.
     */
    private boolean ACTION;
    int distance;
    boolean status;

    public YScrollView(Context context) {
        this(context, null);

    }

    public YScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YScrollView(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置滚动接口
     *
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

/**
     * 距离值   接口回调
     * @param distance
     * @param onFastToBottomListener
     */

    public void setOnFastToBottomListener(int distance, OnFastToBottomListener onFastToBottomListener) {
        this.distance = distance;
        this.onFastToBottomListener = onFastToBottomListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(ACTION, t);
        }
        if (onFastToBottomListener != null) {
            // Measures the ScrollView's single child, the scrolled content.
            int childHeight = getChildAt(0).getHeight();
            // When the content is no taller than the threshold, the near-bottom check is skipped
            // entirely.
            if (childHeight > distance) {
                // Example: child 2000, distance 300, t 1800 gives 200, which is below 300, so the
                // callback fires if armed. At t 1600 the result is 400, which arms it.
                int distanceBottom = childHeight - t;
                if (distanceBottom < distance) {
                    // status starts false, so a scroll that ends far enough from the bottom must
                    // come first to arm the callback.
                    if (status) {
                        onFastToBottomListener.onFastToBottom();
                    }
                    status = false;
                } else {
                    status = true;
                }
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                ACTION = false;
                break;
            default:
                ACTION = true;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 接口回调
     */
    public interface OnScrollListener {
        void onScroll(boolean ACTION, int t);
    }

    public interface OnFastToBottomListener {
        void onFastToBottom();
    }
}
