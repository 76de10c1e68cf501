/*
 * Butter Knife binder for NewestFragment: the constructor finds the RecyclerView and
 * SmartRefreshLayout by id in the inflated view and assigns them to the fragment's fields, and
 * unbind sets them back to null.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.newest;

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

    target.fragmentRv = Utils.findRequiredViewAsType(source, R.id.fragment_rv, "field 'fragmentRv'", RecyclerView.class);
    target.fragmentSrl = Utils.findRequiredViewAsType(source, R.id.fragment_srl, "field 'fragmentSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewestFragment target = this.target;
    // Unbinding works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentRv = null;
    target.fragmentSrl = null;
  }
}
