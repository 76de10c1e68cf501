/*
 * A RecyclerView decoration that gives every item the same space, in pixels, on all four sides.
 * Two adjacent items are therefore 2 × space apart, while the outer edges get a single space.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gap (in pixels) around every item of a list or grid.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
