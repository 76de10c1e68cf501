/*
 * Acts as a plain GridLayoutManager with the given span count, except that a layout pass that
 * throws is logged through FTLog under its tag and abandoned.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.tencent.mars.xlog.FTLog;

/**
 * Grid that survives the "Inconsistency detected" IndexOutOfBoundsException RecyclerView throws
 * when the list changes without a matching notify: the layout pass is skipped and logged.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is swallowed; any other exception from the layout pass
        // still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            FTLog.e(Tag.WrapContentGridLayoutManager, "onLayoutChildren: " + e.getMessage());
        }
    }
}
