/*
 * Binds MyGiftActivity's two count text views by id and routes clicks on the back view to
 * onViewClicked. If a view is missing or of the wrong type, the constructor throws with a message
 * naming the field or method. unbind nulls both fields and detaches the click listener from the
 * back view.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class MyGiftActivity_ViewBinding implements Unbinder {
  private MyGiftActivity target;

  /**
   * The back view is kept here so that unbind can remove the click listener it installed.
   */
  private View myGiftBackView;

  @UiThread
  public MyGiftActivity_ViewBinding(MyGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGiftActivity_ViewBinding(final MyGiftActivity target, View source) {
    this.target = target;

    View view;
    target.myGiftTicket = Utils.findRequiredViewAsType(source, R.id.my_gift_ticket, "field 'myGiftTicket'", TextView.class);
    target.myGiftDiamond = Utils.findRequiredViewAsType(source, R.id.my_gift_diamond, "field 'myGiftDiamond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_gift_back, "method 'onViewClicked'");
    myGiftBackView = view;
    // The debouncing listener drops a second click that arrives before clicks are re-enabled on
    // the main thread, so a double tap closes the screen once.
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
    MyGiftActivity target = this.target;
    // target is cleared first, so a second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myGiftTicket = null;
    target.myGiftDiamond = null;

    // The listener is removed before the reference is dropped, so the back view no longer holds
    // the activity through the click handler.
    myGiftBackView.setOnClickListener(null);
    myGiftBackView = null;
  }
}
