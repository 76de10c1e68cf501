/*
 * Shows a LoadingFooter in a given state at the end of a list. It creates the footer and adds it
 * to the wrapping adapter the first time, then reuses it.
 */
package com.dalrilia.mryan.quanminzhibo.loadmore;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Sets the paging footer of a list whose adapter is a HeaderAndFooterRecyclerViewAdapter. Other
 * adapters have no footer, so nothing changes for them; a list shorter than one page gets none.
 */
public class RecyclerViewStateUtils {

    /**
     * @param errorListener tap action of the NetWorkError footer
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        // A finishing activity is skipped, because a new footer would be built with it as context.
        if (instance == null || instance.isFinishing()
                || !(recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // For example, a pageSize of 20 with 12 inner items leaves the footer unchanged.
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer;
        if (adapter.getFooterView() instanceof LoadingFooter) {
            footer = (LoadingFooter) adapter.getFooterView();
        } else {
            footer = new LoadingFooter(instance);
            adapter.addFooterView(footer);
        }
        footer.setState(state);
        // Clearing the listener in other states keeps taps on a Loading or TheEnd footer from
        // calling the retry action.
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
    }
}
