/*
 * Connects the views of an EarningPeopleMoneyFragment layout to the fragment's fields with
 * ButterKnife. It sends clicks on five of those views to the fragment's onViewClicked(View). The
 * constructor looks up each view in the given source view and casts it to its field's type. For
 * each clickable view it installs a debouncing click listener and keeps a private reference to
 * that view. unbind() clears the fragment's fields and removes those listeners. It may run only
 * once, and a second call throws.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class EarningPeopleMoneyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind() sets it to null, which is how a repeated unbind
   * is detected.
   */
  private EarningPeopleMoneyFragment target;

  /**
   * Kept apart from the fragment's field so that unbind() can still remove the listener after the
   * fragment's fields have been nulled.
   */
  private View tvPtzBtView;

  private View tvBankNameBtView;

  private View tvAlipayView;

  private View tvChangeAlipayPhoneView;

  private View tvAddAlipayView;

  /**
   * source must be the root view that holds the fragment's layout. Each required lookup throws
   * IllegalStateException naming the field if the id is absent or the view has another type, so
   * the layout ids and these field types must stay in step.
   */
  @UiThread
  public EarningPeopleMoneyFragment_ViewBinding(final EarningPeopleMoneyFragment target,
      View source) {
    this.target = target;

    target.tvExchangeFee = Utils.findRequiredViewAsType(source, R.id.tv_exchangeFee, "field 'tvExchangeFee'", TextView.class);
    target.etPtzSum = Utils.findRequiredViewAsType(source, R.id.et_ptz_sum, "field 'etPtzSum'", EditText.class);
    // Clickable views are found untyped first, so the same View can be cast into the field and
    // also kept for unbind(). The description string names the field and the method for the error
    // message.
    View view = Utils.findRequiredView(source, R.id.tv_ptz_bt, "field 'tvPtzBt' and method 'onViewClicked'");
    target.tvPtzBt = Utils.castView(view, R.id.tv_ptz_bt, "field 'tvPtzBt'", TextView.class);
    tvPtzBtView = view;
    // All five listeners forward to the same onViewClicked(View), which must tell the views apart
    // by id. The debouncing base class drops further clicks until the main thread has processed
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPtzHintSum = Utils.findRequiredViewAsType(source, R.id.tv_ptz_hint_sum, "field 'tvPtzHintSum'", TextView.class);
    target.peopleMoney2wm = Utils.findRequiredViewAsType(source, R.id.people_money_2wm, "field 'peopleMoney2wm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_bank_name_bt, "field 'tvBankNameBt' and method 'onViewClicked'");
    target.tvBankNameBt = Utils.castView(view, R.id.tv_bank_name_bt, "field 'tvBankNameBt'", TextView.class);
    tvBankNameBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay_rl, "field 'rlAlipay'", RelativeLayout.class);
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
  }

  /**
   * Reading target into a local before nulling this.target lets the method still clear the
   * fragment's fields. Any later unbind() then fails fast with IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    EarningPeopleMoneyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExchangeFee = null;
    target.etPtzSum = null;
    target.tvPtzBt = null;
    target.tvPtzHintSum = null;
    target.peopleMoney2wm = null;
    target.tvBankNameBt = null;
    target.rlAlipay = null;
    target.tvAlipay = null;
    target.tvChangeAlipayPhone = null;
    target.tvAddAlipay = null;

    // Listeners are removed before the references are dropped. Views that outlive the binding then
    // no longer hold the anonymous listeners, which capture the fragment.
    tvPtzBtView.setOnClickListener(null);
    tvPtzBtView = null;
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
