/*
 * Binds SingleVideoActivity's pager field: the one-argument constructor searches the window's
 * decor view, and the other stores the RecyclerViewPager with id single_video_pager in
 * target.viewPager. unbind clears that field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

public class SingleVideoActivity_ViewBinding implements Unbinder {
  private SingleVideoActivity target;

  @UiThread
  public SingleVideoActivity_ViewBinding(SingleVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleVideoActivity_ViewBinding(SingleVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails instead of returning null when the id is absent or the view has
    // another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.single_video_pager, "field 'viewPager'", RecyclerViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
