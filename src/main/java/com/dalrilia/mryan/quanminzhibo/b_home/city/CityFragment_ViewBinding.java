/*
 * Binds a CityFragment's RecyclerView and SmartRefreshLayout from a root view the caller supplies.
 * There are no click handlers, so unbind only nulls the two fields, and it throws if called a
 * second time.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CityFragment_ViewBinding implements Unbinder {
    private CityFragment target;

    @UiThread
    public CityFragment_ViewBinding(CityFragment target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing or the view has another class, so the fragment's
        // layout must contain both ids.
        target.cityRv = Utils.findRequiredViewAsType(source, R.id.city_rv, "field 'cityRv'", RecyclerView.class);
        target.citySrl = Utils.findRequiredViewAsType(source, R.id.city_srl, "field 'citySrl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cityRv = null;
        target.citySrl = null;
    }
}
