/*
 * Looks up MyDynamicActivity's three views by id, starting from the given root view, and stores
 * them in the activity's fields. The one-argument constructor searches from the window's decor
 * view. If a view is missing or of the wrong type, the lookup throws with a message naming the
 * field. unbind sets the fields back to null.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class MyDynamicActivity_ViewBinding implements Unbinder {
  private MyDynamicActivity target;

  @UiThread
  public MyDynamicActivity_ViewBinding(MyDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDynamicActivity_ViewBinding(MyDynamicActivity target, View source) {
    this.target = target;

    target.fragmentRv = Utils.findRequiredViewAsType(source, R.id.fragment_rv, "field 'fragmentRv'", RecyclerView.class);
    target.fragmentSrl = Utils.findRequiredViewAsType(source, R.id.fragment_srl, "field 'fragmentSrl'", SwipeRefreshLayout.class);
    target.attentionBack = Utils.findRequiredViewAsType(source, R.id.attention_back, "field 'attentionBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDynamicActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentRv = null;
    target.fragmentSrl = null;
    target.attentionBack = null;
  }
}
