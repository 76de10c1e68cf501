/*
 * Connects AuthNameActivity's back view and next view to onViewClicked(View), passing the tapped
 * view so that one handler covers both. No views are stored in the activity, so unbind only
 * removes the two listeners.
 */
package com.dalrilia.mryan.quanminzhibo.c_my_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class AuthNameActivity_ViewBinding implements Unbinder {
    private AuthNameActivity target;

    private View view2131296948;
    private View view2131296949;

    @UiThread
    public AuthNameActivity_ViewBinding(AuthNameActivity target) {
        // The decor view is the lookup root, so this overload requires the layout to be in place;
        // a missing id throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthNameActivity_ViewBinding(final AuthNameActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.auth_name_back, "method 'onViewClicked'");
        view2131296948 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each listener is a separate DebouncingOnClickListener, and a quick repeated tap is
        // dropped before it reaches the activity.
        view = Utils.findRequiredView(source, R.id.auth_name_tv_next, "method 'onViewClicked'");
        view2131296949 = view;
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
        AuthNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener matters because the anonymous class captured target and would
        // otherwise keep the activity reachable from the view.
        view2131296948.setOnClickListener(null);
        view2131296948 = null;
        view2131296949.setOnClickListener(null);
        view2131296949 = null;
    }
}
