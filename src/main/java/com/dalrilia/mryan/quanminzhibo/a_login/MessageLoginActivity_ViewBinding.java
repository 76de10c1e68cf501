/*
 * Connects MessageLoginActivity's annotated fields to views in its layout and routes clicks on six
 * of them to onViewClicked. The constructor finds each view by id under a source view, which is
 * the window's decor view by default, and casts it to the field's type. Each clickable view gets a
 * DebouncingOnClickListener that forwards to the activity and is also kept in a field here. unbind
 * nulls the activity's fields, then uses those saved references to clear the listeners. unbind may
 * run only once.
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

public class MessageLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private MessageLoginActivity target;

  /**
   * Own references to the clickable views, needed because unbind nulls the activity's fields
   * before it removes the listeners.
   */
  private View tvMessageLoginPhoneView;
  private View tvMessageLoginTuxingView;
  private View tvMessageLoginTimerView;
  private View tvMessageLoginAtoneBtView;
  private View tvMessageLoginPsLoginView;
  private View llMessageLoginXieyiView;

  @UiThread
  public MessageLoginActivity_ViewBinding(MessageLoginActivity target) {
    // Binds against the whole window, so setContentView must already have run; the activity calls
    // ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageLoginActivity_ViewBinding(final MessageLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, and the string names the field
    // and method for that failure's message.
    view = Utils.findRequiredView(source, R.id.tv_message_login_phone, "field 'tvMessageLoginPhone' and method 'onViewClicked'");
    target.tvMessageLoginPhone = Utils.castView(view, R.id.tv_message_login_phone, "field 'tvMessageLoginPhone'", TextView.class);
    tvMessageLoginPhoneView = view;
    // The debouncing listener ignores a click that comes right after one it just handled, which
    // keeps a double tap from starting two logins or SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Input boxes are found and cast in one call and get no listener.
    target.etMessageLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_message_login_phone, "field 'etMessageLoginPhone'", EditText.class);
    target.etMessageLogintuxingEnumber = Utils.findRequiredViewAsType(source, R.id.et_message_logintuxing_enumber, "field 'etMessageLogintuxingEnumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_message_login_tuxing, "field 'tvMessageLoginTuxing' and method 'onViewClicked'");
    // The image-code view is an ImageView, yet it is bound with a click handler like the text
    // buttons, so tapping the image reaches onViewClicked.
    target.tvMessageLoginTuxing = Utils.castView(view, R.id.tv_message_login_tuxing, "field 'tvMessageLoginTuxing'", ImageView.class);
    tvMessageLoginTuxingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMessageLoginMessagenumber = Utils.findRequiredViewAsType(source, R.id.et_message_login_messagenumber, "field 'etMessageLoginMessagenumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_message_login_timer, "field 'tvMessageLoginTimer' and method 'onViewClicked'");
    target.tvMessageLoginTimer = Utils.castView(view, R.id.tv_message_login_timer, "field 'tvMessageLoginTimer'", TextView.class);
    tvMessageLoginTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_login_atone_bt, "field 'tvMessageLoginAtoneBt' and method 'onViewClicked'");
    target.tvMessageLoginAtoneBt = Utils.castView(view, R.id.tv_message_login_atone_bt, "field 'tvMessageLoginAtoneBt'", TextView.class);
    tvMessageLoginAtoneBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_login_ps_login, "field 'tvMessageLoginPsLogin' and method 'onViewClicked'");
    target.tvMessageLoginPsLogin = Utils.castView(view, R.id.tv_message_login_ps_login, "field 'tvMessageLoginPsLogin'", TextView.class);
    tvMessageLoginPsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_login_xieyi, "field 'llMessageLoginXieyi' and method 'onViewClicked'");
    target.llMessageLoginXieyi = Utils.castView(view, R.id.ll_message_login_xieyi, "field 'llMessageLoginXieyi'", LinearLayout.class);
    llMessageLoginXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image-code row gets no listener; the activity toggles only its visibility.
    target.enumberLayout = Utils.findRequiredViewAsType(source, R.id.enumber_layout, "field 'enumberLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageLoginActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity, including the image-code row, so the activity no
    // longer holds the views.
    target.tvMessageLoginPhone = null;
    target.etMessageLoginPhone = null;
    target.etMessageLogintuxingEnumber = null;
    target.tvMessageLoginTuxing = null;
    target.etMessageLoginMessagenumber = null;
    target.tvMessageLoginTimer = null;
    target.tvMessageLoginAtoneBt = null;
    target.tvMessageLoginPsLogin = null;
    target.llMessageLoginXieyi = null;
    target.enumberLayout = null;

    // Listeners are cleared through the saved references, since the activity fields were just
    // nulled.
    tvMessageLoginPhoneView.setOnClickListener(null);
    tvMessageLoginPhoneView = null;
    tvMessageLoginTuxingView.setOnClickListener(null);
    tvMessageLoginTuxingView = null;
    tvMessageLoginTimerView.setOnClickListener(null);
    tvMessageLoginTimerView = null;
    tvMessageLoginAtoneBtView.setOnClickListener(null);
    tvMessageLoginAtoneBtView = null;
    tvMessageLoginPsLoginView.setOnClickListener(null);
    tvMessageLoginPsLoginView = null;
    llMessageLoginXieyiView.setOnClickListener(null);
    llMessageLoginXieyiView = null;
  }
}
