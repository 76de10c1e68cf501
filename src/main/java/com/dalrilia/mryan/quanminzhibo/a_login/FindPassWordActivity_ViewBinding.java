/*
 * Connects FindPassWordActivity's annotated fields to views in its layout and routes clicks on
 * five of them to onViewClicked. The constructor finds each view by id under a source view, which
 * is the window's decor view by default, and casts it to the field's type. For each clickable view
 * it installs a DebouncingOnClickListener that forwards the click, and it keeps its own reference
 * to that view. unbind uses those references to clear the listeners after nulling the activity's
 * fields. unbind may run only once.
 */
package com.dalrilia.mryan.quanminzhibo.a_login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class FindPassWordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks bindings that are already
   * cleared.
   */
  private FindPassWordActivity target;

  /**
   * References to the clickable views, kept here so unbind can remove their listeners after the
   * activity's own fields are nulled.
   */
  private View tvFragetPsBackView;
  private View tvFragetPsPhoneView;
  private View tvFragetPsTimerView;
  private View tvFragetPsBtView;
  private View llPhoneMimiView;

  @UiThread
  public FindPassWordActivity_ViewBinding(FindPassWordActivity target) {
    // Searches the whole window, so the layout must already be set; the activity calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPassWordActivity_ViewBinding(final FindPassWordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not in the layout, and the description string names the
    // field and method for that failure's message.
    view = Utils.findRequiredView(source, R.id.tv_fraget_ps_back, "field 'tvFragetPsBack' and method 'onViewClicked'");
    target.tvFragetPsBack = Utils.castView(view, R.id.tv_fraget_ps_back, "field 'tvFragetPsBack'", TextView.class);
    tvFragetPsBackView = view;
    // The debouncing listener ignores a click that arrives right after one it has just handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fraget_ps_phone, "field 'tvFragetPsPhone' and method 'onViewClicked'");
    target.tvFragetPsPhone = Utils.castView(view, R.id.tv_fraget_ps_phone, "field 'tvFragetPsPhone'", TextView.class);
    tvFragetPsPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Input-only views are found and cast in one call and get no listener.
    target.etFragetPsPhone = Utils.findRequiredViewAsType(source, R.id.et_fraget_ps_phone, "field 'etFragetPsPhone'", EditText.class);
    target.etFragetPsMessageNumber = Utils.findRequiredViewAsType(source, R.id.et_fraget_ps_message_number, "field 'etFragetPsMessageNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_fraget_ps_timer, "field 'tvFragetPsTimer' and method 'onViewClicked'");
    target.tvFragetPsTimer = Utils.castView(view, R.id.tv_fraget_ps_timer, "field 'tvFragetPsTimer'", TextView.class);
    tvFragetPsTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The password box and its eye icon are bound without click handlers here.
    target.etFragetPsPasssword = Utils.findRequiredViewAsType(source, R.id.et_fraget_ps_passsword, "field 'etFragetPsPasssword'", EditText.class);
    target.ivFragetPsOpenPs = Utils.findRequiredViewAsType(source, R.id.iv_fraget_ps_openPs, "field 'ivFragetPsOpenPs'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_fraget_ps_bt, "field 'tvFragetPsBt' and method 'onViewClicked'");
    target.tvFragetPsBt = Utils.castView(view, R.id.tv_fraget_ps_bt, "field 'tvFragetPsBt'", TextView.class);
    tvFragetPsBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone_mimi, "field 'llPhoneMimi' and method 'onViewClicked'");
    target.llPhoneMimi = Utils.castView(view, R.id.ll_phone_mimi, "field 'llPhoneMimi'", LinearLayout.class);
    llPhoneMimiView = view;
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
    FindPassWordActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity so it no longer holds the views after unbind.
    target.tvFragetPsBack = null;
    target.tvFragetPsPhone = null;
    target.etFragetPsPhone = null;
    target.etFragetPsMessageNumber = null;
    target.tvFragetPsTimer = null;
    target.etFragetPsPasssword = null;
    target.ivFragetPsOpenPs = null;
    target.tvFragetPsBt = null;
    target.llPhoneMimi = null;

    // Listeners are removed through the saved references, because the activity fields were just
    // nulled.
    tvFragetPsBackView.setOnClickListener(null);
    tvFragetPsBackView = null;
    tvFragetPsPhoneView.setOnClickListener(null);
    tvFragetPsPhoneView = null;
    tvFragetPsTimerView.setOnClickListener(null);
    tvFragetPsTimerView = null;
    tvFragetPsBtView.setOnClickListener(null);
    tvFragetPsBtView = null;
    llPhoneMimiView.setOnClickListener(null);
    llPhoneMimiView = null;
  }
}
