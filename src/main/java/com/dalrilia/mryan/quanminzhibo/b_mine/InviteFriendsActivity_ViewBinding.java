/*
 * Attaches debounced click listeners to three views, back, detail and code, that all call the
 * activity's onViewClicked(View), which has to dispatch on the view it receives. No view is stored
 * on the activity, so this object alone keeps the three views, and unbind only removes their
 * listeners.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
    private InviteFriendsActivity target;

    private View view2131297102;
    private View view2131297103;
    private View view2131297104;

    @UiThread
    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
        // Uses the window's decor view as the root, so the activity must have set its content view
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if the id is absent, naming onViewClicked in the message.
        view = Utils.findRequiredView(source, R.id.invite_back, "method 'onViewClicked'");
        view2131297102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_detail, "method 'onViewClicked'");
        view2131297103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_code, "method 'onViewClicked'");
        view2131297104 = view;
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
        InviteFriendsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // No activity field is cleared here because none was set, but the check above still makes
        // a second call throw.
        this.target = null;

        view2131297102.setOnClickListener(null);
        view2131297102 = null;
        view2131297103.setOnClickListener(null);
        view2131297103 = null;
        view2131297104.setOnClickListener(null);
        view2131297104 = null;
    }
}
