/*
 * Looks up the fragment's RecyclerView and SmartRefreshLayout by id in the given root view and
 * stores them in its fields, failing if either is absent or of the wrong type; unbind later sets
 * those fields back to null.
 */
package com.dalrilia.mryan.quanminzhibo.a_home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewestFragment_ViewBinding implements Unbinder {
  private NewestFragment target;

  @UiThread
  public NewestFragment_ViewBinding(NewestFragment target, View source) {
    this.target = target;

    target.newestNewRv = Utils.findRequiredViewAsType(source, R.id.newest_new_rv, "field 'newestNewRv'", RecyclerView.class);
    target.newestNewSrl = Utils.findRequiredViewAsType(source, R.id.newest_new_srl, "field 'newestNewSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewestFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newestNewRv = null;
    target.newestNewSrl = null;
  }
}
