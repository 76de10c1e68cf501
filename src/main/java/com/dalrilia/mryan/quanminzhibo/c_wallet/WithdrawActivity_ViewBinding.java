/*
 * Connects WithdrawActivity's annotated fields to views in its layout and routes clicks to
 * onViewClicked. The constructor looks up each required view, casts it to the field's type and
 * stores it in the target; clickable views also get a debouncing listener. Those views are also
 * kept in this class's own fields so unbind can remove their listeners later. After unbind, every
 * bound field in the activity is null, so it must not be called while the activity still uses
 * them.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
    private WithdrawActivity target;

    private View view2131298570;
    private View view2131298572;
    private View view2131298571;
    private View view2131298579;
    private View view2131298402;

    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.withdraw_et_name, "field 'etName'", EditText.class);
        // One lookup serves both the field and the click handler, so the same view is cast and
        // then given a listener.
        view = Utils.findRequiredView(source, R.id.withdraw_et_bank, "field 'etBank' and method 'onViewClicked'");
        target.etBank = Utils.castView(view, R.id.withdraw_et_bank, "field 'etBank'", TextView.class);
        view2131298572 = view;
        // DebouncingOnClickListener passes clicks on to onViewClicked, which then tells the views
        // apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.withdraw_et_area, "field 'etArea' and method 'onViewClicked'");
        target.etArea = Utils.castView(view, R.id.withdraw_et_area, "field 'etArea'", TextView.class);
        view2131298571 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etCardNum = Utils.findRequiredViewAsType(source, R.id.withdraw_et_card_num, "field 'etCardNum'", EditText.class);
        target.etRemarks = Utils.findRequiredViewAsType(source, R.id.withdraw_et_remarks, "field 'etRemarks'", EditText.class);
        target.etTicket = Utils.findRequiredViewAsType(source, R.id.withdraw_et_ticket, "field 'etTicket'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
        target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
        view2131298402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAccountMoney1 = Utils.findRequiredViewAsType(source, R.id.withdraw_account_money, "field 'tvAccountMoney1'", TextView.class);
        target.tvAmountMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_amount_money, "field 'tvAmountMoney'", TextView.class);
        target.tvPormpt = Utils.findRequiredViewAsType(source, R.id.withdraw_money_prompt, "field 'tvPormpt'", TextView.class);
        target.etZhiHang = Utils.findRequiredViewAsType(source, R.id.withdraw_et_zhi_hang, "field 'etZhiHang'", EditText.class);
        target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvAccountMoney'", TextView.class);
        // Back and record have click handlers but no activity field, so these local fields are the
        // only references kept to them.
        view = Utils.findRequiredView(source, R.id.withdraw_back, "method 'onViewClicked'");
        view2131298570 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.withdraw_record, "method 'onViewClicked'");
        view2131298579 = view;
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
        WithdrawActivity target = this.target;
        // Clearing target first makes a second call fail here instead of reaching the null view
        // fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etBank = null;
        target.etArea = null;
        target.etCardNum = null;
        target.etRemarks = null;
        target.etTicket = null;
        target.tvWithdraw = null;
        target.tvAccountMoney1 = null;
        target.tvAmountMoney = null;
        target.tvPormpt = null;
        target.etZhiHang = null;
        target.tvAccountMoney = null;

        // Removes each listener so the views no longer hold a reference to the activity through
        // the click handlers.
        view2131298572.setOnClickListener(null);
        view2131298572 = null;
        view2131298571.setOnClickListener(null);
        view2131298571 = null;
        view2131298402.setOnClickListener(null);
        view2131298402 = null;
        view2131298570.setOnClickListener(null);
        view2131298570 = null;
        view2131298579.setOnClickListener(null);
        view2131298579 = null;
    }
}
