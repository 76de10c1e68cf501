package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class MyChallengeActivity_ViewBinding implements Unbinder {
    private MyChallengeActivity target;

    private View view2131297181;
    private View view2131297182;
    private View view2131297183;

    @UiThread
    public MyChallengeActivity_ViewBinding(MyChallengeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyChallengeActivity_ViewBinding(final MyChallengeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.join, "field 'mJoin' and method 'onViewClicked'");
        target.mJoin = Utils.castView(view, R.id.join, "field 'mJoin'", TextView.class);
        view2131297181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.launch, "field 'mLaunch' and method 'onViewClicked'");
        target.mLaunch = Utils.castView(view, R.id.launch, "field 'mLaunch'", TextView.class);
        view2131297182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131297183 = view;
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
        MyChallengeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mJoin = null;
        target.mLaunch = null;

        view2131297181.setOnClickListener(null);
        view2131297181 = null;
        view2131297182.setOnClickListener(null);
        view2131297182 = null;
        view2131297183.setOnClickListener(null);
        view2131297183 = null;
    }
}
