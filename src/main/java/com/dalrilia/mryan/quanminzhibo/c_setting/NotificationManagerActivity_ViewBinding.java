/*
 * Wires NotificationManagerActivity to its layout: two SwitchButton views go into the activity's
 * fields, and the back view forwards debounced clicks to the no-argument onViewClicked(). unbind
 * clears both fields and the listener, and throws if it is called a second time.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.kyleduo.switchbutton.SwitchButton;

public class NotificationManagerActivity_ViewBinding implements Unbinder {
    private NotificationManagerActivity target;

    /**
     * The back view is not an activity field, so it is held here for unbind to remove its
     * listener.
     */
    private View view2131297210;

    @UiThread
    public NotificationManagerActivity_ViewBinding(NotificationManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id, or a view that is not a SwitchButton, makes the constructor throw before any
     * click listener is attached.
     */
    @UiThread
    public NotificationManagerActivity_ViewBinding(final NotificationManagerActivity target, View source) {
        this.target = target;

        View view;
        target.notificationStart = Utils.findRequiredViewAsType(source, R.id.notification_start, "field 'notificationStart'", SwitchButton.class);
        target.notificationPrivate = Utils.findRequiredViewAsType(source, R.id.notification_private, "field 'notificationPrivate'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.notification_back, "method 'onViewClicked'");
        view2131297210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // No view is passed along, since the back view is the only one routed to this
                // handler.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationManagerActivity target = this.target;
        // A null target means unbind already ran, because the next line clears it on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notificationStart = null;
        target.notificationPrivate = null;

        view2131297210.setOnClickListener(null);
        view2131297210 = null;
    }
}
