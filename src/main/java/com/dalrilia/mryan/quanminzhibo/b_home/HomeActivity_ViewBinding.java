/*
 * Binds HomeActivity's views to its fields and sends clicks on five layout containers to
 * target.onViewClicked, then undoes all of it in unbind. The one-argument constructor takes the
 * activity window's decor view as the search root and hands off to the two-argument constructor.
 * That constructor looks up each required view under source, casts it and stores it in the
 * activity. It also keeps each clickable container in a private field so unbind can detach its
 * listener. unbind may run once per binding; a second call throws because target is already null.
 */
package com.dalrilia.mryan.quanminzhibo.b_home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.NewHomeMenu;

/**
 * The type Home activity view binding.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The Target.
   */
  private HomeActivity target;

  /**
   * Holds the home_sy_layout view, the only container that is both stored on the activity and
   * given a click listener; kept so unbind can remove that listener.
   */
  private View view2131296983;

  /**
   * Holds the home_gz_layout container, which has a click listener but no field on the activity.
   */
  private View view2131296971;

  /**
   * Holds the home_video_layout container; click listener only.
   */
  private View view2131296989;

  /**
   * Holds the home_msg_layout container; click listener only.
   */
  private View view2131296976;

  /**
   * Holds the home_my_layout container; click listener only.
   */
  private View view2131296979;

  /**
   * Instantiates a new Home activity view binding.
   *
   * @param target the target
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searching the decor view means every id below must exist somewhere in the activity's window,
    // so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Instantiates a new Home activity view binding.
   *
   * @param target the home activity target
   * @param source the home activity source
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception that findRequiredView throws when the
    // id is missing from source.
    view = Utils.findRequiredView(source, R.id.home_sy_layout, "field 'homeSyLayout' and method 'onViewClicked'");
    target.homeSyLayout = Utils.castView(view, R.id.home_sy_layout, "field 'homeSyLayout'", LinearLayout.class);
    view2131296983 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post runs after the
    // previous click, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener here calls the same onViewClicked and passes the tapped view, so the
        // activity must branch on its id.
        target.onViewClicked(clickedView);
      }
    });
    target.homeGzIcon = Utils.findRequiredViewAsType(source, R.id.home_gz_icon, "field 'homeGzIcon'", ImageView.class);
    target.homeGzTv = Utils.findRequiredViewAsType(source, R.id.home_gz_tv, "field 'homeGzTv'", TextView.class);
    target.homeVideoIcon = Utils.findRequiredViewAsType(source, R.id.home_video_icon, "field 'homeVideoIcon'", ImageView.class);
    target.homeVideoTv = Utils.findRequiredViewAsType(source, R.id.home_video_tv, "field 'homeVideoTv'", TextView.class);
    target.homeMsgIcon = Utils.findRequiredViewAsType(source, R.id.home_msg_icon, "field 'homeMsgIcon'", ImageView.class);
    target.homeMsgTv = Utils.findRequiredViewAsType(source, R.id.home_msg_tv, "field 'homeMsgTv'", TextView.class);
    target.homeMyIcon = Utils.findRequiredViewAsType(source, R.id.home_my_icon, "field 'homeMyIcon'", ImageView.class);
    target.homeMyTv = Utils.findRequiredViewAsType(source, R.id.home_my_tv, "field 'homeMyTv'", TextView.class);
    target.homeCount = Utils.findRequiredViewAsType(source, R.id.home_count, "field 'homeCount'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_bottom, "field 'bottomLayout'", LinearLayout.class);
    target.homeCountLayout = Utils.findRequiredViewAsType(source, R.id.home_count_layout, "field 'homeCountLayout'", LinearLayout.class);
    target.homeMenu = Utils.findRequiredViewAsType(source, R.id.home_menu, "field 'homeMenu'", NewHomeMenu.class);
    // The remaining four containers get click listeners only, so the private view fields are the
    // only references unbind can use to reach them.
    view = Utils.findRequiredView(source, R.id.home_gz_layout, "method 'onViewClicked'");
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_video_layout, "method 'onViewClicked'");
    view2131296989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_msg_layout, "method 'onViewClicked'");
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_my_layout, "method 'onViewClicked'");
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Reading target into a local first lets the fields below be cleared after this.target is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeSyLayout = null;
    target.homeGzIcon = null;
    target.homeGzTv = null;
    target.homeVideoIcon = null;
    target.homeVideoTv = null;
    target.homeMsgIcon = null;
    target.homeMsgTv = null;
    target.homeMyIcon = null;
    target.homeMyTv = null;
    target.homeCount = null;
    target.bottomLayout = null;
    target.homeCountLayout = null;
    target.homeMenu = null;

    // Removing each listener stops these views from holding anonymous classes that capture the
    // activity.
    view2131296983.setOnClickListener(null);
    view2131296983 = null;
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
  }
}
