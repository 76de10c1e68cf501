/*
 * Connects PhoneBindingActivity's fields and click handler to its layout for ButterKnife. The
 * constructor looks up each required view under source and assigns it to the target's field. Three
 * views get a debouncing click listener that forwards to onViewClicked. unbind clears the fields
 * and listeners and may run only once; a second call throws.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class PhoneBindingActivity_ViewBinding implements Unbinder {
  private PhoneBindingActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners; the back button has no
   * field of its own.
   */
  private View view2131298358;

  private View view2131297640;

  private View view2131297639;

  @UiThread
  public PhoneBindingActivity_ViewBinding(PhoneBindingActivity target) {
    // With no source given, the activity's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneBindingActivity_ViewBinding(final PhoneBindingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception whose message includes this description when the
    // id is missing or of another type.
    target.bindTitle = Utils.findRequiredViewAsType(source, R.id.phone_bind_title, "field 'bindTitle'", TextView.class);
    target.bindPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_bind_phone, "field 'bindPhone'", EditText.class);
    // One lookup serves both the codeTimer field and the click listener, so the view is cast only
    // after it is found.
    view = Utils.findRequiredView(source, R.id.tv_phone_bind_timer, "field 'codeTimer' and method 'onViewClicked'");
    target.codeTimer = Utils.castView(view, R.id.tv_phone_bind_timer, "field 'codeTimer'", TextView.class);
    view2131298358 = view;
    // The debouncing listener ignores rapid repeat clicks, which keeps one tap from sending two
    // code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bindCode = Utils.findRequiredViewAsType(source, R.id.et_phone_bind_code, "field 'bindCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_bind_submit, "field 'bindSubmit' and method 'onViewClicked'");
    target.bindSubmit = Utils.castView(view, R.id.phone_bind_submit, "field 'bindSubmit'", TextView.class);
    view2131297640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button only gets a listener and is not stored in any field of the activity.
    view = Utils.findRequiredView(source, R.id.phone_bind_back, "method 'onViewClicked'");
    view2131297639 = view;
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
    PhoneBindingActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind fails at the check above instead of
    // touching views that were already released.
    this.target = null;

    target.bindTitle = null;
    target.bindPhone = null;
    target.codeTimer = null;
    target.bindCode = null;
    target.bindSubmit = null;

    view2131298358.setOnClickListener(null);
    view2131298358 = null;
    view2131297640.setOnClickListener(null);
    view2131297640 = null;
    view2131297639.setOnClickListener(null);
    view2131297639 = null;
  }
}
