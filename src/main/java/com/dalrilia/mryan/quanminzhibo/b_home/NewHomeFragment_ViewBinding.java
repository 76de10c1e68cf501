/*
 * Looks up the five views NewHomeFragment declares under the given root, casts each to its
 * declared type and stores it in the fragment's fields. unbind nulls them again and throws if
 * called twice. No click listeners are attached.
 */
package com.dalrilia.mryan.quanminzhibo.b_home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  @UiThread
  public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, so the
    // layout must contain all five.
    target.hotSeek = Utils.findRequiredViewAsType(source, R.id.hot_seek, "field 'hotSeek'", TextView.class);
    target.hotRanking = Utils.findRequiredViewAsType(source, R.id.hot_ranking, "field 'hotRanking'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.hotTab = Utils.findRequiredViewAsType(source, R.id.hot_tab, "field 'hotTab'", TabLayout.class);
    target.hotViewPager = Utils.findRequiredViewAsType(source, R.id.hot_view_pager, "field 'hotViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotSeek = null;
    target.hotRanking = null;
    target.tv = null;
    target.hotTab = null;
    target.hotViewPager = null;
  }
}
