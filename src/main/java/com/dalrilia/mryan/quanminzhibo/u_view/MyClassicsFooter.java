/*
 * Subclasses the SmartRefresh classic footer. Only the context-only constructor swaps in custom
 * pull-up, release, loading and finish labels; the attribute constructors keep the inherited text.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class MyClassicsFooter extends ClassicsFooter {
    public MyClassicsFooter(Context context) {
        super(context);

        REFRESH_FOOTER_PULLUP = "上拉更多精彩";
        REFRESH_FOOTER_RELEASE = "松开手指，精彩马上呈现";
        REFRESH_FOOTER_LOADING = "正在呈现精彩";
        REFRESH_FOOTER_FINISH = "精彩即将呈现";
    }

    public MyClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
