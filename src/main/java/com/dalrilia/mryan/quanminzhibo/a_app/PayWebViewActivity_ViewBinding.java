/*
 * Butter Knife view binding for PayWebViewActivity. The constructor finds web_back, web_title and
 * web_view under the source view and stores them in the target's fields. It also routes web_back
 * clicks to target.onViewClicked through a debouncing listener. unbind reverses every step and may
 * run only once.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class PayWebViewActivity_ViewBinding implements Unbinder {
    private PayWebViewActivity target;

    /**
     * Keeps the web_back view after binding so unbind can detach its click listener.
     */
    private View view2131297257;

    @UiThread
    public PayWebViewActivity_ViewBinding(PayWebViewActivity target) {
        // Searches the window's decor view, so the layout must already be set. findRequiredView
        // throws if any of the three ids is missing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayWebViewActivity_ViewBinding(final PayWebViewActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.web_back, "field 'webBack' and method 'onViewClicked'");
        target.webBack = Utils.castView(view, R.id.web_back, "field 'webBack'", TextView.class);
        view2131297257 = view;
        // DebouncingOnClickListener ignores a click that closely follows another, so a double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.webTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'webTitle'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayWebViewActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webBack = null;
        target.webTitle = null;
        target.webView = null;

        // Clearing the listener stops the view from holding the anonymous listener, and through it
        // the activity.
        view2131297257.setOnClickListener(null);
        view2131297257 = null;
    }
}
