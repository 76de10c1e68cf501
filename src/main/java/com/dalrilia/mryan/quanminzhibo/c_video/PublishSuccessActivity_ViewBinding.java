/*
 * Binds PublishSuccessActivity's recycler view to its publishRecycler field and sends clicks on
 * tv_fanhui to onViewClicked. That method takes no argument here, so the clicked view is not
 * passed on. unbind clears the field and the listener, and throws if called a second time.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class PublishSuccessActivity_ViewBinding implements Unbinder {
    private PublishSuccessActivity target;

    /**
     * Holds the tv_fanhui view only so unbind can remove its listener; the activity has no field
     * for it.
     */
    private View view2131297268;

    @UiThread
    public PublishSuccessActivity_ViewBinding(PublishSuccessActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishSuccessActivity_ViewBinding(final PublishSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.publishRecycler = Utils.findRequiredViewAsType(source, R.id.publish_recycler, "field 'publishRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_fanhui, "method 'onViewClicked'");
        view2131297268 = view;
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
        PublishSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publishRecycler = null;

        view2131297268.setOnClickListener(null);
        view2131297268 = null;
    }
}
