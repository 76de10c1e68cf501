/*
 * Wires the four views of an AuitedViewHolder, two SimpleDraweeViews and two TextViews, from an
 * inflated item view into the holder's fields, and clears them on unbind. The constructor must run
 * on the UI thread with a view that contains all four ids.
 */
package com.dalrilia.mryan.quanminzhibo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrilia.mryan.quanminzhibo.R;

public class MineTrendsAdapter$AuitedViewHolder_ViewBinding implements Unbinder {
  private MineTrendsAdapter.AuitedViewHolder target;

  @UiThread
  public MineTrendsAdapter$AuitedViewHolder_ViewBinding(MineTrendsAdapter.AuitedViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws during construction,
    // and no later field is set.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", SimpleDraweeView.class);
    target.videoIcon = Utils.findRequiredViewAsType(source, R.id.video_icon, "field 'videoIcon'", SimpleDraweeView.class);
    target.mTrendsTitle = Utils.findRequiredViewAsType(source, R.id.trends_title, "field 'mTrendsTitle'", TextView.class);
    target.mTrendsContent = Utils.findRequiredViewAsType(source, R.id.trends_content, "field 'mTrendsContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTrendsAdapter.AuitedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before nulling the fields makes any repeated unbind throw instead
    // of running twice.
    this.target = null;

    target.userIcon = null;
    target.videoIcon = null;
    target.mTrendsTitle = null;
    target.mTrendsContent = null;
  }
}
