/*
 * Binds LiveBaseActivity's @BindView fields in the ButterKnife style. The constructor looks up
 * each id under a root view and assigns the field with the expected type. unbind clears the same
 * fields and can run only once.
 */
package com.dalrilia.mryan.quanminzhibo.a_live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.BgmView;
import com.dalrilia.mryan.quanminzhibo.u_view.FullTitleView;
import com.dalrilia.mryan.quanminzhibo.u_view.PeriscopeLayout;
import com.alberio.wsrtc.sdk.WSSurfaceView;

public class LiveBaseActivity_ViewBinding implements Unbinder {
    private LiveBaseActivity target;

    @UiThread
    public LiveBaseActivity_ViewBinding(LiveBaseActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveBaseActivity_ViewBinding(LiveBaseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing,
        // and casts the found view to the given class.
        target.liveSurfaceView = Utils.findRequiredViewAsType(source, R.id.live_surface_view, "field 'liveSurfaceView'", WSSurfaceView.class);
        target.liveRl = Utils.findRequiredViewAsType(source, R.id.live_rl, "field 'liveRl'", DrawerLayout.class);
        target.liveFullView = Utils.findRequiredViewAsType(source, R.id.live_full_view, "field 'liveFullView'", FullTitleView.class);
        target.bgmView = Utils.findRequiredViewAsType(source, R.id.live_bgm_view, "field 'bgmView'", BgmView.class);
        target.liveSlippery = Utils.findRequiredViewAsType(source, R.id.live_slippery, "field 'liveSlippery'", RelativeLayout.class);
        target.liveBigGiftView = Utils.findRequiredViewAsType(source, R.id.live_gift_anim, "field 'liveBigGiftView'", ImageView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.live_iv_close, "field 'ivClose'", ImageView.class);
        target.viewBulletLayout = Utils.findRequiredViewAsType(source, R.id.view_bullet_layout, "field 'viewBulletLayout'", ViewGroup.class);
        target.liveGiftTitle = Utils.findRequiredViewAsType(source, R.id.live_gift_title, "field 'liveGiftTitle'", ViewGroup.class);
        target.liveRedPacket = Utils.findRequiredViewAsType(source, R.id.live_red_packet, "field 'liveRedPacket'", ViewGroup.class);
        target.livePeriscope = Utils.findRequiredViewAsType(source, R.id.live_periscope, "field 'livePeriscope'", PeriscopeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveBaseActivity target = this.target;
        // A second unbind call reaches this line with a null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes unbind one-shot, even though the fields are nulled
        // afterwards.
        this.target = null;

        // Nulling the fields stops the activity from holding view references after unbinding.
        target.liveSurfaceView = null;
        target.liveRl = null;
        target.liveFullView = null;
        target.bgmView = null;
        target.liveSlippery = null;
        target.liveBigGiftView = null;
        target.ivClose = null;
        target.viewBulletLayout = null;
        target.liveGiftTitle = null;
        target.liveRedPacket = null;
        target.livePeriscope = null;
    }
}
