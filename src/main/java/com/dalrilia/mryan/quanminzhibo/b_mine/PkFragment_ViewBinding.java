/*
 * Binds PkFragment's four view fields from the inflated layout by id and clears them again on
 * unbind.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;

public class PkFragment_ViewBinding implements Unbinder {
  private PkFragment target;

  @UiThread
  public PkFragment_ViewBinding(PkFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.mAuto = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mAuto'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'", LinearLayout.class);
    target.mNoNet = Utils.findRequiredViewAsType(source, R.id.no_net, "field 'mNoNet'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call. Nulling the fields
    // leaves the fragment holding no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuto = null;
    target.mRecyclerView = null;
    target.mEmptyContainer = null;
    target.mNoNet = null;
  }
}
