/*
 * Connects the fragment's RecyclerView and SmartRefreshLayout fields to views found by id in
 * source, using Utils.findRequiredViewAsType. unbind sets both fields and its own target reference
 * to null.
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

public class EarningClassfiyConnectionFragment_ViewBinding implements Unbinder {
  private EarningClassfiyConnectionFragment target;

  @UiThread
  public EarningClassfiyConnectionFragment_ViewBinding(EarningClassfiyConnectionFragment target,
      View source) {
    this.target = target;

    target.rvConnect = Utils.findRequiredViewAsType(source, R.id.rv_connect, "field 'rvConnect'", RecyclerView.class);
    target.fragmentEarning = Utils.findRequiredViewAsType(source, R.id.fragment_earning, "field 'fragmentEarning'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningClassfiyConnectionFragment target = this.target;
    // unbind works only once. A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConnect = null;
    target.fragmentEarning = null;
  }
}
