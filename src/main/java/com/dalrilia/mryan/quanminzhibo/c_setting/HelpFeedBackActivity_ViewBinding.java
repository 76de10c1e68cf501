package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class HelpFeedBackActivity_ViewBinding implements Unbinder {
    private HelpFeedBackActivity target;

    private View view2131297066;
    private View view2131297067;
    private View view2131297068;
    private View view2131297069;
    private View view2131297070;
    private View view2131297071;

    @UiThread
    public HelpFeedBackActivity_ViewBinding(HelpFeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpFeedBackActivity_ViewBinding(final HelpFeedBackActivity target, View source) {
        this.target = target;

        View view;
        target.hfbRv = Utils.findRequiredViewAsType(source, R.id.hfb_rv, "field 'hfbRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.hfb_back, "method 'onViewClicked'");
        view2131297066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hfb_pay, "method 'onViewClicked'");
        view2131297067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hfb_auth, "method 'onViewClicked'");
        view2131297068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hfb_live, "method 'onViewClicked'");
        view2131297069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hfb_more, "method 'onViewClicked'");
        view2131297070 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hfb_feedback, "method 'onViewClicked'");
        view2131297071 = view;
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
        HelpFeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hfbRv = null;

        view2131297066.setOnClickListener(null);
        view2131297066 = null;
        view2131297067.setOnClickListener(null);
        view2131297067 = null;
        view2131297068.setOnClickListener(null);
        view2131297068 = null;
        view2131297069.setOnClickListener(null);
        view2131297069 = null;
        view2131297070.setOnClickListener(null);
        view2131297070 = null;
        view2131297071.setOnClickListener(null);
        view2131297071 = null;
    }
}
