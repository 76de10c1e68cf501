/*
 * Grid layout manager that reports it cannot scroll vertically, so vertical drags are left to the
 * enclosing scroll container.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for a list header: it does not scroll by itself, the outer list does.
 */
public class LayoutManager extends GridLayoutManager {

    public LayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
