/*
 * Wires a NewAttentionFragment to its layout. The constructor assigns four required views to the
 * fragment's fields and makes the a_watch view call onViewClicked through a debounced click
 * listener. unbind reverses all of this and may run at most once.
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

public class NewAttentionFragment_ViewBinding implements Unbinder {
  private NewAttentionFragment target;

  /**
   * Kept only so unbind can remove the click listener, since the fragment has no field for the
   * a_watch view.
   */
  private View aWatchView;

  @UiThread
  public NewAttentionFragment_ViewBinding(final NewAttentionFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in the error message.
    target.attentionRv = Utils.findRequiredViewAsType(source, R.id.attention_rv, "field 'attentionRv'", RecyclerView.class);
    target.attentionSrl = Utils.findRequiredViewAsType(source, R.id.attention_srl, "field 'attentionSrl'", SmartRefreshLayout.class);
    target.aNobody = Utils.findRequiredViewAsType(source, R.id.a_nobody, "field 'aNobody'", RelativeLayout.class);
    target.tvMyattionstatus = Utils.findRequiredViewAsType(source, R.id.tv_myattionstatus, "field 'tvMyattionstatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.a_watch, "method 'onViewClicked'");
    aWatchView = view;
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
    NewAttentionFragment target = this.target;
    // Clearing target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attentionRv = null;
    target.attentionSrl = null;
    target.aNobody = null;
    target.tvMyattionstatus = null;

    // Removing the listener drops the anonymous callback's reference to the fragment.
    aWatchView.setOnClickListener(null);
    aWatchView = null;
  }
}
