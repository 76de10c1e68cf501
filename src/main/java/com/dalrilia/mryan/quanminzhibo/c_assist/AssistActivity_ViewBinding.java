/*
 * Connects AssistActivity to its layout. The constructor looks up the pager and the back view in a
 * root view, stores the pager in the activity and routes back clicks to onViewClicked. unbind
 * reverses this once, clearing the activity field and the listener so that neither view keeps the
 * activity reachable.
 */
package com.dalrilia.mryan.quanminzhibo.c_assist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class AssistActivity_ViewBinding implements Unbinder {
    private AssistActivity target;

    private View view2131296947;

    @UiThread
    public AssistActivity_ViewBinding(AssistActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set on the
        // activity or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssistActivity_ViewBinding(final AssistActivity target, View source) {
        this.target = target;

        View view;
        target.assistPager = Utils.findRequiredViewAsType(source, R.id.assist_pager, "field 'assistPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ac_assist_back, "method 'onViewClicked'");
        view2131296947 = view;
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
        AssistActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.assistPager = null;

        view2131296947.setOnClickListener(null);
        view2131296947 = null;
    }
}
