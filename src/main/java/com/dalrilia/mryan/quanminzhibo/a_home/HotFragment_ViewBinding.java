/*
 * Binds HotFragment's RecyclerView and SmartRefreshLayout fields from source by id, and clears
 * them in unbind. No listeners are set.
 */
package com.dalrilia.mryan.quanminzhibo.a_home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotFragment_ViewBinding implements Unbinder {
    private HotFragment target;

    @UiThread
    public HotFragment_ViewBinding(HotFragment target, View source) {
        this.target = target;

        // Throws if new_hot_rv or new_hot_srl is missing or is not the expected class.
        target.newHotRv = Utils.findRequiredViewAsType(source, R.id.new_hot_rv, "field 'newHotRv'", RecyclerView.class);
        target.newHotSrl = Utils.findRequiredViewAsType(source, R.id.new_hot_srl, "field 'newHotSrl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newHotRv = null;
        target.newHotSrl = null;
    }
}
