/*
 * Binds a HomeFragment's tab layout, tv and view pager from a root view the caller passes in, and
 * routes clicks on the ranking and seek views to onViewClicked(View). There is no single-argument
 * constructor, so the caller must supply the root that holds these ids. unbind must be called once
 * when that view goes away.
 */
package com.dalrilia.mryan.quanminzhibo.b_home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View view2131297801;
    private View view2131297802;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or wrong view class throws here, and the message names the field.
        target.homeTab = Utils.findRequiredViewAsType(source, R.id.hot_tab, "field 'homeTab'", TabLayout.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.hot_view_pager, "field 'homeViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.hot_ranking, "method 'onViewClicked'");
        view2131297801 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hot_seek, "method 'onViewClicked'");
        view2131297802 = view;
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
        // target is nulled before anything is cleared, so a repeated unbind fails fast instead of
        // dereferencing views already released.
        this.target = null;

        target.homeTab = null;
        target.tv = null;
        target.homeViewPager = null;

        // Removing the listeners lets the fragment be collected even if the views outlive it.
        view2131297801.setOnClickListener(null);
        view2131297801 = null;
        view2131297802.setOnClickListener(null);
        view2131297802 = null;
    }
}
