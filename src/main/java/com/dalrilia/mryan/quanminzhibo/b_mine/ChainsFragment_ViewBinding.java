/*
 * Binds the four view fields of ChainsFragment from an inflated layout and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which fails if a view is missing or of
 * the wrong type. unbind nulls the same fields and works once only.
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

public class ChainsFragment_ViewBinding implements Unbinder {
  private ChainsFragment target;

  @UiThread
  public ChainsFragment_ViewBinding(ChainsFragment target, View source) {
    this.target = target;

    target.mAuto = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mAuto'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'", LinearLayout.class);
    target.mNoNet = Utils.findRequiredViewAsType(source, R.id.no_net, "field 'mNoNet'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChainsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the check above and throws
    // IllegalStateException.
    this.target = null;

    target.mAuto = null;
    target.mRecyclerView = null;
    target.mEmptyContainer = null;
    target.mNoNet = null;
  }
}
