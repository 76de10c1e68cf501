/*
 * Binds the withdrawal screen's layout views to fields of EarningWithdrawActivity and routes
 * clicks on four of them (back, bank, area and the withdraw button) to its single onViewClicked
 * handler. The constructor looks up every view by resource id and fails at once if any view is
 * missing or has the wrong type. Each clickable view is also kept in a field of this binding, so
 * that unbind can detach its listener after the activity's own fields are cleared. Construction
 * must happen after the activity's layout is in place, and unbind may be called only once.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class EarningWithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private EarningWithdrawActivity target;

  /**
   * These four view fields are kept only so unbind can remove the click listeners.
   */
  private View withdrawBackView;

  private View withdrawEtBankView;

  private View etAreaView;

  private View tvWithdrawView;

  @UiThread
  public EarningWithdrawActivity_ViewBinding(EarningWithdrawActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set on the
    // window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningWithdrawActivity_ViewBinding(final EarningWithdrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null, and the description string is what its
    // error message names when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.withdraw_back, "field 'withdrawBack' and method 'onViewClicked'");
    target.withdrawBack = Utils.castView(view, R.id.withdraw_back, "field 'withdrawBack'", TextView.class);
    withdrawBackView = view;
    // The debouncing listener drops extra clicks that arrive before the first one is handled, so a
    // double tap does not call onViewClicked twice. All four listeners share that handler, which
    // tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain input fields only need the typed lookup and get no listener.
    target.withdrawEtName = Utils.findRequiredViewAsType(source, R.id.withdraw_et_name, "field 'withdrawEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.withdraw_et_bank, "field 'withdrawEtBank' and method 'onViewClicked'");
    target.withdrawEtBank = Utils.castView(view, R.id.withdraw_et_bank, "field 'withdrawEtBank'", TextView.class);
    withdrawEtBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_et_area, "field 'etArea' and method 'onViewClicked'");
    target.etArea = Utils.castView(view, R.id.withdraw_et_area, "field 'etArea'", TextView.class);
    etAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.withdrawEtCardNum = Utils.findRequiredViewAsType(source, R.id.withdraw_et_card_num, "field 'withdrawEtCardNum'", EditText.class);
    target.withdrawEtRemarks = Utils.findRequiredViewAsType(source, R.id.withdraw_et_remarks, "field 'withdrawEtRemarks'", EditText.class);
    target.withdrawEtTicket = Utils.findRequiredViewAsType(source, R.id.withdraw_et_ticket, "field 'withdrawEtTicket'", EditText.class);
    target.withdrawMoneyPrompt = Utils.findRequiredViewAsType(source, R.id.withdraw_money_prompt, "field 'withdrawMoneyPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    tvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up as a TextView; the cast fails at bind time if the layout holds any other view
    // type.
    target.etZhiHang = Utils.findRequiredViewAsType(source, R.id.withdraw_et_zhi_hang, "field 'etZhiHang'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withDrawFee, "field 'tvTvWithdraw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningWithdrawActivity target = this.target;
    // A second unbind reaches this check because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.withdrawBack = null;
    target.withdrawEtName = null;
    target.withdrawEtBank = null;
    target.etArea = null;
    target.withdrawEtCardNum = null;
    target.withdrawEtRemarks = null;
    target.withdrawEtTicket = null;
    target.withdrawMoneyPrompt = null;
    target.tvWithdraw = null;
    target.etZhiHang = null;
    target.tvMoney = null;
    target.tvTvWithdraw = null;

    // The anonymous listeners capture the activity, so removing them drops that reference from
    // views that might outlive it.
    withdrawBackView.setOnClickListener(null);
    withdrawBackView = null;
    withdrawEtBankView.setOnClickListener(null);
    withdrawEtBankView = null;
    etAreaView.setOnClickListener(null);
    etAreaView = null;
    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
  }
}
