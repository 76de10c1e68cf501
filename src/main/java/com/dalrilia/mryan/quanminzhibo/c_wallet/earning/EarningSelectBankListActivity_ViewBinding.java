/*
 * Binds three EarningSelectBankListActivity fields with ButterKnife: the back button, the bank
 * RecyclerView and the title. Back-button clicks go to the no-argument onViewClicked(). unbind()
 * clears those fields, removes the click listener and throws if the binding was already cleared.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class EarningSelectBankListActivity_ViewBinding implements Unbinder {
  private EarningSelectBankListActivity target;

  private View earningBankListBackView;

  /**
   * Takes its views from the decor view, so the activity must have set its content view first.
   */
  @UiThread
  public EarningSelectBankListActivity_ViewBinding(EarningSelectBankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningSelectBankListActivity_ViewBinding(final EarningSelectBankListActivity target,
      View source) {
    this.target = target;

    // Only the back button is clickable here. Its View is kept so that unbind() can remove the
    // listener, and a missing id throws IllegalStateException naming the field.
    View view = Utils.findRequiredView(source, R.id.earning_bank_list_back, "field 'earningBankListBack' and method 'onViewClicked'");
    target.earningBankListBack = Utils.castView(view, R.id.earning_bank_list_back, "field 'earningBankListBack'", TextView.class);
    earningBankListBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvBankListRv = Utils.findRequiredViewAsType(source, R.id.rv_bank_list_rv, "field 'rvBankListRv'", RecyclerView.class);
    target.bankTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bank, "field 'bankTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningSelectBankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.earningBankListBack = null;
    target.rvBankListRv = null;
    target.bankTitle = null;

    earningBankListBackView.setOnClickListener(null);
    earningBankListBackView = null;
  }
}
