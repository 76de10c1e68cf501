/*
 * Connects the fields marked with @BindView in EarningConnectionFragment to the views found under
 * source, and routes clicks on both tab containers to onViewClicked. ButterKnife.bind returns this
 * as the fragment's unbinder. unbind then clears every field and detaches both click listeners,
 * and it may be called only once.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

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

public class EarningConnectionFragment_ViewBinding implements Unbinder {
  private EarningConnectionFragment target;

  /**
   * Holds the two clickable views so that unbind can remove their listeners after the target
   * fields are nulled.
   */
  private View view2131297885;
  private View view2131297886;

  @UiThread
  public EarningConnectionFragment_ViewBinding(final EarningConnectionFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in that error.
    target.tvRm1 = Utils.findRequiredViewAsType(source, R.id.tv_rm_1, "field 'tvRm1'", TextView.class);
    target.tvRmLine1 = Utils.findRequiredViewAsType(source, R.id.tv_rm_line_1, "field 'tvRmLine1'", TextView.class);
    target.tvRm2 = Utils.findRequiredViewAsType(source, R.id.tv_rm_2, "field 'tvRm2'", TextView.class);
    target.tvRmLine2 = Utils.findRequiredViewAsType(source, R.id.tv_rm_line_2, "field 'tvRmLine2'", TextView.class);
    target.vpRmPager = Utils.findRequiredViewAsType(source, R.id.vp_rm_pager, "field 'vpRmPager'", RecyclerView.class);
    // The same view fills the rlRm1 field and receives the click listener, so both are described
    // in the error text.
    view = Utils.findRequiredView(source, R.id.rl_rm_1, "field 'rlRm1' and method 'onViewClicked'");
    target.rlRm1 = Utils.castView(view, R.id.rl_rm_1, "field 'rlRm1'", RelativeLayout.class);
    view2131297885 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // dispatched, so one tap triggers one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rm_2, "field 'rlRm2' and method 'onViewClicked'");
    target.rlRm2 = Utils.castView(view, R.id.rl_rm_2, "field 'rlRm2'", RelativeLayout.class);
    view2131297886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refrsh = Utils.findRequiredViewAsType(source, R.id.fragment_earning, "field 'refrsh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningConnectionFragment target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRm1 = null;
    target.tvRmLine1 = null;
    target.tvRm2 = null;
    target.tvRmLine2 = null;
    target.vpRmPager = null;
    target.rlRm1 = null;
    target.rlRm2 = null;
    target.refrsh = null;

    // Detaches the listeners so the views no longer call back into the fragment.
    view2131297885.setOnClickListener(null);
    view2131297885 = null;
    view2131297886.setOnClickListener(null);
    view2131297886 = null;
  }
}
