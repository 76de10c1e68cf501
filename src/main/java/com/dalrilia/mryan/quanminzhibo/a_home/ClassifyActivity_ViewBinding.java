/*
 * Wires ClassifyActivity's three view fields and its back-button click to views in the layout;
 * unbind reverses that wiring.
 */
package com.dalrilia.mryan.quanminzhibo.a_home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassifyActivity_ViewBinding implements Unbinder {
  private ClassifyActivity target;

  private View classifyBackView;

  @UiThread
  public ClassifyActivity_ViewBinding(ClassifyActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyActivity_ViewBinding(final ClassifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // mismatched layout fails at bind time.
    target.classifyTab = Utils.findRequiredViewAsType(source, R.id.classify_tab, "field 'classifyTab'", RecyclerView.class);
    target.classifyRv = Utils.findRequiredViewAsType(source, R.id.classify_rv, "field 'classifyRv'", RecyclerView.class);
    target.classifySrl = Utils.findRequiredViewAsType(source, R.id.classify_srl, "field 'classifySrl'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.classify_back, "method 'onViewClicked'");
    classifyBackView = view;
    // DebouncingOnClickListener drops a click arriving right after another, so a fast double tap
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
    ClassifyActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classifyTab = null;
    target.classifyRv = null;
    target.classifySrl = null;

    classifyBackView.setOnClickListener(null);
    classifyBackView = null;
  }
}
