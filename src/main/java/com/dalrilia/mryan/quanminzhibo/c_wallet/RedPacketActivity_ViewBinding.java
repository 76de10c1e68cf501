/*
 * Connects RedPacketActivity's three text fields to its layout and sends taps on the back and
 * submit views to the same onViewClicked, which receives the tapped view to tell them apart.
 * unbind clears the fields and both listeners and throws if called a second time.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class RedPacketActivity_ViewBinding implements Unbinder {
    private RedPacketActivity target;

    /**
     * Both click views are kept only for unbind, which drops the listeners that capture the
     * activity.
     */
    private View view2131297319;
    private View view2131297320;

    @UiThread
    public RedPacketActivity_ViewBinding(RedPacketActivity target) {
        // Looks views up from the decor view, so the whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPacketActivity_ViewBinding(final RedPacketActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if the id is absent or the view is not a TextView; the
        // quoted text names the field in the message.
        target.redBzSum = Utils.findRequiredViewAsType(source, R.id.red_bz_sum, "field 'redBzSum'", TextView.class);
        target.redMoney1 = Utils.findRequiredViewAsType(source, R.id.red_money1, "field 'redMoney1'", TextView.class);
        target.redMoney2 = Utils.findRequiredViewAsType(source, R.id.red_money2, "field 'redMoney2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.red_back, "method 'onViewClicked'");
        view2131297319 = view;
        // Ignores a click that comes before the main thread has run again after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.red_submit, "method 'onViewClicked'");
        view2131297320 = view;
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
        RedPacketActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the null check.
        this.target = null;

        target.redBzSum = null;
        target.redMoney1 = null;
        target.redMoney2 = null;

        view2131297319.setOnClickListener(null);
        view2131297319 = null;
        view2131297320.setOnClickListener(null);
        view2131297320 = null;
    }
}
