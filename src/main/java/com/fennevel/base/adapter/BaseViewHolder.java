/*
 * Base holder for LoadMoreAdapter rows. A subclass looks up its views through findViewById on the
 * row and fills them in onBind.
 */
package com.fennevel.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row of a LoadMoreAdapter; onBind receives the item of the row.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Called on every bind, including for recycled rows, so it must set every view the row shows.
     */
    public abstract void onBind(T data);
}
