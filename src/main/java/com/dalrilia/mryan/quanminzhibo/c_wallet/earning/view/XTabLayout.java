/*
 * A TabLayout that adds nothing of its own; it only offers the constructors for creating it in
 * code and from a layout file.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * Tab strip of the earnings pager; setupWithViewPager takes the tab titles from the pager
 * adapter's page titles and keeps tabs and pages in step.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
