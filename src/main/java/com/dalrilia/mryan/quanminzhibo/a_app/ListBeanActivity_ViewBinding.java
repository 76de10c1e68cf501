/*
 * ButterKnife binding for ListBeanActivity. The constructor finds the three views under the given
 * root, assigns them to the activity's public fields and attaches a debouncing click listener on
 * list_back that calls onViewClicked. unbind clears those fields and the listener, and it works
 * only once.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListBeanActivity_ViewBinding implements Unbinder {
  private ListBeanActivity target;

  private View listBackView;

  @UiThread
  public ListBeanActivity_ViewBinding(ListBeanActivity target) {
    // Uses the window's decor view as the search root for the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListBeanActivity_ViewBinding(final ListBeanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or of another type; the quoted string
    // names the field in that error.
    target.listTitle = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'listTitle'", TextView.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.listSrl = Utils.findRequiredViewAsType(source, R.id.list_srl, "field 'listSrl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.list_back, "method 'onViewClicked'");
    // Kept so that unbind can detach the click listener.
    listBackView = view;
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
    ListBeanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw the exception above.
    this.target = null;

    target.listTitle = null;
    target.listRv = null;
    target.listSrl = null;

    listBackView.setOnClickListener(null);
    listBackView = null;
  }
}
