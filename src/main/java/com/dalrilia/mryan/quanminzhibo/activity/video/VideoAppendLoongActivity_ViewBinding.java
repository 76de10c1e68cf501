/*
 * Connects the activity's annotated fields to views found under a root view and routes clicks on
 * the append, back and share views to onViewClicked, while unbind undoes both. Each lookup is
 * required, so a view that is missing or of the wrong type fails during binding rather than later.
 */
package com.dalrilia.mryan.quanminzhibo.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.widget.recyclerview_gallery.MyCoordinatorLayout;

public class VideoAppendLoongActivity_ViewBinding implements Unbinder {
  private VideoAppendLoongActivity target;

  /**
   * The three click targets are kept here so unbind can detach their listeners; the share view has
   * no field on the activity and is held only here.
   */
  private View view2131297203;

  private View view2131297204;

  private View view2131297205;

  @UiThread
  public VideoAppendLoongActivity_ViewBinding(VideoAppendLoongActivity target) {
    // Without an explicit root, views are found under the window's decor view, which contains the
    // layout set by setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoAppendLoongActivity_ViewBinding(final VideoAppendLoongActivity target, View source) {
    this.target = target;

    View view;
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", MyCoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_video_append_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_video_append_back, "field 'mIvBack'", ImageView.class);
    view2131297204 = view;
    // Ignores further clicks until its re-enable task runs on the main thread, then forwards the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_sencond_title = Utils.findRequiredViewAsType(source, R.id.tv_sencond_title, "field 'tv_sencond_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_append, "field 'mIvAppend' and method 'onViewClicked'");
    target.mIvAppend = Utils.castView(view, R.id.iv_video_append, "field 'mIvAppend'", ImageView.class);
    view2131297203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAppendRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_parent_view, "field 'mAppendRecyclerView'", RecyclerView.class);
    target.mCoverRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_load_view, "field 'mCoverRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_append_share, "method 'onViewClicked'");
    view2131297205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAppendLoongActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.tv_sencond_title = null;
    target.mIvAppend = null;
    target.mAppendRecyclerView = null;
    target.mCoverRecyclerView = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    view2131297204.setOnClickListener(null);
    view2131297204 = null;
    view2131297203.setOnClickListener(null);
    view2131297203 = null;
    view2131297205.setOnClickListener(null);
    view2131297205 = null;
  }
}
