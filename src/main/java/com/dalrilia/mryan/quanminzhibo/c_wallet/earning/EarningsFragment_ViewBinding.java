/*
 * Binds the earnings fragment's refresh layout and list to its fields, starting from the given
 * root view, and fails at bind time if either id is missing or has the wrong type. unbind nulls
 * both fields and may run only once.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;

public class EarningsFragment_ViewBinding implements Unbinder {
  private EarningsFragment target;

  @UiThread
  public EarningsFragment_ViewBinding(EarningsFragment target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", AutoSwipeRefreshLayout.class);
    target.earningRv = Utils.findRequiredViewAsType(source, R.id.earning_rv, "field 'earningRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the check above.
    this.target = null;

    target.refresh = null;
    target.earningRv = null;
  }
}
