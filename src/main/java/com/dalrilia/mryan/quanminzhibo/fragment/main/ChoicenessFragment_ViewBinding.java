/*
 * Binds the views of a ChoicenessFragment's inflated layout to its fields and routes taps on the
 * back button to its clickView method; unbind later clears those fields and the listener. The
 * constructor must run first, and unbind can succeed only once, because a second call finds the
 * target already cleared and throws.
 */
package com.dalrilia.mryan.quanminzhibo.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrilia.mryan.quanminzhibo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChoicenessFragment_ViewBinding implements Unbinder {
  private ChoicenessFragment target;

  /**
   * Kept only so unbind can detach the click listener after the fragment's fields are nulled.
   */
  private View videoBackView;

  @UiThread
  public ChoicenessFragment_ViewBinding(final ChoicenessFragment target, View source) {
    this.target = target;

    View view;
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.seek_detail_background, "field 'mBackground'", SimpleDraweeView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAuto = Utils.findRequiredViewAsType(source, R.id.app_myAuto, "field 'mAuto'", SmartRefreshLayout.class);
    target.noNet = Utils.findRequiredViewAsType(source, R.id.no_net, "field 'noNet'", RelativeLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'rl_content'", RelativeLayout.class);
    // Fetched as a plain View first because the same view serves as the video_back field and as
    // the click source; the description string names both for the missing-view error.
    view = Utils.findRequiredView(source, R.id.video_back, "field 'video_back' and method 'clickView'");
    target.video_back = Utils.castView(view, R.id.video_back, "field 'video_back'", ImageView.class);
    videoBackView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before an earlier click has been
    // handled, so clickView does not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.back_default = Utils.findRequiredViewAsType(source, R.id.back_default, "field 'back_default'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoicenessFragment target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mRecyclerView = null;
    target.mAuto = null;
    target.noNet = null;
    target.rl_content = null;
    target.video_back = null;
    target.back_default = null;

    // The listener holds the fragment through target, so it is removed before the view reference
    // is dropped.
    videoBackView.setOnClickListener(null);
    videoBackView = null;
  }
}
