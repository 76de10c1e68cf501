/*
 * Binds BindAliPayActivity's account field, name label, bind button and back view by id, and sends
 * clicks on the bind button and the back view to onViewClicked. Each lookup throws if the view is
 * missing or has the wrong type. The clickable views are kept so that unbind can remove their
 * listeners. unbind refuses a second call by throwing once target has been cleared.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class BindAliPayActivity_ViewBinding implements Unbinder {
  private BindAliPayActivity target;

  private View bindView;

  private View backView;

  @UiThread
  public BindAliPayActivity_ViewBinding(BindAliPayActivity target) {
    // This form searches the whole window, so it is only valid after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAliPayActivity_ViewBinding(final BindAliPayActivity target, View source) {
    this.target = target;

    View view;
    target.etBindAlipayNumber = Utils.findRequiredViewAsType(source, R.id.et_bind_alipay_number, "field 'etBindAlipayNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_alipay_bind, "field 'tvAlipayBind' and method 'onViewClicked'");
    target.tvAlipayBind = Utils.castView(view, R.id.tv_alipay_bind, "field 'tvAlipayBind'", TextView.class);
    bindView = view;
    // The listener is debounced, so rapid repeat taps on bind produce a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_bind_alipay_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.earning_back, "field 'earningBack' and method 'onViewClicked'");
    target.earningBack = Utils.castView(view, R.id.earning_back, "field 'earningBack'", TextView.class);
    backView = view;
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
    BindAliPayActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBindAlipayNumber = null;
    target.tvAlipayBind = null;
    target.tvName = null;
    target.earningBack = null;

    // Detaching the listeners drops their references to the activity.
    bindView.setOnClickListener(null);
    bindView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
