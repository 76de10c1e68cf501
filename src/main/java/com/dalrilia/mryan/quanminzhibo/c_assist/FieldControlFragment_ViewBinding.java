/*
 * Binds the four views of FieldControlFragment from a root view by id and clears them again on
 * unbind. The constructor looks up each id with findRequiredViewAsType, which fails if a view is
 * absent or has the wrong type. unbind sets the target's fields to null and may be called only
 * once; a second call throws IllegalStateException.
 */
package com.dalrilia.mryan.quanminzhibo.c_assist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FieldControlFragment_ViewBinding implements Unbinder {
  private FieldControlFragment target;

  @UiThread
  public FieldControlFragment_ViewBinding(FieldControlFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.control_srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.field_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.la_empty_view, "field 'emptyView'", ViewGroup.class);
    target.emptyViewText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'emptyViewText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FieldControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a repeated unbind hits the check above.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.emptyViewText = null;
  }
}
