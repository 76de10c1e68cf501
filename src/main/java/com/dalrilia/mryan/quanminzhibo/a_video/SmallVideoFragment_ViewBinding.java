/*
 * Binds a SmallVideoFragment's refresh layout and video pager fields to the views with matching
 * ids inside the given root view, and clears both fields again on unbind; unbind may run only once
 * per binding, as a second call throws.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmallVideoFragment_ViewBinding implements Unbinder {
  private SmallVideoFragment target;

  @UiThread
  public SmallVideoFragment_ViewBinding(SmallVideoFragment target, View source) {
    this.target = target;

    target.smallSrl = Utils.findRequiredViewAsType(source, R.id.small_srl, "field 'smallSrl'", SmartRefreshLayout.class);
    target.smallVideoPage = Utils.findRequiredViewAsType(source, R.id.small_video_page, "field 'smallVideoPage'", RecyclerViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallVideoFragment target = this.target;
    // The target reference is nulled before the fields are cleared, so any later call sees null
    // and fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallSrl = null;
    target.smallVideoPage = null;
  }
}
