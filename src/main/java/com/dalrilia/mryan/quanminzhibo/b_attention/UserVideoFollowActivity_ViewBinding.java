/*
 * Binds the refresh layout and the RecyclerView of UserVideoFollowActivity by id into its fields,
 * and unbind clears them again.
 */
package com.dalrilia.mryan.quanminzhibo.b_attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;

public class UserVideoFollowActivity_ViewBinding implements Unbinder {
  private UserVideoFollowActivity target;

  @UiThread
  public UserVideoFollowActivity_ViewBinding(UserVideoFollowActivity target) {
    // With no source view given, the lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserVideoFollowActivity_ViewBinding(UserVideoFollowActivity target, View source) {
    this.target = target;

    target.userSrl = Utils.findRequiredViewAsType(source, R.id.user_video_srl, "field 'userSrl'", AutoSwipeRefreshLayout.class);
    target.smallVideoPage = Utils.findRequiredViewAsType(source, R.id.user_video_page, "field 'smallVideoPage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserVideoFollowActivity target = this.target;
    // Clearing target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userSrl = null;
    target.smallVideoPage = null;
  }
}
