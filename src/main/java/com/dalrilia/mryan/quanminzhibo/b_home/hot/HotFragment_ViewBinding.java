/*
 * Binds a HotFragment's RecyclerView and SmartRefreshLayout from a root view the caller supplies,
 * throwing if either id is missing or of another class. unbind nulls both fields and may be called
 * only once, since the first call clears target.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.hot;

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

        target.hotRv = Utils.findRequiredViewAsType(source, R.id.hot_rv, "field 'hotRv'", RecyclerView.class);
        target.hotSrl = Utils.findRequiredViewAsType(source, R.id.hot_srl, "field 'hotSrl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hotRv = null;
        target.hotSrl = null;
    }
}
