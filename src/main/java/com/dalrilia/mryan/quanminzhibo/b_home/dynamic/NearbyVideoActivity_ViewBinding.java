/*
 * ButterKnife view binding for `NearbyVideoActivity`. It looks up the refresh layout and the video
 * list by id in the window's decor view, or in a given view, and assigns them to the activity's
 * fields. `unbind` clears those fields.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;

public class NearbyVideoActivity_ViewBinding implements Unbinder {
  private NearbyVideoActivity target;

  @UiThread
  public NearbyVideoActivity_ViewBinding(NearbyVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyVideoActivity_ViewBinding(NearbyVideoActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails with the quoted field name if the id is absent or the view
    // has the wrong type.
    target.userSrl = Utils.findRequiredViewAsType(source, R.id.user_video_srl, "field 'userSrl'", AutoSwipeRefreshLayout.class);
    target.videoPage = Utils.findRequiredViewAsType(source, R.id.user_video_page, "field 'videoPage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyVideoActivity target = this.target;
    // A second call to `unbind` throws, because `target` was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userSrl = null;
    target.videoPage = null;
  }
}
