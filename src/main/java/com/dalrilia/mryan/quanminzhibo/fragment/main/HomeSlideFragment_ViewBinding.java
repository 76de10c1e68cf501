/*
 * Binds HomeSlideFragment's pager, two tab labels, search icon, tab bar and title to its fields.
 * Taps on the three clickable views are routed to the fragment's single onClick, which branches on
 * the view id. Each clickable view is kept so unbind can remove its listener after clearing the
 * fields, and a second unbind throws.
 */
package com.dalrilia.mryan.quanminzhibo.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class HomeSlideFragment_ViewBinding implements Unbinder {
  private HomeSlideFragment target;

  private View homeFollowView;
  private View homeChoicenView;
  private View videoSearchView;

  @UiThread
  public HomeSlideFragment_ViewBinding(final HomeSlideFragment target, View source) {
    this.target = target;

    View view;
    target.qmzbViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'qmzbViewPager'", ViewPager.class);
    // A missing view in the layout throws at bind time, and the description string names both the
    // field and onClick in that error.
    view = Utils.findRequiredView(source, R.id.home_follow, "field 'mFollowView' and method 'onClick'");
    target.mFollowView = Utils.castView(view, R.id.home_follow, "field 'mFollowView'", TextView.class);
    homeFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_choicen, "field 'mChoicenView' and method 'onClick'");
    target.mChoicenView = Utils.castView(view, R.id.home_choicen, "field 'mChoicenView'", TextView.class);
    homeChoicenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_search, "field 'videoSearch' and method 'onClick'");
    target.videoSearch = Utils.castView(view, R.id.iv_video_search, "field 'videoSearch'", ImageView.class);
    videoSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", LinearLayout.class);
    // mTitle is declared as a plain View, so no cast is needed.
    target.mTitle = Utils.findRequiredView(source, R.id.title, "field 'mTitle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSlideFragment target = this.target;
    // Prevents a second unbind from running on already-cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qmzbViewPager = null;
    target.mFollowView = null;
    target.mChoicenView = null;
    target.videoSearch = null;
    target.mTab = null;
    target.mTitle = null;

    // Each listener refers to the fragment, so all three are detached before their view references
    // are dropped.
    homeFollowView.setOnClickListener(null);
    homeFollowView = null;
    homeChoicenView.setOnClickListener(null);
    homeChoicenView = null;
    videoSearchView.setOnClickListener(null);
    videoSearchView = null;
  }
}
