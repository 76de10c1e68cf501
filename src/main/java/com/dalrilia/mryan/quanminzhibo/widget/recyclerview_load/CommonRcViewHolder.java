/*
 * Caches an item's child views by id, so repeated binds skip findViewById.
 */
package com.dalrilia.mryan.quanminzhibo.widget.recyclerview_load;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewHolder that finds child views by id once and keeps them.
 */
public class CommonRcViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public CommonRcViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // An id with no matching child stays null and is searched again on every call; the cast is
        // unchecked, so a wrong view type fails where the caller assigns it.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
