/*
 * Wires an activity's views and click handler to its fields: the constructor looks up each view by
 * id under a root view, assigns it to the activity, and attaches one click listener that forwards
 * to the activity's onClick. unbind must be called once afterward to clear those fields and the
 * listener; until then this object keeps its reference to the activity.
 */
package com.dalrilia.mryan.quanminzhibo.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;
import com.dalrilia.mryan.quanminzhibo.widget.CommunityRecyclerView;

public class MineTrendsActivity_ViewBinding implements Unbinder {
    private MineTrendsActivity target;

    private View showDrawView;

    @UiThread
    public MineTrendsActivity_ViewBinding(MineTrendsActivity target) {
        // With no root view given, the search starts from the activity window's decor view, so the
        // activity's content must already be set or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineTrendsActivity_ViewBinding(final MineTrendsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", CommunityRecyclerView.class);
        target.mAuto = Utils.findRequiredViewAsType(source, R.id.app_myAuto, "field 'mAuto'", AutoSwipeRefreshLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.bar_down, "field 'headerLayout'", RelativeLayout.class);
        target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.trends_icon1, "field 'simpleDraweeView'", SimpleDraweeView.class);
        target.simpleDraweeView1 = Utils.findRequiredViewAsType(source, R.id.trends_icon2, "field 'simpleDraweeView1'", SimpleDraweeView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTitle'", LinearLayout.class);
        target.mCountView = Utils.findRequiredViewAsType(source, R.id.trends_count, "field 'mCountView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.showDraw, "method 'onClick'");
        showDrawView = view;
        // Clicks pass through a debouncing listener, so rapid repeated taps reach onClick once;
        // the view is kept in a field so unbind can detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineTrendsActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mAuto = null;
        target.mAppBarLayout = null;
        target.headerLayout = null;
        target.simpleDraweeView = null;
        target.simpleDraweeView1 = null;
        target.mTitle = null;
        target.mCountView = null;

        showDrawView.setOnClickListener(null);
        showDrawView = null;
    }
}
