/*
 * Connects AllClassifyActivity to its layout. The constructor finds the RecyclerView and the title
 * back view, assigns the list to the activity and forwards back clicks to onViewClicked through a
 * debouncing listener. unbind may be called only once; it clears the list field and the listener
 * so the views stop referring to the activity.
 */
package com.dalrilia.mryan.quanminzhibo.c_classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class AllClassifyActivity_ViewBinding implements Unbinder {
    private AllClassifyActivity target;

    private View view2131296911;

    @UiThread
    public AllClassifyActivity_ViewBinding(AllClassifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllClassifyActivity_ViewBinding(final AllClassifyActivity target, View source) {
        this.target = target;

        View view;
        target.allClassifyRv = Utils.findRequiredViewAsType(source, R.id.all_classify_rv, "field 'allClassifyRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.list_title_back, "method 'onViewClicked'");
        view2131296911 = view;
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
        AllClassifyActivity target = this.target;
        // A second unbind finds target already null and throws, instead of touching views that
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allClassifyRv = null;

        view2131296911.setOnClickListener(null);
        view2131296911 = null;
    }
}
