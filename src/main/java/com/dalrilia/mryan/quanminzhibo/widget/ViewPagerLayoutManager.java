/*
 * A LinearLayoutManager that snaps to one item per page through a PagerSnapHelper. It reports page
 * events to an OnViewPagerListener. A child-attach listener marks when the first child appears,
 * and onLayoutCompleted then reports onInitComplete. Child detaches report onPageRelease with the
 * last scroll direction. Reaching the idle scroll state reports the snapped page and whether it is
 * the last. The snap helper and attach listener are hooked up in onAttachedToWindow and removed in
 * onDetachedFromWindow, so the manager follows the RecyclerView's window lifecycle.
 */
package com.dalrilia.mryan.quanminzhibo.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-item-per-page list (full-screen video feed): scrolling snaps to whole pages and the
 * OnViewPagerListener hears when a first page has been laid out (also after the list was
 * emptied and refilled), when a page leaves the screen and which page the list settled on.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    /** Sign of the last scroll: > 0 towards later pages. */
    private int drift;
    /** A first page was added; onInitComplete follows when that layout pass is done. */
    private boolean initPending;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // A child count of 1 means the list had no children before this one, which is
                    // true on first fill and after the list was emptied.
                    if (getChildCount() == 1) {
                        initPending = true;
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (onViewPagerListener != null) {
                        // drift of 0 counts as forward; the position comes from the detaching view
                        // itself.
                        onViewPagerListener.onPageRelease(drift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Registering here and removing in onDetachedFromWindow keeps a reattach from adding the
        // listener twice.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
        snapHelper.attachToRecyclerView(null);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // initPending is only cleared when a listener is present, so onInitComplete still fires on
        // a later layout if the listener is set late.
        if (initPending && getChildCount() > 0 && onViewPagerListener != null) {
            initPending = false;
            onViewPagerListener.onInitComplete();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // isLast is true only for the final adapter position, e.g. position 9 of 10 items.
        if (state == RecyclerView.SCROLL_STATE_IDLE && onViewPagerListener != null) {
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the sign of the latest delta is used, in onPageRelease.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
