/*
 * Binds an InviteDetailActivity's RecyclerView into inviteDetailRv and gives the back view a
 * debounced click listener that calls the activity's no-argument onViewClicked(). unbind, allowed
 * once, nulls the field and removes that listener.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class InviteDetailActivity_ViewBinding implements Unbinder {
    private InviteDetailActivity target;

    private View view2131297088;

    @UiThread
    public InviteDetailActivity_ViewBinding(InviteDetailActivity target) {
        // Resolves views from the decor view, so this belongs after the activity's content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteDetailActivity_ViewBinding(final InviteDetailActivity target, View source) {
        this.target = target;

        View view;
        target.inviteDetailRv = Utils.findRequiredViewAsType(source, R.id.invite_detail_rv, "field 'inviteDetailRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.invite_detail_back, "method 'onViewClicked'");
        view2131297088 = view;
        // A tap that comes before the previous debounced tap has been re-enabled is ignored, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inviteDetailRv = null;

        view2131297088.setOnClickListener(null);
        view2131297088 = null;
    }
}
