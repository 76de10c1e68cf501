/*
 * Triggers paging on a RecyclerView. When scrolling changes state and the adapter's final item is
 * fully visible, it asks the LoadMoreAdapter to load more, if that adapter allows it. The adapter
 * must be supplied through setLoadMoreAdapter, which keeps the reference this check reads. The
 * layout manager must be a LinearLayoutManager.
 */
package com.dalrilia.mryan.quanminzhibo.widget.gllery;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dalrilia.mryan.quanminzhibo.widget.recyclerview_load.LoadMoreAdapter;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;

public class GalleryRecyclerView2 extends RecyclerView {

    private LoadMoreAdapter mAdapter;
    /**
     * Last completely visible position seen on a scroll-state change. It starts at 0, so a first
     * change with position 0 still fully visible does nothing.
     */
    private int oldPosition;
    private int oldPos;

    private Handler handler = new Handler() {
    };

    public GalleryRecyclerView2(Context context) {
        super(context);
    }

    public GalleryRecyclerView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryRecyclerView2(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadMoreAdapter(LoadMoreAdapter adapter) {
        mAdapter = adapter;
        setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LinearLayoutManager l = (LinearLayoutManager) getLayoutManager();
        int endCompletelyPosition = l.findLastCompletelyVisibleItemPosition();
        // Several state changes in one gesture can report the same position. Skipping those keeps
        // loadMore to one call per newly reached end position.
        if (endCompletelyPosition == oldPosition) {
            return;
        }
        oldPosition = endCompletelyPosition;

        Log.i("SpeedRecyclerView", "onScrollStateChanged last = " + l.findLastCompletelyVisibleItemPosition() + " count=" + mAdapter.getItemCount() + "canbottom= " + canScrollHorizontally(1));
        // With 10 items, index 9 fully visible meets this test.
        if (endCompletelyPosition == mAdapter.getItemCount() - 1) {
            if (mAdapter.getIsCanLoadMore()) {
                mAdapter.loadMore();
            }
        }
    }
}
