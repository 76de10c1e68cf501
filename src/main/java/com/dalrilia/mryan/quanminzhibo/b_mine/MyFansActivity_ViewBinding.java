/*
 * Binds MyFansActivity's list and refresh-layout fields by id and routes clicks on the back view
 * to onViewClicked. If a view is missing or of the wrong type, the constructor throws with a
 * message naming the field or method. unbind nulls both fields and detaches the click listener
 * from the back view.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFansActivity_ViewBinding implements Unbinder {
  private MyFansActivity target;

  /**
   * The back view is kept here so that unbind can remove the click listener it installed.
   */
  private View fansBackView;

  @UiThread
  public MyFansActivity_ViewBinding(MyFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFansActivity_ViewBinding(final MyFansActivity target, View source) {
    this.target = target;

    View view;
    target.fansRv = Utils.findRequiredViewAsType(source, R.id.fans_rv, "field 'fansRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fans_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.fans_back, "method 'onViewClicked'");
    fansBackView = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the main
    // thread has re-enabled clicks, so a fast double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansActivity target = this.target;
    // target is cleared first, so a second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fansRv = null;
    target.mRefreshLayout = null;

    // The listener is removed before the reference is dropped, so the back view no longer holds
    // the activity through the click handler.
    fansBackView.setOnClickListener(null);
    fansBackView = null;
  }
}
