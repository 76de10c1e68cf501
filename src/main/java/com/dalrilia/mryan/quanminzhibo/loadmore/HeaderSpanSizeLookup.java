/*
 * Tells a GridLayoutManager how many columns each adapter position takes: header and footer rows
 * reported by the adapter fill mSpanSize columns, and every other item fills one.
 */
package com.dalrilia.mryan.quanminzhibo.loadmore;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private HeaderAndFooterRecyclerViewAdapter adapter;
    private int mSpanSize = 1;
    boolean haveHeader = false;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int mSpanSize) {
        this.adapter = adapter;
        this.mSpanSize = mSpanSize;
    }

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int mSpanSize, boolean haveHeader) {
        this.adapter = adapter;
        this.mSpanSize = mSpanSize;
        this.haveHeader = haveHeader;
    }

    @Override
    public int getSpanSize(int position) {
        // With haveHeader set, position 0 spans the full width even if the adapter does not count
        // it as a header.
        if (haveHeader && position == 0) {
            return mSpanSize;
        }

        boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);
        return isHeaderOrFooter ? mSpanSize : 1;
    }
}
