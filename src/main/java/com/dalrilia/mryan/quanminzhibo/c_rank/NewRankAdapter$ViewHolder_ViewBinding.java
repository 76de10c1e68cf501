/*
 * Binds the nine child views of one item_rank row into a NewRankAdapter.ViewHolder and clears them
 * on unbind. It is reached through ButterKnife.bind in the holder's constructor, so each inflated
 * row gets one binding. Unlike the activity binding, it takes the source view directly, because a
 * holder has no window. No listeners are set, so unbind only needs to drop the field references.
 */
package com.dalrilia.mryan.quanminzhibo.c_rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NewRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value afterwards marks the binding as released.
   */
  private NewRankAdapter.ViewHolder target;

  @UiThread
  public NewRankAdapter$ViewHolder_ViewBinding(NewRankAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a row layout that lacks any of these ids, or holds a different
    // view type, fails here when the row is first inflated.
    target.itemRankTop = Utils.findRequiredViewAsType(source, R.id.item_rank_top, "field 'itemRankTop'", ImageView.class);
    target.itemRankHead = Utils.findRequiredViewAsType(source, R.id.item_rank_head, "field 'itemRankHead'", RoundedImageView.class);
    target.itemRankFrame = Utils.findRequiredViewAsType(source, R.id.item_rank_frame, "field 'itemRankFrame'", FrameLayout.class);
    target.itemRankName = Utils.findRequiredViewAsType(source, R.id.item_rank_name, "field 'itemRankName'", TextView.class);
    target.itemRankSex = Utils.findRequiredViewAsType(source, R.id.item_rank_sex, "field 'itemRankSex'", ImageView.class);
    target.itemRankLevel = Utils.findRequiredViewAsType(source, R.id.item_rank_level, "field 'itemRankLevel'", ImageView.class);
    target.itemRankTvFans = Utils.findRequiredViewAsType(source, R.id.item_rank_tv_fans, "field 'itemRankTvFans'", TextView.class);
    target.itemRankTvNum = Utils.findRequiredViewAsType(source, R.id.item_rank_tv_num, "field 'itemRankTvNum'", TextView.class);
    target.itemRankTvAttention = Utils.findRequiredViewAsType(source, R.id.item_rank_tv_attention, "field 'itemRankTvAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRankAdapter.ViewHolder target = this.target;
    // A repeated unbind throws rather than touching a holder that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemRankTop = null;
    target.itemRankHead = null;
    target.itemRankFrame = null;
    target.itemRankName = null;
    target.itemRankSex = null;
    target.itemRankLevel = null;
    target.itemRankTvFans = null;
    target.itemRankTvNum = null;
    target.itemRankTvAttention = null;
  }
}
