/*
 * Connects CommDialogFragment's list, comment, counter, layout and divider fields to the views
 * under source and sends taps on the comment field and the comment bar to its click method. unbind
 * clears all six fields and both listeners, and throws if called twice.
 */
package com.dalrilia.mryan.quanminzhibo.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class CommDialogFragment_ViewBinding implements Unbinder {
    private CommDialogFragment target;

    /**
     * Both clickable views are kept for unbind, which removes their listeners and so lets go of
     * the fragment they capture.
     */
    private View view2131297778;
    private View view2131297555;

    @UiThread
    public CommDialogFragment_ViewBinding(final CommDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // et_comment is both a field and a click target, so it is found once and cast as a
        // TextView for the field.
        view = Utils.findRequiredView(source, R.id.et_comment, "field 'et_comment' and method 'click'");
        target.et_comment = Utils.castView(view, R.id.et_comment, "field 'et_comment'", TextView.class);
        view2131297778 = view;
        // Debounced, so a double tap before the main thread runs again calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners call click with the tapped view, which is how the fragment can
                // tell them apart.
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_video_comment, "field 'rl_video_comment' and method 'click'");
        target.rl_video_comment = Utils.castView(view, R.id.rl_video_comment, "field 'rl_video_comment'", RelativeLayout.class);
        view2131297555 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tv_comments_nums = Utils.findRequiredViewAsType(source, R.id.tv_comments_nums, "field 'tv_comments_nums'", TextView.class);
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", FrameLayout.class);
        // line is any View, so no type check is made.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CommDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind fail at the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.et_comment = null;
        target.rl_video_comment = null;
        target.tv_comments_nums = null;
        target.root_layout = null;
        target.line = null;

        view2131297778.setOnClickListener(null);
        view2131297778 = null;
        view2131297555.setOnClickListener(null);
        view2131297555 = null;
    }
}
