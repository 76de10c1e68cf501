/*
 * Connects NewRankActivity's annotated fields to views found by id in a source view, and routes
 * clicks on tv_rank_back to onViewClicked; unbind undoes both. The one-argument constructor uses
 * the activity window's decor view as the source, so the content view must already be set when it
 * runs.
 */
package com.dalrilia.mryan.quanminzhibo.c_rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.HomeTabView;
import com.dalrilia.mryan.quanminzhibo.u_view.RankTabCycleView;

public class NewRankActivity_ViewBinding implements Unbinder {
  private NewRankActivity target;

  private View tvRankBack;

  @UiThread
  public NewRankActivity_ViewBinding(NewRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewRankActivity_ViewBinding(final NewRankActivity target, View source) {
    this.target = target;

    // Each lookup casts to the given class; the quoted text names the field in the error
    // ButterKnife raises when the id is missing.
    target.rttRankView = Utils.findRequiredViewAsType(source, R.id.rtt_rank_view, "field 'rttRankView'", HomeTabView.class);
    target.rtcRankView = Utils.findRequiredViewAsType(source, R.id.rtc_rank_view, "field 'rtcRankView'", RankTabCycleView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'frameLayout'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_rank_back, "method 'onViewClicked'");
    // Kept so unbind can detach the click listener.
    tvRankBack = view;
    // The debouncing listener ignores a second click arriving in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRankActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rttRankView = null;
    target.rtcRankView = null;
    target.frameLayout = null;

    tvRankBack.setOnClickListener(null);
    tvRankBack = null;
  }
}
