/*
 * Binds MapLocationActivity's view fields and click handler to views found under a root view, and
 * undoes this on unbind. iv_map_locaiton is both a field and a click target, so it is looked up
 * once, cast into the field and given a listener; iv_title_back is only a click target. Both
 * clicks go through debouncing listeners to target.Onclick, which switches on the view id.
 */
package com.dalrilia.mryan.quanminzhibo.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dalrilia.mryan.quanminzhibo.R;

public class MapLocationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private MapLocationActivity target;

  private View ivMapLocationView;

  private View ivTitleBackView;

  @UiThread
  public MapLocationActivity_ViewBinding(MapLocationActivity target) {
    // Uses the window's decor view as the lookup root by default.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapLocationActivity_ViewBinding(final MapLocationActivity target, View source) {
    this.target = target;

    target.rl_map_layout = Utils.findRequiredViewAsType(source, R.id.rl_map_layout, "field 'rl_map_layout'", RelativeLayout.class);
    target.mapview = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapview'", MapView.class);
    target.iv_map_loc = Utils.findRequiredViewAsType(source, R.id.iv_map_center_loc, "field 'iv_map_loc'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_map_locaiton, "field 'iv_map_location' and method 'Onclick'");
    // castView checks the type of the view that was already found, so the id is searched only
    // once.
    target.iv_map_location = Utils.castView(view, R.id.iv_map_locaiton, "field 'iv_map_location'", ImageView.class);
    ivMapLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.rv_poi_data = Utils.findRequiredViewAsType(source, R.id.rv_poi_data, "field 'rv_poi_data'", RecyclerView.class);
    // No field receives this view; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'Onclick'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_map_layout = null;
    target.mapview = null;
    target.iv_map_loc = null;
    target.iv_map_location = null;
    target.rv_poi_data = null;

    // Listeners are removed so the views no longer call back into the released activity.
    ivMapLocationView.setOnClickListener(null);
    ivMapLocationView = null;
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
  }
}
