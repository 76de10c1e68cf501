/*
 * Binds the fragment's view fields to the views with matching ids inside the given root and routes
 * clicks on a_watch to onViewClicked. Every lookup is required, so a missing id or a view of the
 * wrong type fails in the constructor. unbind clears the fields and the click listener, and may
 * run only once.
 */
package com.dalrilia.mryan.quanminzhibo.b_attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFollowVideoListFragment_ViewBinding implements Unbinder {
  private MyFollowVideoListFragment target;

  private View aWatchView;

  @UiThread
  public MyFollowVideoListFragment_ViewBinding(final MyFollowVideoListFragment target,
      View source) {
    this.target = target;

    target.attentionRv = Utils.findRequiredViewAsType(source, R.id.attention_rv, "field 'attentionRv'", RecyclerView.class);
    target.findLayout = Utils.findRequiredViewAsType(source, R.id.find_layout, "field 'findLayout'", RelativeLayout.class);
    target.attentionSrl = Utils.findRequiredViewAsType(source, R.id.attention_srl, "field 'attentionSrl'", SmartRefreshLayout.class);
    target.aNobody = Utils.findRequiredViewAsType(source, R.id.a_nobody, "field 'aNobody'", RelativeLayout.class);
    target.tvMyattionstatus = Utils.findRequiredViewAsType(source, R.id.tv_myattionstatus, "field 'tvMyattionstatus'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.a_watch, "method 'onViewClicked'");
    aWatchView = view;
    // The debouncing listener ignores clicks that come in quick succession, so repeated taps do
    // not call onViewClicked twice.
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
    MyFollowVideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching the fragment again.
    this.target = null;

    target.attentionRv = null;
    target.findLayout = null;
    target.attentionSrl = null;
    target.aNobody = null;
    target.tvMyattionstatus = null;

    aWatchView.setOnClickListener(null);
    aWatchView = null;
  }
}
