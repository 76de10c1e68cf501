/*
 * Binds AliPayWathdrawActivity's views by id and routes clicks on the withdraw button and the back
 * view to its onViewClicked. The constructor assigns each field through Utils, which throws if a
 * required view is missing or has the wrong type. It also keeps the two clickable views so that
 * unbind can detach their listeners. unbind clears everything once and throws if it is called
 * again.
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

public class AliPayWathdrawActivity_ViewBinding implements Unbinder {
  private AliPayWathdrawActivity target;

  private View withdrawView;

  private View backView;

  @UiThread
  public AliPayWathdrawActivity_ViewBinding(AliPayWathdrawActivity target) {
    // This form searches the whole window, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliPayWathdrawActivity_ViewBinding(final AliPayWathdrawActivity target, View source) {
    this.target = target;

    View view;
    target.tvAlipayNumber = Utils.findRequiredViewAsType(source, R.id.tv_alipay_number, "field 'tvAlipayNumber'", TextView.class);
    target.etMpAlipayNumber = Utils.findRequiredViewAsType(source, R.id.et_mp_alipay_number, "field 'etMpAlipayNumber'", EditText.class);
    target.tvMoneyAlipay = Utils.findRequiredViewAsType(source, R.id.tv_money_alipay, "field 'tvMoneyAlipay'", TextView.class);
    target.etContentBz = Utils.findRequiredViewAsType(source, R.id.et_content_bz, "field 'etContentBz'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_atonece_withdraw, "field 'tvAtOneWithdraw' and method 'onViewClicked'");
    target.tvAtOneWithdraw = Utils.castView(view, R.id.tv_atonece_withdraw, "field 'tvAtOneWithdraw'", TextView.class);
    withdrawView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap yields a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.earning_back, "method 'onViewClicked'");
    backView = view;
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
    AliPayWathdrawActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlipayNumber = null;
    target.etMpAlipayNumber = null;
    target.tvMoneyAlipay = null;
    target.etContentBz = null;
    target.tvAtOneWithdraw = null;

    // The listeners are removed so the views no longer hold the activity through the anonymous
    // classes.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
