/*
 * Connects LivingRoomRankFragment's refresh and rankRv fields to views found in the given root,
 * and clears them on unbind. unbind may run only once; a second call throws IllegalStateException.
 */
package com.dalrilia.mryan.quanminzhibo.c_rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;

public class LivingRoomRankFragment_ViewBinding implements Unbinder {
    private LivingRoomRankFragment target;

    @UiThread
    public LivingRoomRankFragment_ViewBinding(LivingRoomRankFragment target, View source) {
        this.target = target;

        // Each lookup requires the id to be present and of the stated type; the quoted field name
        // appears in the error raised when it is not.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", AutoSwipeRefreshLayout.class);
        target.rankRv = Utils.findRequiredViewAsType(source, R.id.rank_rv, "field 'rankRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivingRoomRankFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated unbind fails at the null check.
        this.target = null;

        target.refresh = null;
        target.rankRv = null;
    }
}
