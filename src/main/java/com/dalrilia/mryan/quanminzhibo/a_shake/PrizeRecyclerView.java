/*
 * A vertical list of winner records that scrolls itself and cannot be scrolled by touch. After
 * startHandler, a posted runnable moves it down 7 pixels every 50 ms and tracks the last visible
 * row and how far that row overhangs the bottom edge. It notifies an OnScrollToBottomListener when
 * the visible end nears or reaches the data's end so that more records can be added, and it stops
 * posting once the list hits bottom. plugInLastData uses the tracked row to insert a record near
 * the visible end, and detaching from the window stops the loop and drops the handler.
 */
package com.dalrilia.mryan.quanminzhibo.a_shake;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_beans.ShakeWinnRecordBean;

import java.util.List;

public class PrizeRecyclerView extends RecyclerView {
    private Adapter mAdapter;
    /**
     * Index of the last visible row, refreshed on every scroll tick; it starts at 3 before the
     * first measurement.
     */
    private int lastItemPosition;
    /**
     * Height minus the last visible row's bottom: negative when that row is cut off by the edge,
     * positive when there is empty space below it.
     */
    private int offsetY;
    /**
     * True while the loop is still posting further ticks, false after it reached the bottom.
     */
    public boolean isScrollFlag;
    private Handler mHandler;
    private Runnable mRunnable;
    private OnScrollToBottomListener onScrollToBottomListener;

    public PrizeRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PrizeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Seeds the insertion index so that plugInLastData has a position before any tick has run.
        lastItemPosition = 3;
        setNestedScrollingEnabled(false);
        int layoutResId = R.layout.item_shake_prize_view;
        mAdapter = new Adapter(layoutResId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(linearLayoutManager);
        setAdapter(mAdapter);
        initHandler();
        noScrolling();
    }

    private void noScrolling() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every touch is consumed here after a performClick call, so the list never
                // receives drag or fling gestures and moves only through the runnable.
                performClick();
                return true;
            }
        });
    }

    private void listenerLastVisibleItem() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            lastItemPosition = linearManager.findLastVisibleItemPosition();
            View lastVisibleItemView = layoutManager.findViewByPosition(lastItemPosition);
            if (lastVisibleItemView != null) {
                offsetY = lastVisibleItemView.getBottom();
                // Example: with a 400px view and the last row ending at 412px, offsetY is -12,
                // meaning 12 pixels of that row are hidden.
                offsetY = getHeight() - offsetY;
            }

        }
    }

    protected boolean isSlideToBottom() {
        // Visible extent plus scroll offset reaching the total range means no content is left
        // below the viewport.
        int i = computeVerticalScrollExtent() + computeVerticalScrollOffset();
        return i >= computeVerticalScrollRange();
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener onScrollToBottomListener) {
        this.onScrollToBottomListener = onScrollToBottomListener;
    }

    private void initHandler() {
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                smoothScrollBy(0, 7);
                listenerLastVisibleItem();
                // Fires once the last visible index falls within the final three items; for 20
                // records the threshold is 16, so index 17 triggers it, and it can fire on every
                // tick while that stays true.
                if (lastItemPosition > mAdapter.getData().size() - 4) {
                    scrollToBottomCallback();
                }
                // At the bottom the loop ends without reposting, so a new startHandler call is
                // needed to resume after data is added.
                if (isSlideToBottom()) {
                    scrollToBottomCallback();
                    isScrollFlag = false;
                } else {
                    isScrollFlag = true;
                    mHandler.postDelayed(mRunnable, 50);
                }
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // Removes pending ticks and nulls the handler, so startHandler does nothing after
            // detachment.
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mRunnable = null;
        }
    }

    private void scrollToBottomCallback() {
        if (onScrollToBottomListener != null) {
            onScrollToBottomListener.scrollToBottomCallback();
        }
    }

    /**
     * Each call posts its own tick, and each tick reposts itself until the bottom is reached.
     */
    public void startHandler() {
        if (mHandler != null) {
            mHandler.postDelayed(mRunnable, 50);
        }
    }

    public void addData(ShakeWinnRecordBean bean) {
        mAdapter.addData(bean);
    }

    public void addData(List<ShakeWinnRecordBean> data) {
        mAdapter.addData(data);
    }

    public void plugInLastData(ShakeWinnRecordBean bean) {
        int lastData = lastItemPosition;
        // An overhang of 10 pixels or more moves the insert one slot later; with last visible
        // index 5 and offsetY -12 the record goes to index 6.
        if (offsetY <= -10) {
            lastData++;
        }
        // Clamped to 0 through the data size, so with 4 records and a computed index of 6 the bean
        // is appended at 4.
        lastData = Math.max(0, Math.min(lastData, mAdapter.getData().size()));
        mAdapter.addData(lastData, bean);
    }


    private class Adapter extends BaseQuickAdapter<ShakeWinnRecordBean, BaseViewHolder> {

        private Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShakeWinnRecordBean item) {
            helper.setText(R.id.tv_prize_name, item.getUserName());
            // Amount is prefixed with the income label and suffixed with 元, for example 收益：5元.
            helper.setText(R.id.tv_prize_money, "收益：" + item.getAmount() + "元");
        }
    }

    /**
     * Called from the scroll loop, possibly on several consecutive ticks, when the list nears or
     * reaches its end.
     */
    public interface OnScrollToBottomListener {
        void scrollToBottomCallback();
    }

    public void removeCallback() {
        // Clears every pending tick and message on the handler, unlike onDetachedFromWindow, which
        // also drops the handler.
        mHandler.removeCallbacksAndMessages(null);
    }
}
