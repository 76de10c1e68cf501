/*
 * Hooks SettingActivity up to its layout. Clicks on eight views (set_btn_1 to set_btn_6,
 * setting_back and set_quit) go through debouncing listeners into the single onViewClicked(View)
 * method, which must tell them apart by the view it receives. Only set_btn_4 is also written into
 * an activity field, setBtn4; the rest are held solely by this object so unbind can detach them.
 * Bind on the main thread after the content view is set, and unbind once.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; its null state marks the binding as already released.
     */
    private SettingActivity target;

    private View view2131297347;
    private View view2131297348;
    private View view2131297349;
    private View view2131297350;
    private View view2131297351;
    private View view2131297352;
    private View view2131297353;
    private View view2131297354;

    /**
     * Uses the window's decor view as the search root, so it works only once the activity's layout
     * has been inflated.
     */
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // set_btn_4 is looked up as a plain View so the same instance can both receive the
        // listener and be cast into setBtn4. A missing id, or a view that is not a TextView,
        // throws here.
        view = Utils.findRequiredView(source, R.id.set_btn_4, "field 'setBtn4' and method 'onViewClicked'");
        target.setBtn4 = Utils.castView(view, R.id.set_btn_4, "field 'setBtn4'", TextView.class);
        view2131297347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged, and it is what the activity uses
                // to pick the action.
                target.onViewClicked(p0);
            }
        });
        // From here on the views are click targets only and are never stored on the activity.
        view = Utils.findRequiredView(source, R.id.setting_back, "method 'onViewClicked'");
        view2131297348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_btn_1, "method 'onViewClicked'");
        view2131297349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_btn_2, "method 'onViewClicked'");
        view2131297350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_btn_3, "method 'onViewClicked'");
        view2131297351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_btn_5, "method 'onViewClicked'");
        view2131297352 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_btn_6, "method 'onViewClicked'");
        view2131297353 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // set_quit is found and wired like the other click-only views, so its handling lives
        // entirely in onViewClicked.
        view = Utils.findRequiredView(source, R.id.set_quit, "method 'onViewClicked'");
        view2131297354 = view;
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
        SettingActivity target = this.target;
        // Throws on a second call, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // setBtn4 is the only activity field this binding fills, so it is the only one cleared.
        target.setBtn4 = null;

        // Each listener captures the activity, so removing all eight stops the views from keeping
        // it alive.
        view2131297347.setOnClickListener(null);
        view2131297347 = null;
        view2131297348.setOnClickListener(null);
        view2131297348 = null;
        view2131297349.setOnClickListener(null);
        view2131297349 = null;
        view2131297350.setOnClickListener(null);
        view2131297350 = null;
        view2131297351.setOnClickListener(null);
        view2131297351 = null;
        view2131297352.setOnClickListener(null);
        view2131297352 = null;
        view2131297353.setOnClickListener(null);
        view2131297353 = null;
        view2131297354.setOnClickListener(null);
        view2131297354 = null;
    }
}
