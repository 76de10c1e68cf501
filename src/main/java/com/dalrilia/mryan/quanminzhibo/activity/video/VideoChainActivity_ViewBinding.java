/*
 * Binds VideoChainActivity's annotated views and clicks. Each field is looked up in the source
 * view by id and cast, and the four click ids are routed to onViewClicked through debouncing
 * listeners. unbind undoes this by nulling the fields, detaching the listeners and clearing the
 * target, so a second unbind call throws.
 */
package com.dalrilia.mryan.quanminzhibo.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.widget.gllery.GalleryRecyclerView2;
import com.dalrilia.mryan.quanminzhibo.widget.recyclerview_gallery.MyCoordinatorLayout;
import com.dalrilia.mryan.quanminzhibo.widget.recyclerview_gallery.MyScrollLayout;

public class VideoChainActivity_ViewBinding implements Unbinder {
  private VideoChainActivity target;

  /**
   * Views that have click listeners are kept here so that unbind can detach their listeners.
   */
  private View rlScrollTipLayoutView;
  private View ivVideoAppendBackView;
  private View ivVideoAppendView;
  private View ivVideoAppendShareView;

  /**
   * Searches from the window's decor view, so it needs setContentView to have run first.
   */
  @UiThread
  public VideoChainActivity_ViewBinding(VideoChainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoChainActivity_ViewBinding(final VideoChainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_scroll_tip_layout, "field 'rl_scroll_tip_layout' and method 'onViewClicked'");
    target.rl_scroll_tip_layout = Utils.castView(view, R.id.rl_scroll_tip_layout, "field 'rl_scroll_tip_layout'", RelativeLayout.class);
    rlScrollTipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", MyCoordinatorLayout.class);
    target.myScrollLayout = Utils.findRequiredViewAsType(source, R.id.ll_scroll_layout, "field 'myScrollLayout'", MyScrollLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_video_append_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_video_append_back, "field 'mIvBack'", ImageView.class);
    ivVideoAppendBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_sencond_title = Utils.findRequiredViewAsType(source, R.id.tv_sencond_title, "field 'tv_sencond_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_append, "field 'mIvAppend' and method 'onViewClicked'");
    target.mIvAppend = Utils.castView(view, R.id.iv_video_append, "field 'mIvAppend'", ImageView.class);
    ivVideoAppendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.chainRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'chainRecyclerView'", GalleryRecyclerView2.class);
    target.mCoverRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_load_view, "field 'mCoverRecyclerView'", RecyclerView.class);
    // The share view has no field; only its listener is bound, and the view is kept so unbind can
    // remove that listener.
    view = Utils.findRequiredView(source, R.id.iv_video_append_share, "method 'onViewClicked'");
    ivVideoAppendShareView = view;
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
    VideoChainActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_scroll_tip_layout = null;
    target.coordinatorLayout = null;
    target.myScrollLayout = null;
    target.appBarLayout = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.tv_sencond_title = null;
    target.mIvAppend = null;
    target.tv_no_data = null;
    target.chainRecyclerView = null;
    target.mCoverRecyclerView = null;

    rlScrollTipLayoutView.setOnClickListener(null);
    rlScrollTipLayoutView = null;
    ivVideoAppendBackView.setOnClickListener(null);
    ivVideoAppendBackView = null;
    ivVideoAppendView.setOnClickListener(null);
    ivVideoAppendView = null;
    ivVideoAppendShareView.setOnClickListener(null);
    ivVideoAppendShareView = null;
  }
}
