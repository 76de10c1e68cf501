/*
 * Binds a NearbyFragment's list and refresh layout into fragmentRv and fragmentSrl from the root
 * view it is given. There are no listeners, so this object holds only the target. unbind nulls the
 * two fields and throws IllegalStateException if the target is already gone.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearbyFragment_ViewBinding implements Unbinder {
    private NearbyFragment target;

    @UiThread
    public NearbyFragment_ViewBinding(NearbyFragment target, View source) {
        this.target = target;

        target.fragmentRv = Utils.findRequiredViewAsType(source, R.id.fragment_rv, "field 'fragmentRv'", RecyclerView.class);
        target.fragmentSrl = Utils.findRequiredViewAsType(source, R.id.fragment_srl, "field 'fragmentSrl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearbyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentRv = null;
        target.fragmentSrl = null;
    }
}
