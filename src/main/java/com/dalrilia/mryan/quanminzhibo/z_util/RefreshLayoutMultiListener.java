/*
 * Gives an OnMultiPurposeListener whose refresh, load-more and state callbacks do nothing. A
 * screen subclasses it and fills in only the callbacks it reacts to, leaving the others empty.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * OnMultiPurposeListener with empty methods, so a screen overrides only what it uses.
 */
public class RefreshLayoutMultiListener implements OnMultiPurposeListener {

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
