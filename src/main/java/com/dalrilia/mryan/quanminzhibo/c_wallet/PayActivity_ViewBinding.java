/*
 * Wires a PayActivity to its layout. The two-argument constructor looks up each required view by
 * id, stores it in the activity's fields, and attaches a click listener that forwards to the
 * activity's onViewClicked. The six preset amount rows, the custom amount box and five action
 * views all share that one handler, so onViewClicked must tell them apart by view id. The private
 * View fields keep the clickable views so unbind can later detach their listeners and drop every
 * reference it set. Binding runs on the UI thread against an already inflated layout, and unbind
 * may run only once per binding.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

/**
 * Holds the bound activity until unbind. A null target marks the binding as already released.
 */
public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Holds one field per clickable view, kept only so unbind can remove its listener. Views that
   * are bound but not clickable need no such field.
   */
  private View pay6LayoutView;
  private View pay30LayoutView;
  private View pay98LayoutView;
  private View pay298LayoutView;
  private View pay998LayoutView;
  private View pay2998LayoutView;
  private View payElseView;
  private View payWholesaleView;
  private View payRechargeRecordView;
  private View payTmallView;
  private View payBackView;
  private View paySubmitView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found once, cast into the activity field if the
    // activity has one, remembered in a private field, then given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from the layout or the view has another type. A layout change therefore surfaces at bind
    // time rather than as a later null.
    target.paySum = Utils.findRequiredViewAsType(source, R.id.pay_sum, "field 'paySum'", TextView.class);
    target.pay60 = Utils.findRequiredViewAsType(source, R.id.pay_60, "field 'pay60'", TextView.class);
    target.pay6 = Utils.findRequiredViewAsType(source, R.id.pay_6, "field 'pay6'", TextView.class);
    // The description names both the field and the method, so a missing view reports every binding
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.pay_6_layout, "field 'pay6Layout' and method 'onViewClicked'");
    target.pay6Layout = Utils.castView(view, R.id.pay_6_layout, "field 'pay6Layout'", LinearLayout.class);
    pay6LayoutView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main loop
    // re-enables it, so a quick double tap on an amount row fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pay300 = Utils.findRequiredViewAsType(source, R.id.pay_300, "field 'pay300'", TextView.class);
    target.pay30 = Utils.findRequiredViewAsType(source, R.id.pay_30, "field 'pay30'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_30_layout, "field 'pay30Layout' and method 'onViewClicked'");
    target.pay30Layout = Utils.castView(view, R.id.pay_30_layout, "field 'pay30Layout'", LinearLayout.class);
    pay30LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pay980 = Utils.findRequiredViewAsType(source, R.id.pay_980, "field 'pay980'", TextView.class);
    target.pay98 = Utils.findRequiredViewAsType(source, R.id.pay_98, "field 'pay98'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_98_layout, "field 'pay98Layout' and method 'onViewClicked'");
    target.pay98Layout = Utils.castView(view, R.id.pay_98_layout, "field 'pay98Layout'", LinearLayout.class);
    pay98LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pay2980 = Utils.findRequiredViewAsType(source, R.id.pay_2980, "field 'pay2980'", TextView.class);
    target.pay298 = Utils.findRequiredViewAsType(source, R.id.pay_298, "field 'pay298'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_298_layout, "field 'pay298Layout' and method 'onViewClicked'");
    target.pay298Layout = Utils.castView(view, R.id.pay_298_layout, "field 'pay298Layout'", LinearLayout.class);
    pay298LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pay9980 = Utils.findRequiredViewAsType(source, R.id.pay_9980, "field 'pay9980'", TextView.class);
    target.pay998 = Utils.findRequiredViewAsType(source, R.id.pay_998, "field 'pay998'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_998_layout, "field 'pay998Layout' and method 'onViewClicked'");
    target.pay998Layout = Utils.castView(view, R.id.pay_998_layout, "field 'pay998Layout'", LinearLayout.class);
    pay998LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pay29980 = Utils.findRequiredViewAsType(source, R.id.pay_29980, "field 'pay29980'", TextView.class);
    target.pay2998 = Utils.findRequiredViewAsType(source, R.id.pay_2998, "field 'pay2998'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_2998_layout, "field 'pay2998Layout' and method 'onViewClicked'");
    target.pay2998Layout = Utils.castView(view, R.id.pay_2998_layout, "field 'pay2998Layout'", LinearLayout.class);
    pay2998LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The custom amount box is an EditText yet is also routed to onViewClicked, so a tap on it
    // reaches the same handler as the preset rows.
    view = Utils.findRequiredView(source, R.id.pay_else, "field 'payElse' and method 'onViewClicked'");
    target.payElse = Utils.castView(view, R.id.pay_else, "field 'payElse'", EditText.class);
    payElseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // payMoney and payEtLayout are bound for the activity to read or update, but they receive no
    // listener.
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.payEtLayout = Utils.findRequiredViewAsType(source, R.id.pay_et_layout, "field 'payEtLayout'", LinearLayout.class);
    // These five views have no activity field; only the listener is bound, so the private field is
    // the sole reference kept to them.
    view = Utils.findRequiredView(source, R.id.pay_wholesale, "method 'onViewClicked'");
    payWholesaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_recharge_record, "method 'onViewClicked'");
    payRechargeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_tmall, "method 'onViewClicked'");
    payTmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_back, "method 'onViewClicked'");
    payBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_submit, "method 'onViewClicked'");
    paySubmitView = view;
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
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released even if a later step fails, so the check
    // above catches any repeat call.
    this.target = null;

    // Nulling the activity fields lets the views be collected while the activity object outlives
    // its layout. Code touching these fields after unbind sees null.
    target.paySum = null;
    target.pay60 = null;
    target.pay6 = null;
    target.pay6Layout = null;
    target.pay300 = null;
    target.pay30 = null;
    target.pay30Layout = null;
    target.pay980 = null;
    target.pay98 = null;
    target.pay98Layout = null;
    target.pay2980 = null;
    target.pay298 = null;
    target.pay298Layout = null;
    target.pay9980 = null;
    target.pay998 = null;
    target.pay998Layout = null;
    target.pay29980 = null;
    target.pay2998 = null;
    target.pay2998Layout = null;
    target.payElse = null;
    target.payMoney = null;
    target.payEtLayout = null;

    // Listeners are removed because each anonymous listener holds the activity, so a view kept
    // elsewhere would otherwise keep the activity alive.
    pay6LayoutView.setOnClickListener(null);
    pay6LayoutView = null;
    pay30LayoutView.setOnClickListener(null);
    pay30LayoutView = null;
    pay98LayoutView.setOnClickListener(null);
    pay98LayoutView = null;
    pay298LayoutView.setOnClickListener(null);
    pay298LayoutView = null;
    pay998LayoutView.setOnClickListener(null);
    pay998LayoutView = null;
    pay2998LayoutView.setOnClickListener(null);
    pay2998LayoutView = null;
    payElseView.setOnClickListener(null);
    payElseView = null;
    payWholesaleView.setOnClickListener(null);
    payWholesaleView = null;
    payRechargeRecordView.setOnClickListener(null);
    payRechargeRecordView = null;
    payTmallView.setOnClickListener(null);
    payTmallView = null;
    payBackView.setOnClickListener(null);
    payBackView = null;
    paySubmitView.setOnClickListener(null);
    paySubmitView = null;
  }
}
