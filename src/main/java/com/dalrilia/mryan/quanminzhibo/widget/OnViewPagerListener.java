package com.dalrilia.mryan.quanminzhibo.widget;

/**
 * Callbacks for a paged list: setup done, a page released, and a page selected, each with its real
 * position.
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放页面
     * @param isNext   是否下一页
     * @param position 实际页面位置
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中页面
     * @param position 实际页面位置
     * @param isBottom 是否滑动到最后一页
     */
    void onPageSelected(int position, boolean isBottom);

}
