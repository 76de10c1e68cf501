/*
 * Connects AnchorActivity to its layout. The constructor finds the name, ID card, mobile and code
 * EditTexts and the sex RadioGroup, plus two TextViews (get-code and age) that are both stored in
 * fields and clickable. Three more views (upload, submit, time) get only click listeners. Every
 * click goes to onViewClicked(View) with the clicked view, and unbind nulls the seven activity
 * fields and detaches the five listeners.
 */
package com.dalrilia.mryan.quanminzhibo.c_my_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class AnchorActivity_ViewBinding implements Unbinder {
    private AnchorActivity target;

    private View view2131296918;
    private View view2131296920;
    private View view2131296922;
    private View view2131296923;
    private View view2131296924;

    @UiThread
    public AnchorActivity_ViewBinding(AnchorActivity target) {
        // Takes the decor view as the root, so setContentView must already have run; a missing
        // required id throws at lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnchorActivity_ViewBinding(final AnchorActivity target, View source) {
        this.target = target;

        View view;
        target.anchorName = Utils.findRequiredViewAsType(source, R.id.anchor_name, "field 'anchorName'", EditText.class);
        target.anchorIdCard = Utils.findRequiredViewAsType(source, R.id.anchor_id_card, "field 'anchorIdCard'", EditText.class);
        target.anchorMobile = Utils.findRequiredViewAsType(source, R.id.anchor_mobile, "field 'anchorMobile'", EditText.class);
        // For a view that is both a field and a click target, one findRequiredView lookup serves
        // both: castView checks its type for the field, and the same View gets the listener.
        view = Utils.findRequiredView(source, R.id.anchor_get_code, "field 'anchorGetCode' and method 'onViewClicked'");
        target.anchorGetCode = Utils.castView(view, R.id.anchor_get_code, "field 'anchorGetCode'", TextView.class);
        // The raw View is kept alongside the typed field because unbind detaches the listener
        // through this reference after clearing the field.
        view2131296918 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.anchorCode = Utils.findRequiredViewAsType(source, R.id.anchor_code, "field 'anchorCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.anchor_age, "field 'anchorAge' and method 'onViewClicked'");
        target.anchorAge = Utils.castView(view, R.id.anchor_age, "field 'anchorAge'", TextView.class);
        view2131296920 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The RadioGroup is only stored; this binding forwards no selection changes, so the
        // activity must read it or listen to it itself.
        target.anchorSex = Utils.findRequiredViewAsType(source, R.id.anchor_sex, "field 'anchorSex'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.action_upload, "method 'onViewClicked'");
        view2131296922 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.anchor_submit, "method 'onViewClicked'");
        view2131296923 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.anchor_time, "method 'onViewClicked'");
        view2131296924 = view;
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
        AnchorActivity target = this.target;
        // The first unbind nulled target, so a repeated call throws here rather than dereferencing
        // views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.anchorName = null;
        target.anchorIdCard = null;
        target.anchorMobile = null;
        target.anchorGetCode = null;
        target.anchorCode = null;
        target.anchorAge = null;
        target.anchorSex = null;

        // Clearing each listener lets the view drop the anonymous class that captured the
        // activity.
        view2131296918.setOnClickListener(null);
        view2131296918 = null;
        view2131296920.setOnClickListener(null);
        view2131296920 = null;
        view2131296922.setOnClickListener(null);
        view2131296922 = null;
        view2131296923.setOnClickListener(null);
        view2131296923 = null;
        view2131296924.setOnClickListener(null);
        view2131296924 = null;
    }
}
