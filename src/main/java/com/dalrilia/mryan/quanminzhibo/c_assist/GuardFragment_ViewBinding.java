/*
 * Looks up guard_rv in the given root view and assigns it to GuardFragment's mRecyclerView,
 * failing if the view is missing or is not a RecyclerView. unbind clears the field and throws
 * IllegalStateException if it is called again after the target has been cleared.
 */
package com.dalrilia.mryan.quanminzhibo.c_assist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class GuardFragment_ViewBinding implements Unbinder {
  private GuardFragment target;

  @UiThread
  public GuardFragment_ViewBinding(GuardFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.guard_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
