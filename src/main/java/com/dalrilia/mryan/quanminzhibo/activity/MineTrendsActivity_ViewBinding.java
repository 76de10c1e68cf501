/*
 * Binds MineTrendsActivity's view fields and its showDraw click handler to views looked up under a
 * root view, and releases them again on unbind. The constructor assigns each field from a required
 * view found by id with a type check, then routes showDraw clicks through a debouncing listener to
 * target.onClick. unbind clears the target, every bound field and the click listener, and may be
 * called only once.
 */
package com.dalrilia.mryan.quanminzhibo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;
import com.dalrilia.mryan.quanminzhibo.widget.CommunityRecyclerView;

public class MineTrendsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private MineTrendsActivity target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View showDrawView;

  @UiThread
  public MineTrendsActivity_ViewBinding(MineTrendsActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineTrendsActivity_ViewBinding(final MineTrendsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", CommunityRecyclerView.class);
    target.mAuto = Utils.findRequiredViewAsType(source, R.id.app_myAuto, "field 'mAuto'", AutoSwipeRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.bar_down, "field 'headerLayout'", RelativeLayout.class);
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.trends_icon1, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.simpleDraweeView1 = Utils.findRequiredViewAsType(source, R.id.trends_icon2, "field 'simpleDraweeView1'", SimpleDraweeView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTitle'", LinearLayout.class);
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.trends_count, "field 'mCountView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.showDraw, "method 'onClick'");
    showDrawView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTrendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw.
    this.target = null;

    target.mRecyclerView = null;
    target.mAuto = null;
    target.mAppBarLayout = null;
    target.headerLayout = null;
    target.simpleDraweeView = null;
    target.simpleDraweeView1 = null;
    target.mTitle = null;
    target.mCountView = null;

    showDrawView.setOnClickListener(null);
    showDrawView = null;
  }
}
