/*
 * A SwipeRefreshLayout subclass that adds no behaviour; both constructors only forward to the base
 * class.
 */
package com.dalrilia.mryan.quanminzhibo.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container of the list screens (plain SwipeRefreshLayout behaviour).
 */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
