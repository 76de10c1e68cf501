/*
 * Binds the views of a SeekDetailCenterViewHolder from its inflated item layout and detaches them
 * again. The constructor looks up every view by id, stores it in the holder's matching field, and
 * gives six views a debouncing click listener that forwards to the holder's own onClick. Those six
 * views are also kept here, so that unbind can remove their listeners after nulling every holder
 * field. Binding happens once per holder, and unbind may run only once after it.
 */
package com.dalrilia.mryan.quanminzhibo.adapter.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.plugin.QmzbMediaView;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;

public class HotVideoAdapter$SeekDetailCenterViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it stays set until unbind, which nulls it and so marks the bindings as
   * cleared.
   */
  private HotVideoAdapter.SeekDetailCenterViewHolder target;

  /**
   * Each of the six view fields holds one view that got a click listener, so unbind can detach
   * exactly those listeners.
   */
  private View view2131298462;

  private View view2131298469;

  private View view2131298503;

  private View view2131298524;

  private View view2131298460;

  private View view2131298511;

  @UiThread
  public HotVideoAdapter$SeekDetailCenterViewHolder_ViewBinding(
      final HotVideoAdapter.SeekDetailCenterViewHolder target, View source) {
    // Lookups and listener setup run in the order below, all before the holder's constructor
    // continues; each required lookup throws if the id is missing or of the wrong type.
    this.target = target;

    // Reused for each view that needs a click listener, since that view must be both cast into the
    // holder field and kept here.
    View view;
    target.center_video = Utils.findRequiredViewAsType(source, R.id.seek_detail_video, "field 'center_video'", QmzbMediaView.class);
    target.mPopDataRcy = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mPopDataRcy'", RecyclerView.class);
    target.vBackground = Utils.findRequiredViewAsType(source, R.id.video_background, "field 'vBackground'", ImageView.class);
    // The raw view is fetched first and then cast, because the same object is needed to attach the
    // listener and to remember it for unbind.
    view = Utils.findRequiredView(source, R.id.video_avatar, "field 'mIconView' and method 'onClick'");
    target.mIconView = Utils.castView(view, R.id.video_avatar, "field 'mIconView'", QmzhImageView.class);
    view2131298462 = view;
    // Every forwarded click reaches the holder's single onClick, which tells the sources apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The like layout, gift count and activity views get no listener here; the adapter sets their
    // click handling during each bind.
    target.mLikeLayout = Utils.findRequiredViewAsType(source, R.id.video_like_layout, "field 'mLikeLayout'", LinearLayout.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", RelativeLayout.class);
    target.mLiviingImage = Utils.findRequiredViewAsType(source, R.id.video_living, "field 'mLiviingImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_follow, "field 'mFollowView' and method 'onClick'");
    target.mFollowView = Utils.castView(view, R.id.video_follow, "field 'mFollowView'", ImageView.class);
    view2131298469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMusicImage = Utils.findRequiredViewAsType(source, R.id.video_music_anim, "field 'mMusicImage'", ImageView.class);
    target.mLikeImage = Utils.findRequiredViewAsType(source, R.id.video_like_icon, "field 'mLikeImage'", ImageView.class);
    target.mClickPLayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mClickPLayer'", ImageView.class);
    target.vActivity = Utils.findRequiredViewAsType(source, R.id.video_activity, "field 'vActivity'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.video_nickname, "field 'mNickName'", TextView.class);
    target.mLivingView = Utils.findRequiredViewAsType(source, R.id.video_live_state, "field 'mLivingView'", TextView.class);
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mVideoTitle'", TextView.class);
    target.mVideoContent = Utils.findRequiredViewAsType(source, R.id.video_summary, "field 'mVideoContent'", TextView.class);
    target.mMusicName = Utils.findRequiredViewAsType(source, R.id.video_music_name, "field 'mMusicName'", TextView.class);
    target.mLikeCountView = Utils.findRequiredViewAsType(source, R.id.video_like_count, "field 'mLikeCountView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_msg_count, "field 'mMsgCountView' and method 'onClick'");
    target.mMsgCountView = Utils.castView(view, R.id.video_msg_count, "field 'mMsgCountView'", TextView.class);
    view2131298503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGiftCountView = Utils.findRequiredViewAsType(source, R.id.video_gift_count, "field 'mGiftCountView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_share_count, "field 'mShareCountView' and method 'onClick'");
    target.mShareCountView = Utils.castView(view, R.id.video_share_count, "field 'mShareCountView'", TextView.class);
    view2131298524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_append_layout, "field 'vAppendLayout' and method 'onClick'");
    target.vAppendLayout = Utils.castView(view, R.id.video_append_layout, "field 'vAppendLayout'", LinearLayout.class);
    view2131298460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_pk_layout, "field 'vPkLayout' and method 'onClick'");
    target.vPkLayout = Utils.castView(view, R.id.video_pk_layout, "field 'vPkLayout'", LinearLayout.class);
    view2131298511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor: clears every holder field, then removes the six click listeners and
   * forgets their views.
   */
  @Override
  @CallSuper
  public void unbind() {
    HotVideoAdapter.SeekDetailCenterViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.center_video = null;
    target.mPopDataRcy = null;
    target.vBackground = null;
    target.mIconView = null;
    target.mLikeLayout = null;
    target.mVideoLayout = null;
    target.mLiviingImage = null;
    target.mFollowView = null;
    target.mMusicImage = null;
    target.mLikeImage = null;
    target.mClickPLayer = null;
    target.vActivity = null;
    target.mNickName = null;
    target.mLivingView = null;
    target.mVideoTitle = null;
    target.mVideoContent = null;
    target.mMusicName = null;
    target.mLikeCountView = null;
    target.mMsgCountView = null;
    target.mGiftCountView = null;
    target.mShareCountView = null;
    target.vAppendLayout = null;
    target.vPkLayout = null;

    // Removing the listener drops the anonymous listener, which keeps a reference to the holder,
    // from the view.
    view2131298462.setOnClickListener(null);
    view2131298462 = null;
    view2131298469.setOnClickListener(null);
    view2131298469 = null;
    view2131298503.setOnClickListener(null);
    view2131298503 = null;
    view2131298524.setOnClickListener(null);
    view2131298524 = null;
    view2131298460.setOnClickListener(null);
    view2131298460 = null;
    view2131298511.setOnClickListener(null);
    view2131298511 = null;
  }
}
