/*
 * Connects AuthAnchorActivity to two clickable views, back and other, each forwarding taps to
 * onViewClicked(View) with the tapped view. It stores no views in the activity, so unbind only
 * detaches those two listeners.
 */
package com.dalrilia.mryan.quanminzhibo.c_my_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class AuthAnchorActivity_ViewBinding implements Unbinder {
    private AuthAnchorActivity target;

    private View view2131296925;
    private View view2131296926;

    @UiThread
    public AuthAnchorActivity_ViewBinding(AuthAnchorActivity target) {
        // Searches the decor view, so the content view must be set before this runs or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthAnchorActivity_ViewBinding(final AuthAnchorActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.anchor_auth_back, "method 'onViewClicked'");
        view2131296925 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 lets one handler in the activity tell the two views apart by the view
                // it receives.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.anchor_auth_other, "method 'onViewClicked'");
        view2131296926 = view;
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
        AuthAnchorActivity target = this.target;
        // The first unbind nulls target, so a second call stops here with an exception instead of
        // touching the released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131296925.setOnClickListener(null);
        view2131296925 = null;
        view2131296926.setOnClickListener(null);
        view2131296926 = null;
    }
}
