/*
 * Finds the fragment's three bound views by id in the given root and assigns them to its fields,
 * failing if any is missing or of the wrong type. unbind nulls those fields and drops the target.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.dynamic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;

public class NewNearbyFragment_ViewBinding implements Unbinder {
  private NewNearbyFragment target;

  @UiThread
  public NewNearbyFragment_ViewBinding(NewNearbyFragment target, View source) {
    this.target = target;

    target.fragmentSrl = Utils.findRequiredViewAsType(source, R.id.fragment_srl, "field 'fragmentSrl'", AutoSwipeRefreshLayout.class);
    target.fragmentRv = Utils.findRequiredViewAsType(source, R.id.fragment_rv, "field 'fragmentRv'", RecyclerView.class);
    target.noNet = Utils.findRequiredViewAsType(source, R.id.no_net, "field 'noNet'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewNearbyFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentSrl = null;
    target.fragmentRv = null;
    target.noNet = null;
  }
}
