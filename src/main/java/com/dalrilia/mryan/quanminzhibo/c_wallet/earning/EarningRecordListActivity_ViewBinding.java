/*
 * Binds ten EarningRecordListActivity view fields with ButterKnife. Clicks on the back button, the
 * two tab headers and the help number go to the activity's onViewClicked(View). The constructor
 * resolves each id in a source view, checks its type and attaches a debouncing listener to each
 * clickable view, keeping those views in private fields. unbind() clears the activity's fields and
 * detaches the listeners, and throws if called again.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class EarningRecordListActivity_ViewBinding implements Unbinder {
  private EarningRecordListActivity target;

  private View earningRecordBackView;

  private View rlDrawView;

  private View rlChangeView;

  private View tvEarningHelpNumberView;

  /**
   * Uses the window's decor view as the source. It works only after the activity has called
   * setContentView; otherwise the required lookups fail.
   */
  @UiThread
  public EarningRecordListActivity_ViewBinding(EarningRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field when the id is missing from
   * source or the view has another type. Layout ids, field names and types must therefore agree.
   */
  @UiThread
  public EarningRecordListActivity_ViewBinding(final EarningRecordListActivity target,
      View source) {
    this.target = target;

    // Looked up untyped and then cast, so the same View can be kept in earningRecordBackView and
    // have its listener removed in unbind().
    View view = Utils.findRequiredView(source, R.id.earning_record_back, "field 'earningRecordBack' and method 'onViewClicked'");
    target.earningRecordBack = Utils.castView(view, R.id.earning_record_back, "field 'earningRecordBack'", TextView.class);
    earningRecordBackView = view;
    // Every listener calls the single onViewClicked(View), which tells the four sources apart by
    // id. The debouncing base class drops clicks that arrive before the main thread has processed
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExchangeList = Utils.findRequiredViewAsType(source, R.id.tv_exchange_list, "field 'tvExchangeList'", TextView.class);
    target.tvExchangeListLine = Utils.findRequiredViewAsType(source, R.id.tv_exchange_list_line, "field 'tvExchangeListLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_draw, "field 'rlDraw' and method 'onViewClicked'");
    target.rlDraw = Utils.castView(view, R.id.rl_draw, "field 'rlDraw'", RelativeLayout.class);
    rlDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDrawList = Utils.findRequiredViewAsType(source, R.id.tv_draw_list, "field 'tvDrawList'", TextView.class);
    target.tvDrawListLine = Utils.findRequiredViewAsType(source, R.id.tv_draw_list_line, "field 'tvDrawListLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_change, "field 'rlChange' and method 'onViewClicked'");
    target.rlChange = Utils.castView(view, R.id.rl_change, "field 'rlChange'", RelativeLayout.class);
    rlChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpRmPager = Utils.findRequiredViewAsType(source, R.id.vp_rm_pager, "field 'vpRmPager'", ViewPager.class);
    target.earningListHelp = Utils.findRequiredViewAsType(source, R.id.earning_list_help, "field 'earningListHelp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_earning_help_number, "field 'tvEarningHelpNumber' and method 'onViewClicked'");
    target.tvEarningHelpNumber = Utils.castView(view, R.id.tv_earning_help_number, "field 'tvEarningHelpNumber'", TextView.class);
    tvEarningHelpNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling this.target first marks the binding as cleared. A second call finds null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    EarningRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.earningRecordBack = null;
    target.tvExchangeList = null;
    target.tvExchangeListLine = null;
    target.rlDraw = null;
    target.tvDrawList = null;
    target.tvDrawListLine = null;
    target.rlChange = null;
    target.vpRmPager = null;
    target.earningListHelp = null;
    target.tvEarningHelpNumber = null;

    // Listeners are taken off the kept views so that they stop referring to the activity once it
    // is gone.
    earningRecordBackView.setOnClickListener(null);
    earningRecordBackView = null;
    rlDrawView.setOnClickListener(null);
    rlDrawView = null;
    rlChangeView.setOnClickListener(null);
    rlChangeView = null;
    tvEarningHelpNumberView.setOnClickListener(null);
    tvEarningHelpNumberView = null;
  }
}
