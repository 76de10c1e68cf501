/*
 * Binds MyAttentionActivity's views for ButterKnife. The constructor fills the recycler and
 * refresh-layout fields and wires the back button to onViewClicked. unbind clears those fields and
 * the listener, and calling unbind a second time throws.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyAttentionActivity_ViewBinding implements Unbinder {
  private MyAttentionActivity target;

  private View attentionBackView;

  @UiThread
  public MyAttentionActivity_ViewBinding(MyAttentionActivity target) {
    // The window's decor view is used as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAttentionActivity_ViewBinding(MyAttentionActivity target, View source) {
    this.target = target;

    target.attentionSmrv = Utils.findRequiredViewAsType(source, R.id.attention_smrv, "field 'attentionSmrv'", SwipeMenuRecyclerView.class);
    target.attentionTrl = Utils.findRequiredViewAsType(source, R.id.attention_trl, "field 'attentionTrl'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.attention_back, "method 'onViewClicked'");
    attentionBackView = view;
    // Clicks go through ButterKnife's debouncing listener, which drops a click that follows
    // another too closely.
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
    MyAttentionActivity target = this.target;
    // target is nulled on the first unbind, which is how a repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attentionSmrv = null;
    target.attentionTrl = null;

    attentionBackView.setOnClickListener(null);
    attentionBackView = null;
  }
}
