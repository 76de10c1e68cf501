/*
 * Connects ReportUserActivity's annotated fields and its click handler to views in the activity's
 * layout. The one-argument constructor uses the window's decor view as the search root. The
 * two-argument constructor looks up each view, casts it to the field's type, and routes clicks on
 * the back and commit views to onViewClicked through debouncing listeners. The two clickable views
 * are kept so unbind can detach their listeners. unbind clears the target's fields and can succeed
 * only once.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.MyGridView;

public class ReportUserActivity_ViewBinding implements Unbinder {
  private ReportUserActivity target;

  /**
   * Back view, kept so unbind can remove its click listener.
   */
  private View view2131296843;

  /**
   * Commit button, kept for the same reason.
   */
  private View view2131296438;

  @UiThread
  public ReportUserActivity_ViewBinding(ReportUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportUserActivity_ViewBinding(final ReportUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fans_back, "field 'fansBack' and method 'onViewClicked'");
    target.fansBack = Utils.castView(view, R.id.fans_back, "field 'fansBack'", TextView.class);
    view2131296843 = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick, so a double tap
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvReport = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'rvReport'", MyGridView.class);
    target.etContentReport = Utils.findRequiredViewAsType(source, R.id.et_content_report, "field 'etContentReport'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_report_commit, "field 'btReportCommit' and method 'onViewClicked'");
    target.btReportCommit = Utils.castView(view, R.id.bt_report_commit, "field 'btReportCommit'", Button.class);
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportUserActivity target = this.target;
    // A second unbind call fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fansBack = null;
    target.rvReport = null;
    target.etContentReport = null;
    target.btReportCommit = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
  }
}
