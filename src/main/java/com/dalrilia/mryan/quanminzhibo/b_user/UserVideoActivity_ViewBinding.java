/*
 * Finds the two views of UserVideoActivity in a view tree, stores them in its fields and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view.
 */
package com.dalrilia.mryan.quanminzhibo.b_user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserVideoActivity_ViewBinding implements Unbinder {
  private UserVideoActivity target;

  @UiThread
  public UserVideoActivity_ViewBinding(UserVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserVideoActivity_ViewBinding(UserVideoActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type, and the
    // error names the field.
    target.userSrl = Utils.findRequiredViewAsType(source, R.id.user_video_srl, "field 'userSrl'", SmartRefreshLayout.class);
    target.videoPage = Utils.findRequiredViewAsType(source, R.id.user_video_page, "field 'videoPage'", RecyclerViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserVideoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userSrl = null;
    target.videoPage = null;
  }
}
