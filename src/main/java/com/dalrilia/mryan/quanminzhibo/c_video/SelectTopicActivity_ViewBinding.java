/*
 * Binds SelectTopicActivity's LabelsView into labelsView and sends clicks on the back and save
 * views to onViewClicked(View), one debounced handler for both. Neither clickable view is kept in
 * the activity, so that method sees them only as the View it is given. unbind clears the field and
 * both listeners, and throws if called twice.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.donkingliang.labels.LabelsView;

public class SelectTopicActivity_ViewBinding implements Unbinder {
    private SelectTopicActivity target;

    /**
     * Back view first, then save; both references exist only so unbind can detach the listeners.
     */
    private View view2131297345;
    private View view2131297346;

    @UiThread
    public SelectTopicActivity_ViewBinding(SelectTopicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectTopicActivity_ViewBinding(final SelectTopicActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if R.id.labels is absent or is not a LabelsView, so the
        // layout must keep that class.
        target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labelsView'", LabelsView.class);
        view = Utils.findRequiredView(source, R.id.select_topic_back, "method 'onViewClicked'");
        view2131297345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_topic_save, "method 'onViewClicked'");
        view2131297346 = view;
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
        SelectTopicActivity target = this.target;
        // target is set to null before clearing, so a repeated call is caught by this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelsView = null;

        view2131297345.setOnClickListener(null);
        view2131297345 = null;
        view2131297346.setOnClickListener(null);
        view2131297346 = null;
    }
}
