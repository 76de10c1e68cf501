/*
 * Base adapter that reduces RecyclerView's adapter callbacks to four abstract ones (count, holder
 * creation, binding, loading more) and carries the flag that GalleryRecyclerView checks before it
 * calls loadMore. The overridden adapter methods only forward to those abstract ones.
 */
package com.dalrilia.mryan.quanminzhibo.widget.recyclerview_load;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter of the horizontal galleries that can ask for more items: the gallery calls loadMore()
 * when its last item is fully shown and getIsCanLoadMore() is true.
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<CommonRcViewHolder> {
    /**
     * Starts false, so no load is requested until setCanLoadMore(true) is called.
     */
    private boolean canLoadMore;

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean getIsCanLoadMore() {
        return canLoadMore;
    }

    public abstract int getCount();

    public abstract CommonRcViewHolder getViewHolder(ViewGroup parent, int type);

    public abstract void loadData(CommonRcViewHolder holder, int position);

    public abstract void loadMore();

    @Override
    public CommonRcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CommonRcViewHolder holder, int position) {
        loadData(holder, position);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }
}
