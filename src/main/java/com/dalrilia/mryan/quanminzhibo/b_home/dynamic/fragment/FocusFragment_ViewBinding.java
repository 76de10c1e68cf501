/*
 * Binds a FocusFragment's mAuto refresh layout, its RecyclerView and the noNet container from a
 * root view the caller supplies. All three ids are required and must match the stated classes, or
 * the constructor throws. unbind nulls the three fields so the fragment stops holding the views,
 * and a second call throws.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.dynamic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;

public class FocusFragment_ViewBinding implements Unbinder {
    private FocusFragment target;

    @UiThread
    public FocusFragment_ViewBinding(FocusFragment target, View source) {
        this.target = target;

        target.mAuto = Utils.findRequiredViewAsType(source, R.id.app_myAuto, "field 'mAuto'", AutoSwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.noNet = Utils.findRequiredViewAsType(source, R.id.no_net, "field 'noNet'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAuto = null;
        target.mRecyclerView = null;
        target.noNet = null;
    }
}
