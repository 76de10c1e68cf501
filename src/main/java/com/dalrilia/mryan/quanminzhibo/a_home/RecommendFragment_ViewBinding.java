/*
 * Binds RecommendFragment's refresh layout and its two lists, recommend_yg and recommend_tj, by id
 * on construction. unbind nulls all three, so the fragment drops its references to the view tree.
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

public class RecommendFragment_ViewBinding implements Unbinder {
    private RecommendFragment target;

    @UiThread
    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not the expected class, so a
        // layout mismatch fails here, at bind time.
        target.recommendSrl = Utils.findRequiredViewAsType(source, R.id.recommend_srl, "field 'recommendSrl'", SmartRefreshLayout.class);
        target.recommendYg = Utils.findRequiredViewAsType(source, R.id.recommend_yg, "field 'recommendYg'", RecyclerView.class);
        target.recommendTj = Utils.findRequiredViewAsType(source, R.id.recommend_tj, "field 'recommendTj'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recommendSrl = null;
        target.recommendYg = null;
        target.recommendTj = null;
    }
}
