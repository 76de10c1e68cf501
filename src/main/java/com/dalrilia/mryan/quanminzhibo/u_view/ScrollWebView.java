/*
 * A WebView subclass that adds no behaviour; both constructors pass their arguments straight to
 * WebView.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView of the family pages.
 */
public class ScrollWebView extends WebView {

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
