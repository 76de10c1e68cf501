/*
 * Fills the activity's annotated view fields by id from a root view and clears them again on
 * unbind. Each lookup uses findRequiredViewAsType, which throws an exception naming the field when
 * the id is missing or the view has another type, so a layout change fails here at bind time. The
 * instance keeps the activity until unbind, which can succeed only once.
 */
package com.dalrilia.mryan.quanminzhibo.a_palyer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.FullTitleView;
import com.dalrilia.mryan.quanminzhibo.u_view.PeriscopeLayout;
import com.alberio.wsrtc.sdk.WSSurfaceView;

public class PlayerBaseActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields; unbind sets it to null as the marker that the bindings
   * are gone.
   */
  private PlayerBaseActivity target;

  @UiThread
  public PlayerBaseActivity_ViewBinding(PlayerBaseActivity target) {
    // Uses the window's decor view as the search root, so the whole window hierarchy is searched,
    // including the content set by setContentView; it must therefore run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerBaseActivity_ViewBinding(PlayerBaseActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when this lookup fails.
    target.playerMain = Utils.findRequiredViewAsType(source, R.id.player_my_main, "field 'playerMain'", DrawerLayout.class);
    target.playerSurfacView = Utils.findRequiredViewAsType(source, R.id.player_surface_view, "field 'playerSurfacView'", WSSurfaceView.class);
    target.playerFullTitleView = Utils.findRequiredViewAsType(source, R.id.player_full_title, "field 'playerFullTitleView'", FullTitleView.class);
    target.playerImg = Utils.findRequiredViewAsType(source, R.id.player_img, "field 'playerImg'", ImageView.class);
    target.playerSlippery = Utils.findRequiredViewAsType(source, R.id.player_slippery, "field 'playerSlippery'", RelativeLayout.class);
    target.playerGiftBig = Utils.findRequiredViewAsType(source, R.id.player_gift_big, "field 'playerGiftBig'", ImageView.class);
    target.playerViewAfk = Utils.findRequiredViewAsType(source, R.id.player_view_afk, "field 'playerViewAfk'", LinearLayout.class);
    target.playerLoadingIv = Utils.findRequiredViewAsType(source, R.id.player_loading_iv, "field 'playerLoadingIv'", ImageView.class);
    target.playerGiftTitle = Utils.findRequiredViewAsType(source, R.id.player_gift_title, "field 'playerGiftTitle'", ViewGroup.class);
    target.playerPeriscope = Utils.findRequiredViewAsType(source, R.id.player_periscope, "field 'playerPeriscope'", PeriscopeLayout.class);
    target.playerRedPacket = Utils.findRequiredViewAsType(source, R.id.player_red_packet, "field 'playerRedPacket'", ViewGroup.class);
    target.mPopDataRcy = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mPopDataRcy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerBaseActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views, so they can no longer be
    // reached through it after unbind.
    target.playerMain = null;
    target.playerSurfacView = null;
    target.playerFullTitleView = null;
    target.playerImg = null;
    target.playerSlippery = null;
    target.playerGiftBig = null;
    target.playerViewAfk = null;
    target.playerLoadingIv = null;
    target.playerGiftTitle = null;
    target.playerPeriscope = null;
    target.playerRedPacket = null;
    target.mPopDataRcy = null;
  }
}
