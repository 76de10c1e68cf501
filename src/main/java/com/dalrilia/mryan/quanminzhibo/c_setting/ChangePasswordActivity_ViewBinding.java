package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    private View view2131296958;
    private View view2131296959;
    private View view2131296960;
    private View view2131296963;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        target.changePs = Utils.findRequiredViewAsType(source, R.id.et_change_ps_passsword, "field 'changePs'", EditText.class);
        target.messageNumber = Utils.findRequiredViewAsType(source, R.id.et_change_ps_message_number, "field 'messageNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_change_ps_openPs, "field 'changeOpenPs' and method 'onViewClicked'");
        target.changeOpenPs = Utils.castView(view, R.id.iv_change_ps_openPs, "field 'changeOpenPs'", ImageView.class);
        view2131296958 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_ps_timer, "field 'changeTimer' and method 'onViewClicked'");
        target.changeTimer = Utils.castView(view, R.id.tv_change_ps_timer, "field 'changeTimer'", TextView.class);
        view2131296959 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_ps_complete, "field 'changePsComplete' and method 'onViewClicked'");
        target.changePsComplete = Utils.castView(view, R.id.tv_change_ps_complete, "field 'changePsComplete'", TextView.class);
        view2131296960 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.changePsPhone = Utils.findRequiredViewAsType(source, R.id.tv_change_ps_phone, "field 'changePsPhone'", TextView.class);
        target.tvChangePassTitle = Utils.findRequiredViewAsType(source, R.id.tv_change_pass_title, "field 'tvChangePassTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_change_ps_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tv_change_ps_back, "field 'tvBack'", TextView.class);
        view2131296963 = view;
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
        ChangePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.changePs = null;
        target.messageNumber = null;
        target.changeOpenPs = null;
        target.changeTimer = null;
        target.changePsComplete = null;
        target.changePsPhone = null;
        target.tvChangePassTitle = null;
        target.tvBack = null;

        view2131296958.setOnClickListener(null);
        view2131296958 = null;
        view2131296959.setOnClickListener(null);
        view2131296959 = null;
        view2131296960.setOnClickListener(null);
        view2131296960 = null;
        view2131296963.setOnClickListener(null);
        view2131296963 = null;
    }
}
