/*
 * Connects IdCardActivity to its layout. Two ImageViews, front and back, are stored in the
 * activity, and four clickable views (cancel, submit, up-front and up-back) each forward taps to
 * onViewClicked(View) with the tapped view. The constructor must run after the layout exists.
 * unbind may run only once; it clears both image fields and detaches all four listeners.
 */
package com.dalrilia.mryan.quanminzhibo.c_my_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class IdCardActivity_ViewBinding implements Unbinder {
    private IdCardActivity target;

    private View view2131297092;
    private View view2131297093;
    private View view2131297094;
    private View view2131297095;

    @UiThread
    public IdCardActivity_ViewBinding(IdCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdCardActivity_ViewBinding(final IdCardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not an ImageView, so a
        // layout change fails at bind time rather than at first use.
        target.idFront = Utils.findRequiredViewAsType(source, R.id.id_front, "field 'idFront'", ImageView.class);
        target.idBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'idBack'", ImageView.class);
        // Click views are fetched untyped because only a listener is attached; the reference is
        // kept solely for unbind.
        view = Utils.findRequiredView(source, R.id.id_cancel, "method 'onViewClicked'");
        view2131297092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_submit, "method 'onViewClicked'");
        view2131297093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_up_front, "method 'onViewClicked'");
        view2131297094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_up_back, "method 'onViewClicked'");
        view2131297095 = view;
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
        // Taking target into a local and nulling the field before clearing makes a second unbind
        // throw rather than repeat the work.
        IdCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idFront = null;
        target.idBack = null;

        // Each listener captured target, so leaving one attached would keep the activity reachable
        // after unbind.
        view2131297092.setOnClickListener(null);
        view2131297092 = null;
        view2131297093.setOnClickListener(null);
        view2131297093 = null;
        view2131297094.setOnClickListener(null);
        view2131297094 = null;
        view2131297095.setOnClickListener(null);
        view2131297095 = null;
    }
}
