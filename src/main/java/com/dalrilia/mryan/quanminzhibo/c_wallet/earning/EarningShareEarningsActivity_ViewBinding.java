/*
 * Connects the earnings activity's fields to views in its layout and sends taps on five of those
 * views to its onViewClicked. The constructor does all the lookups and listener wiring at bind
 * time. unbind reverses this by nulling the fields and detaching the listeners. After unbind, the
 * instance cannot be used again.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.SingleLineZoomTextView;

public class EarningShareEarningsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which makes a second unbind call fail.
   */
  private EarningShareEarningsActivity target;

  /**
   * Each clickable view is kept in its own field so that unbind can remove its listener. Views
   * without click handling are only assigned to the activity.
   */
  private View earningBackView;

  private View listEarningView;

  private View rlRenmaiView;

  private View rlMinpiaoSumView;

  private View ivShaiEarningView;

  /**
   * Uses the activity window's decor view as the root for all lookups.
   */
  @UiThread
  public EarningShareEarningsActivity_ViewBinding(EarningShareEarningsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningShareEarningsActivity_ViewBinding(final EarningShareEarningsActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the error that ButterKnife raises when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.earning_back, "field 'earningBack' and method 'onViewClicked'");
    target.earningBack = Utils.castView(view, R.id.earning_back, "field 'earningBack'", TextView.class);
    earningBackView = view;
    // The debouncing listener ignores rapid repeat taps before calling the shared onViewClicked.
    // That handler tells the views apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Combines the lookup and the type check for views that have no click handler.
    target.ivheadhind = Utils.findRequiredViewAsType(source, R.id.iv_head_hind, "field 'ivheadhind'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.list_earning, "field 'listEarning' and method 'onViewClicked'");
    target.listEarning = Utils.castView(view, R.id.list_earning, "field 'listEarning'", TextView.class);
    listEarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_renmai, "field 'rlRenmai' and method 'onViewClicked'");
    target.rlRenmai = Utils.castView(view, R.id.rl_renmai, "field 'rlRenmai'", LinearLayout.class);
    rlRenmaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_minpiao_sum, "field 'rlMinpiaoSum' and method 'onViewClicked'");
    target.rlMinpiaoSum = Utils.castView(view, R.id.rl_minpiao_sum, "field 'rlMinpiaoSum'", LinearLayout.class);
    rlMinpiaoSumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flEarnFragment = Utils.findRequiredViewAsType(source, R.id.fl_earn_fragment, "field 'flEarnFragment'", FrameLayout.class);
    target.earningSum = Utils.findRequiredViewAsType(source, R.id.earning_sum, "field 'earningSum'", SingleLineZoomTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_shai_earning, "field 'ivShaiEarning' and method 'onViewClicked'");
    target.ivShaiEarning = Utils.castView(view, R.id.iv_shai_earning, "field 'ivShaiEarning'", ImageView.class);
    ivShaiEarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sumMinpiao = Utils.findRequiredViewAsType(source, R.id.sum_minpiao, "field 'sumMinpiao'", SingleLineZoomTextView.class);
    target.tvMpYuE = Utils.findRequiredViewAsType(source, R.id.tv_mp_yu_e, "field 'tvMpYuE'", TextView.class);
    target.minpiaoLine = Utils.findRequiredViewAsType(source, R.id.minpiao_line, "field 'minpiaoLine'", TextView.class);
    target.tvConnection = Utils.findRequiredViewAsType(source, R.id.tv_connection, "field 'tvConnection'", TextView.class);
    target.connectionLine = Utils.findRequiredViewAsType(source, R.id.connection_line, "field 'connectionLine'", TextView.class);
  }

  /**
   * Clears every field on the activity and detaches all five click listeners, so the views no
   * longer call back into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    EarningShareEarningsActivity target = this.target;
    // A second call finds target already null and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.earningBack = null;
    target.ivheadhind = null;
    target.listEarning = null;
    target.rlRenmai = null;
    target.rlMinpiaoSum = null;
    target.flEarnFragment = null;
    target.earningSum = null;
    target.ivShaiEarning = null;
    target.sumMinpiao = null;
    target.tvMpYuE = null;
    target.minpiaoLine = null;
    target.tvConnection = null;
    target.connectionLine = null;

    // Listeners are removed before the stored view references are dropped.
    earningBackView.setOnClickListener(null);
    earningBackView = null;
    listEarningView.setOnClickListener(null);
    listEarningView = null;
    rlRenmaiView.setOnClickListener(null);
    rlRenmaiView = null;
    rlMinpiaoSumView.setOnClickListener(null);
    rlMinpiaoSumView = null;
    ivShaiEarningView.setOnClickListener(null);
    ivShaiEarningView = null;
  }
}
