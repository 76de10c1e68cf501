/*
 * Wires HomeFragment's views. The constructor looks up the tab view and the fragment container by
 * id in source, stores them in the fragment's fields, and hooks the ranking and seek views to
 * onViewClicked. unbind undoes this exactly once, nulling the fields and removing both listeners.
 */
package com.dalrilia.mryan.quanminzhibo.a_home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.HomeTabView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * These fields are kept only so unbind can remove the click listeners, since each anonymous
     * listener holds the target.
     */
    private View view2131297805;
    private View view2131297806;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another class, makes the required lookup throw, so the layout
        // and these fields must match.
        target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTab'", HomeTabView.class);
        target.homeFragment = Utils.findRequiredViewAsType(source, R.id.home_fragment_new, "field 'homeFragment'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.home_ranking, "method 'onViewClicked'");
        view2131297805 = view;
        // Both views share onViewClicked, which must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_seek, "method 'onViewClicked'");
        view2131297806 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeTab = null;
        target.homeFragment = null;

        view2131297805.setOnClickListener(null);
        view2131297805 = null;
        view2131297806.setOnClickListener(null);
        view2131297806 = null;
    }
}
