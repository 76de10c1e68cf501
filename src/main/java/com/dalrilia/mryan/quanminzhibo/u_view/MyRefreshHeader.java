/*
 * Refresh header for the SmartRefreshLayout library: a 24 dp spinner centred in a frame and hidden
 * at first. The library drives it through the RefreshHeader callbacks.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Pull-down header of the small-video page: just a spinner, shown once the pull is far enough to
 * refresh and while refreshing.
 */
public class MyRefreshHeader extends FrameLayout implements RefreshHeader {
    private final ProgressBar progressBar;

    public MyRefreshHeader(Context context) {
        super(context);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(INVISIBLE);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        // The header is its own view, so the refresh layout adds this frame.
        return this;
    }

    /** colors[0] is the background. */
    @Override
    public void setPrimaryColors(int... colors) {
        // An empty colour list leaves the background unchanged.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Every other state, such as a pull not yet far enough or the finish, hides the spinner.
        progressBar.setVisibility(newState == RefreshState.ReleaseToRefresh || newState == RefreshState.Refreshing
                ? VISIBLE : INVISIBLE);
    }
}
