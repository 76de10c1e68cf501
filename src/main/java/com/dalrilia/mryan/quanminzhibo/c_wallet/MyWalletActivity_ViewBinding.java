/*
 * Connects MyWalletActivity to its layout. ButterKnife.bind(this) in its onCreate leads here: each
 * view is found by id and stored in the matching activity field, and eight of them get click
 * listeners. Seven of those listeners call onViewClicked(View), which switches on the view id, and
 * the one on the description text calls the no-argument onViewClicked(). The clickable views are
 * also kept in private fields so that unbind() can remove their listeners after clearing the
 * activity's fields; unbind() may run only once.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.SingleLineZoomTextView;

/**
 * target is non-null from construction until unbind, and a null target means the bindings were
 * cleared.
 */
public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View walletBackView;

  private View listView;

  private View walletExchangeView;

  private View tvBfzbDescritionView;

  private View iv113CashView;

  private View iv113ExchageView;

  private View walletRlRechangeView;

  private View walletRlWithdrawView;

  /**
   * Searches from the window's decor view, so setContentView must already have run or the first
   * required lookup throws.
   */
  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is missing,
   * and castView throws when the view has the wrong class; the message names the field. A throw
   * partway leaves the fields bound so far set and their listeners attached.
   */
  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // The three summary counters are SingleLineZoomTextView, so the layout must declare these ids
    // with that class or the type check fails.
    target.walletBzSum = Utils.findRequiredViewAsType(source, R.id.wallet_bz_sum, "field 'walletBzSum'", SingleLineZoomTextView.class);
    target.walletBpSum = Utils.findRequiredViewAsType(source, R.id.wallet_bp_sum, "field 'walletBpSum'", SingleLineZoomTextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.wallet_diamond_balance, "field 'tvDiamond'", TextView.class);
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_ticket, "field 'tvTicket'", TextView.class);
    target.walletBfzbSum = Utils.findRequiredViewAsType(source, R.id.wallet_bfzb_sum, "field 'walletBfzbSum'", SingleLineZoomTextView.class);
    view = Utils.findRequiredView(source, R.id.wallet_back, "field 'walletBack' and method 'onViewClicked'");
    target.walletBack = Utils.castView(view, R.id.wallet_back, "field 'walletBack'", TextView.class);
    walletBackView = view;
    // The debouncing listener ignores further clicks until a task it posts re-enables them, so one
    // double tap cannot launch a screen twice.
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
    view = Utils.findRequiredView(source, R.id.wallet_exchange, "field 'walletExchange' and method 'onViewClicked'");
    target.walletExchange = Utils.castView(view, R.id.wallet_exchange, "field 'walletExchange'", TextView.class);
    walletExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the others, this listener calls the no-argument onViewClicked(), matching the
    // separate @OnClick method for the description text.
    view = Utils.findRequiredView(source, R.id.tv_bfzb_descrition, "field 'tvBfzbDescrition' and method 'onViewClicked'");
    target.tvBfzbDescrition = Utils.castView(view, R.id.tv_bfzb_descrition, "field 'tvBfzbDescrition'", TextView.class);
    tvBfzbDescritionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_1_13_cash, "field 'iv113Cash' and method 'onViewClicked'");
    target.iv113Cash = Utils.castView(view, R.id.iv_1_13_cash, "field 'iv113Cash'", ImageView.class);
    iv113CashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_1_13_exchage, "field 'iv113Exchage' and method 'onViewClicked'");
    target.iv113Exchage = Utils.castView(view, R.id.iv_1_13_exchage, "field 'iv113Exchage'", ImageView.class);
    iv113ExchageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // walletPay, ivNext, walletRed and ivWithdrawNext are bound for display only and get no
    // listener.
    target.walletPay = Utils.findRequiredViewAsType(source, R.id.wallet_pay, "field 'walletPay'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wallet_rl_rechange, "field 'walletRlRechange' and method 'onViewClicked'");
    target.walletRlRechange = Utils.castView(view, R.id.wallet_rl_rechange, "field 'walletRlRechange'", RelativeLayout.class);
    walletRlRechangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.walletRed = Utils.findRequiredViewAsType(source, R.id.wallet_red, "field 'walletRed'", TextView.class);
    target.ivWithdrawNext = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_next, "field 'ivWithdrawNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wallet_rl_withdraw, "field 'walletRlWithdraw' and method 'onViewClicked'");
    target.walletRlWithdraw = Utils.castView(view, R.id.wallet_rl_withdraw, "field 'walletRlWithdraw'", RelativeLayout.class);
    walletRlWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBfzb_rl = Utils.findRequiredViewAsType(source, R.id.rl_bfzb_rl, "field 'rlBfzb_rl'", RelativeLayout.class);
  }

  /**
   * Clearing this.target first makes a second call throw instead of running on views that are
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletBzSum = null;
    target.walletBpSum = null;
    target.tvDiamond = null;
    target.tvTicket = null;
    target.walletBfzbSum = null;
    target.walletBack = null;
    target.list = null;
    target.walletExchange = null;
    target.tvBfzbDescrition = null;
    target.iv113Cash = null;
    target.iv113Exchage = null;
    target.walletPay = null;
    target.ivNext = null;
    target.walletRlRechange = null;
    target.walletRed = null;
    target.ivWithdrawNext = null;
    target.walletRlWithdraw = null;
    target.rlBfzb_rl = null;

    // Listeners are detached through the kept views because the activity's fields were already
    // nulled. Each kept view is then dropped so the binding holds no reference to the layout.
    walletBackView.setOnClickListener(null);
    walletBackView = null;
    listView.setOnClickListener(null);
    listView = null;
    walletExchangeView.setOnClickListener(null);
    walletExchangeView = null;
    tvBfzbDescritionView.setOnClickListener(null);
    tvBfzbDescritionView = null;
    iv113CashView.setOnClickListener(null);
    iv113CashView = null;
    iv113ExchageView.setOnClickListener(null);
    iv113ExchageView = null;
    walletRlRechangeView.setOnClickListener(null);
    walletRlRechangeView = null;
    walletRlWithdrawView.setOnClickListener(null);
    walletRlWithdrawView = null;
  }
}
