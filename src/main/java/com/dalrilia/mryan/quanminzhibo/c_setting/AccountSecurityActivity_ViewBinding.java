package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
    private AccountSecurityActivity target;

    private View view2131296890;
    private View view2131296891;
    private View view2131296892;
    private View view2131296893;
    private View view2131296894;
    private View view2131296895;
    private View view2131296896;
    private View view2131296897;
    private View view2131296898;
    private View view2131296899;
    private View view2131296900;
    private View view2131296903;

    @UiThread
    public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.account_bind_phone, "field 'bindPhone' and method 'onViewClicked'");
        target.bindPhone = Utils.castView(view, R.id.account_bind_phone, "field 'bindPhone'", TextView.class);
        view2131296890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_unbind, "field 'unBindPhone' and method 'onViewClicked'");
        target.unBindPhone = Utils.castView(view, R.id.account_unbind, "field 'unBindPhone'", TextView.class);
        view2131296891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_rl_bind_qq, "field 'bindQQ' and method 'onViewClicked'");
        target.bindQQ = Utils.castView(view, R.id.account_rl_bind_qq, "field 'bindQQ'", RelativeLayout.class);
        view2131296892 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_unbind_qq, "field 'unbindQQ' and method 'onViewClicked'");
        target.unbindQQ = Utils.castView(view, R.id.account_unbind_qq, "field 'unbindQQ'", TextView.class);
        view2131296893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_rl_bind_wechat, "field 'bindWechat' and method 'onViewClicked'");
        target.bindWechat = Utils.castView(view, R.id.account_rl_bind_wechat, "field 'bindWechat'", RelativeLayout.class);
        view2131296894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_unbind_wechat, "field 'unbindWechat' and method 'onViewClicked'");
        target.unbindWechat = Utils.castView(view, R.id.account_unbind_wechat, "field 'unbindWechat'", TextView.class);
        view2131296895 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_rl_bind_sina, "field 'bindSina' and method 'onViewClicked'");
        target.bindSina = Utils.castView(view, R.id.account_rl_bind_sina, "field 'bindSina'", RelativeLayout.class);
        view2131296896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_unbind_sina, "field 'unbindSina' and method 'onViewClicked'");
        target.unbindSina = Utils.castView(view, R.id.account_unbind_sina, "field 'unbindSina'", TextView.class);
        view2131296897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_rl_bind_phone, "field 'bindPhoneRl' and method 'onViewClicked'");
        target.bindPhoneRl = Utils.castView(view, R.id.account_rl_bind_phone, "field 'bindPhoneRl'", RelativeLayout.class);
        view2131296898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_rl_change_password, "field 'changePassword' and method 'onViewClicked'");
        target.changePassword = Utils.castView(view, R.id.account_rl_change_password, "field 'changePassword'", RelativeLayout.class);
        view2131296899 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_rl_paspay, "field 'tvAccountRlPaspay' and method 'onViewClicked'");
        target.tvAccountRlPaspay = Utils.castView(view, R.id.account_rl_paspay, "field 'tvAccountRlPaspay'", RelativeLayout.class);
        view2131296900 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPaswdPay = Utils.findRequiredViewAsType(source, R.id.tv_paswd_pay, "field 'tvPaswdPay'", TextView.class);
        target.tvChangePassword = Utils.findRequiredViewAsType(source, R.id.account_change_password, "field 'tvChangePassword'", TextView.class);
        view = Utils.findRequiredView(source, R.id.as_back, "method 'onViewClicked'");
        view2131296903 = view;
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
        AccountSecurityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bindPhone = null;
        target.unBindPhone = null;
        target.bindQQ = null;
        target.unbindQQ = null;
        target.bindWechat = null;
        target.unbindWechat = null;
        target.bindSina = null;
        target.unbindSina = null;
        target.bindPhoneRl = null;
        target.changePassword = null;
        target.tvAccountRlPaspay = null;
        target.tvPaswdPay = null;
        target.tvChangePassword = null;

        view2131296890.setOnClickListener(null);
        view2131296890 = null;
        view2131296891.setOnClickListener(null);
        view2131296891 = null;
        view2131296892.setOnClickListener(null);
        view2131296892 = null;
        view2131296893.setOnClickListener(null);
        view2131296893 = null;
        view2131296894.setOnClickListener(null);
        view2131296894 = null;
        view2131296895.setOnClickListener(null);
        view2131296895 = null;
        view2131296896.setOnClickListener(null);
        view2131296896 = null;
        view2131296897.setOnClickListener(null);
        view2131296897 = null;
        view2131296898.setOnClickListener(null);
        view2131296898 = null;
        view2131296899.setOnClickListener(null);
        view2131296899 = null;
        view2131296900.setOnClickListener(null);
        view2131296900 = null;
        view2131296903.setOnClickListener(null);
        view2131296903 = null;
    }
}
