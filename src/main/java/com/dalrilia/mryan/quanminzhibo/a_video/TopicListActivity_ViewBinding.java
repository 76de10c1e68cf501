/*
 * Binds a TopicListActivity's list, refresh layout and title to its fields through ButterKnife.
 * Clicks on the back and participate views go to the activity's single onViewClicked(View), which
 * has to switch on the clicked view's id. Those two views are held only in this object, so unbind
 * can detach their listeners. unbind may run once, and afterwards the activity's three view fields
 * are null.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicListActivity_ViewBinding implements Unbinder {
    private TopicListActivity target;

    private View view2131297383;
    private View view2131297384;

    @UiThread
    public TopicListActivity_ViewBinding(TopicListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicListActivity_ViewBinding(final TopicListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the given class, so a
        // layout change must keep these ids and types.
        target.topicRv = Utils.findRequiredViewAsType(source, R.id.topic_list_rv, "field 'topicRv'", RecyclerView.class);
        target.topicSrl = Utils.findRequiredViewAsType(source, R.id.topic_list_srl, "field 'topicSrl'", SmartRefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.topic_list_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.topic_list_back, "method 'onViewClicked'");
        view2131297383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.topic_list_participate, "method 'onViewClicked'");
        view2131297384 = view;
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
        TopicListActivity target = this.target;
        // Because the first unbind nulls target, a second call fails here instead of touching the
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topicRv = null;
        target.topicSrl = null;
        target.tvTitle = null;

        view2131297383.setOnClickListener(null);
        view2131297383 = null;
        view2131297384.setOnClickListener(null);
        view2131297384 = null;
    }
}
