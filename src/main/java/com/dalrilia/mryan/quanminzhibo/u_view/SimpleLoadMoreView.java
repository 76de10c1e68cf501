/*
 * A load-more footer for the adapter library, built in code rather than from a layout resource.
 * createView stacks a centred spinner, a failure text and an end text inside one 40dp FrameLayout.
 * The three getters give the base class the generated ids of those children.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Load-more row of the rank lists, built in code: a spinner while loading, a retry text after a
 * failure and an end text.
 */
public class SimpleLoadMoreView extends LoadMoreView {
    /**
     * The ids are generated per instance with View.generateViewId, so they cannot clash with other
     * views. They tie the children built in createView to the three id getters below.
     */
    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();
    private final int endId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout row = new FrameLayout(parent.getContext());
        // Row height is 40dp in pixels; the spinner is half that size, e.g. 60px inside a 120px
        // row at density 3.
        int h = (int) (40 * parent.getResources().getDisplayMetrics().density);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        ProgressBar loading = new ProgressBar(parent.getContext());
        loading.setId(loadingId);
        row.addView(loading, new FrameLayout.LayoutParams(h / 2, h / 2, Gravity.CENTER));
        // Both labels fill the row and centre their text, so whichever one is visible sits in the
        // same place as the spinner.
        row.addView(label(row, failId, "加载失败，点击重试"));
        row.addView(label(row, endId, "没有更多了"));
        return row;
    }

    private static TextView label(ViewGroup row, int id, String text) {
        TextView view = new TextView(row.getContext());
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getLayoutId() {
        // 0 means there is no layout resource; the row comes entirely from createView.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failId;
    }

    @Override
    protected int getLoadEndViewId() {
        return endId;
    }
}
