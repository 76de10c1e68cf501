/*
 * Connects MyActivity to its layout. A RecyclerView and a SwipeRefreshLayout are stored in the
 * activity, and the back view and the pb view forward taps to onViewClicked(View) with the tapped
 * view. unbind clears the two fields and detaches both listeners, and it throws if called twice.
 */
package com.dalrilia.mryan.quanminzhibo.c_my_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class MyActivity_ViewBinding implements Unbinder {
    private MyActivity target;

    private View view2131297154;
    private View view2131297155;

    @UiThread
    public MyActivity_ViewBinding(MyActivity target) {
        // Looks up from the decor view, so the activity's content view must already be set; a
        // missing id throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyActivity_ViewBinding(final MyActivity target, View source) {
        this.target = target;

        View view;
        target.myRv = Utils.findRequiredViewAsType(source, R.id.my_rv, "field 'myRv'", RecyclerView.class);
        // The refresh layout is only stored here; this binding sets no refresh listener on it.
        target.mySrl = Utils.findRequiredViewAsType(source, R.id.my_srl, "field 'mySrl'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.my_back, "method 'onViewClicked'");
        view2131297154 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_pb, "method 'onViewClicked'");
        view2131297155 = view;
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
        MyActivity target = this.target;
        // The first call nulls target, so this check turns a repeated unbind into an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myRv = null;
        target.mySrl = null;

        view2131297154.setOnClickListener(null);
        view2131297154 = null;
        view2131297155.setOnClickListener(null);
        view2131297155 = null;
    }
}
