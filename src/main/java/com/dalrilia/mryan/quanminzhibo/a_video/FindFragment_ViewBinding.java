/*
 * Binds FindFragment's four layout views into its fields by id, and unbind clears them again. Each
 * lookup uses findRequiredViewAsType, which fails if a view is missing or has the wrong type.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindFragment_ViewBinding implements Unbinder {
    private FindFragment target;

    @UiThread
    public FindFragment_ViewBinding(FindFragment target, View source) {
        this.target = target;

        target.findLayout = Utils.findRequiredViewAsType(source, R.id.find_layout, "field 'findLayout'", RelativeLayout.class);
        target.findSrl = Utils.findRequiredViewAsType(source, R.id.find_srl, "field 'findSrl'", SmartRefreshLayout.class);
        target.findRv = Utils.findRequiredViewAsType(source, R.id.find_rv, "field 'findRv'", RecyclerView.class);
        target.noNet = Utils.findRequiredViewAsType(source, R.id.no_net, "field 'noNet'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindFragment target = this.target;
        // Unbinding works only once, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first, so a later unbind call fails the null check
        // above.
        this.target = null;

        target.findLayout = null;
        target.findSrl = null;
        target.findRv = null;
        target.noNet = null;
    }
}
