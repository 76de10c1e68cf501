/*
 * Scrolls a single MusicView child horizontally and keeps the child's progress position in step
 * with the scroll offset, reporting start, change and stop to an OnScrollChangeLisener.
 * onScrollChanged clamps the offset to 0..maxRange, which onLayout computes, passes it to the
 * child and reports the child's range. The first change after a stop also clears the child's
 * progress and fires onScrollStart. After the finger lifts, the handler polls the offset every 50
 * ms; when two polls match, it treats the scroll as stopped, stops the scroller it reads by
 * reflection and fires onScrollStop.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.tencent.mars.xlog.FTLog;

import java.lang.reflect.Field;

public class MusicScrollView extends HorizontalScrollView {
    /**
     * Cast to MusicView wherever it is used, so the first child is expected to be one.
     */
    View child;
    /**
     * Used for maxRange while there is no child yet.
     */
    int childwith = 1080;
    int with;
    int maxRange;
    OverScroller mScroller;
    int lastX;
    /**
     * Stop detector: message 100 compares the offset with the one seen 50 ms earlier. For example,
     * after a lift at 300 the poll reschedules while a fling moves to 420, and the next poll that
     * still sees 420 treats the scroll as final.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                if (lastX == getScrollX()) {
                    if (null != onScrollChangeLisener) {
                        int scrollx = getScrollX() < 0 ? 0 : getScrollX();
                        // Clamps to 0..maxRange; with maxRange 600, an offset of 650 becomes 600
                        // and -20 becomes 0.
                        scrollx = scrollx > maxRange ? maxRange : (getScrollX() < 0 ? 0 : getScrollX());
                        isStart = false;
                        ((MusicView) child).setProLeft(scrollx);

                        if (null == mScroller) {
                            mScroller = (OverScroller) getScroller();
                        }
                        // Ending any fling here keeps the offset at the value that has just been
                        // reported.
                        mScroller.forceFinished(true);

                        onScrollChangeLisener.onScrollStop(((MusicView) child).getRange());
                    }
                    handler.removeMessages(100);
                } else {
                    lastX = getScrollX();
                    handler.sendEmptyMessageDelayed(100, 50);
                }
            }
        }
    };
    OnScrollChangeLisener onScrollChangeLisener;

    public MusicScrollView(Context context) {
        super(context);
        init(context);
    }

    public MusicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MusicScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        with = getWidth();
        if (getChildCount() > 0) {
            child = getChildAt(0);
            childwith = child.getWidth();
        }
        // For example, a child 1800 wide in a view 1080 wide gives 720, and a child narrower than
        // the view gives 0.
        maxRange = childwith - with;
        maxRange = maxRange < 0 ? 0 : maxRange;

        FTLog.d("MusicScrollView", "onLayout>>>" + maxRange);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Only a lift starts the stop polling; a fling after the lift keeps changing the
                // offset, so the poll waits for it to settle.
                handler.sendEmptyMessageDelayed(100, 50);
                break;
        }
        return super.onTouchEvent(ev);
    }

    boolean isStart = false;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != onScrollChangeLisener) {
            int scrollx = getScrollX() < 0 ? 0 : getScrollX();
            scrollx = scrollx > maxRange ? maxRange : (getScrollX() < 0 ? 0 : getScrollX());
            ((MusicView) child).setProLeft(scrollx);
            onScrollChangeLisener.onScrollChanged(((MusicView) child).getRange());
            // Only the stop detector resets isStart, so onScrollStart fires once for each scroll
            // that runs until it settles.
            if (!isStart) {
                onScrollChangeLisener.onScrollStart();
                ((MusicView) child).chearPro();
                isStart = true;
            }
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Caches the scroller for later use by the stop path.
        if (null == mScroller) {
            mScroller = (OverScroller) getScroller();
        }
    }

    public void setOnScrollChangeLisener(OnScrollChangeLisener onScrollChangeLisener) {
        this.onScrollChangeLisener = onScrollChangeLisener;
    }

    // Reads the private scroller of the parent class by reflection
    public Object getScroller() {
        // The superclass is taken from the runtime class, so the field is found only when this
        // class itself is instantiated; on failure the error is logged and null is returned.
        Class cls = this.getClass().getSuperclass();
        Object o = null;
        try {
            Field field = cls.getDeclaredField("mScroller");
            field.setAccessible(true);
            o = field.get(MusicScrollView.this);
        } catch (NoSuchFieldException e) {
            LogUtil.e("Exception", e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.e("Exception", e.getMessage());
        }
        return o;
    }

    public interface OnScrollChangeLisener {
        public void onScrollChanged(int[] range);

        public void onScrollStop(int[] range);

        public void onScrollStart();
    }
}
