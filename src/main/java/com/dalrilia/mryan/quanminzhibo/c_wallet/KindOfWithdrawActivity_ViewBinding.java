/*
 * Wires the views of a KindOfWithdrawActivity screen into that activity's fields and routes clicks
 * on six of them to its onViewClicked(View). The constructor looks up each view by id under a root
 * view and casts it to the field's type. For the clickable ones it also keeps the view in a
 * private field and installs a debouncing listener. unbind() reverses this: it nulls the
 * activity's fields and removes the listeners through the kept views, so it may run only once
 * after construction.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

/**
 * Keeps the bound activity until unbind() so that a second unbind can be detected. The View fields
 * hold only the views that received click listeners, because those listeners must be removed
 * later.
 */
public class KindOfWithdrawActivity_ViewBinding implements Unbinder {
  private KindOfWithdrawActivity target;

  private View earningBackView;

  private View listView;

  private View tvBankNameBtView;

  private View tvAlipayView;

  private View tvChangeAlipayPhoneView;

  private View tvAddAlipayView;

  /**
   * Uses the window's decor view as the search root, so every id must be findable anywhere in the
   * activity window, and setContentView must already have run.
   */
  @UiThread
  public KindOfWithdrawActivity_ViewBinding(KindOfWithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source, and castView throws if the view is not
   * of the field's type; the string argument names the field and method in that error. A failure
   * partway leaves the fields bound before it set.
   */
  @UiThread
  public KindOfWithdrawActivity_ViewBinding(KindOfWithdrawActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.earning_back, "field 'earningBack' and method 'onViewClicked'");
    target.earningBack = Utils.castView(view, R.id.earning_back, "field 'earningBack'", TextView.class);
    earningBackView = view;
    // DebouncingOnClickListener drops further clicks until a task it posts re-enables them, so a
    // double tap reaches onViewClicked once. The activity tells the six buttons apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.list, "field 'list' and method 'onViewClicked'");
    target.list = Utils.castView(view, R.id.list, "field 'list'", TextView.class);
    listView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three text views and rlAlipayRl are only bound and get no listener, so unbind has
    // nothing to detach for them.
    target.exchangeAccountMoney = Utils.findRequiredViewAsType(source, R.id.exchange_account_money, "field 'exchangeAccountMoney'", TextView.class);
    target.tvDayHaveMoney = Utils.findRequiredViewAsType(source, R.id.tv_day_have_money, "field 'tvDayHaveMoney'", TextView.class);
    target.tvMouthHaveMoney = Utils.findRequiredViewAsType(source, R.id.tv_mouth_have_money, "field 'tvMouthHaveMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bank_name_bt, "field 'tvBankNameBt' and method 'onViewClicked'");
    target.tvBankNameBt = Utils.castView(view, R.id.tv_bank_name_bt, "field 'tvBankNameBt'", TextView.class);
    tvBankNameBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onViewClicked'");
    target.tvAlipay = Utils.castView(view, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    tvAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_alipay_phone, "field 'tvChangeAlipayPhone' and method 'onViewClicked'");
    target.tvChangeAlipayPhone = Utils.castView(view, R.id.tv_change_alipay_phone, "field 'tvChangeAlipayPhone'", TextView.class);
    tvChangeAlipayPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_alipay, "field 'tvAddAlipay' and method 'onViewClicked'");
    target.tvAddAlipay = Utils.castView(view, R.id.tv_add_alipay, "field 'tvAddAlipay'", TextView.class);
    tvAddAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAlipayRl = Utils.findRequiredViewAsType(source, R.id.rl_alipay_rl, "field 'rlAlipayRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KindOfWithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.earningBack = null;
    target.list = null;
    target.exchangeAccountMoney = null;
    target.tvDayHaveMoney = null;
    target.tvMouthHaveMoney = null;
    target.tvBankNameBt = null;
    target.tvAlipay = null;
    target.tvChangeAlipayPhone = null;
    target.tvAddAlipay = null;
    target.rlAlipayRl = null;

    // Listeners are removed through the kept views rather than the activity's fields, because
    // those fields were already nulled above.
    earningBackView.setOnClickListener(null);
    earningBackView = null;
    listView.setOnClickListener(null);
    listView = null;
    tvBankNameBtView.setOnClickListener(null);
    tvBankNameBtView = null;
    tvAlipayView.setOnClickListener(null);
    tvAlipayView = null;
    tvChangeAlipayPhoneView.setOnClickListener(null);
    tvChangeAlipayPhoneView = null;
    tvAddAlipayView.setOnClickListener(null);
    tvAddAlipayView = null;
  }
}
