/*
 * Binds a CityListActivity's RecyclerView and its back view through ButterKnife. A back click
 * calls the no-argument onViewClicked(). unbind clears the list field and the back listener, and
 * may run only once.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class CityListActivity_ViewBinding implements Unbinder {
    private CityListActivity target;

    private View view2131296965;

    @UiThread
    public CityListActivity_ViewBinding(CityListActivity target) {
        // Looks views up in the window's decor view, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CityListActivity_ViewBinding(final CityListActivity target, View source) {
        this.target = target;

        View view;
        target.cityListRv = Utils.findRequiredViewAsType(source, R.id.city_list_rv, "field 'cityListRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.list_back, "method 'onViewClicked'");
        view2131296965 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped here because the target method takes no arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CityListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cityListRv = null;

        view2131296965.setOnClickListener(null);
        view2131296965 = null;
    }
}
