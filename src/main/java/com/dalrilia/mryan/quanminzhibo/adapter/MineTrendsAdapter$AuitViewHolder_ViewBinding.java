/*
 * Binds the single image view of an AuitViewHolder: the constructor looks up trends_icon in the
 * given item view and stores it on the holder, and unbind clears that field again.
 */
package com.dalrilia.mryan.quanminzhibo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrilia.mryan.quanminzhibo.R;

public class MineTrendsAdapter$AuitViewHolder_ViewBinding implements Unbinder {
  private MineTrendsAdapter.AuitViewHolder target;

  @UiThread
  public MineTrendsAdapter$AuitViewHolder_ViewBinding(MineTrendsAdapter.AuitViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a SimpleDraweeView, so the
    // item layout must contain it.
    target.trends_icon = Utils.findRequiredViewAsType(source, R.id.trends_icon, "field 'trends_icon'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTrendsAdapter.AuitViewHolder target = this.target;
    // A second unbind fails here because the first call already nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trends_icon = null;
  }
}
