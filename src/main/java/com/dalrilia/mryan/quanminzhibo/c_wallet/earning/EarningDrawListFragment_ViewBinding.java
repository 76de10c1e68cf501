/*
 * Connects the RecyclerView and refresh-layout fields of EarningDrawListFragment to views under
 * source, failing if either is missing or of the wrong type. There are no click bindings, so
 * unbind only clears target and nulls both fields. A second unbind call throws.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EarningDrawListFragment_ViewBinding implements Unbinder {
  private EarningDrawListFragment target;

  @UiThread
  public EarningDrawListFragment_ViewBinding(EarningDrawListFragment target, View source) {
    this.target = target;

    target.rvEarningRecordList = Utils.findRequiredViewAsType(source, R.id.rv_earning_record_list, "field 'rvEarningRecordList'", RecyclerView.class);
    target.fragmentEarning = Utils.findRequiredViewAsType(source, R.id.fragment_earning, "field 'fragmentEarning'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningDrawListFragment target = this.target;
    // Nulling target first makes any repeated unbind call fail here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEarningRecordList = null;
    target.fragmentEarning = null;
  }
}
