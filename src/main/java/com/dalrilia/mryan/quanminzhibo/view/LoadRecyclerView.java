/*
 * A RecyclerView subclass with no added behaviour. It also declares the LoadListener callback pair
 * for paging, which nothing in this class calls.
 */
package com.dalrilia.mryan.quanminzhibo.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView of the paged lists; screens that page implement LoadListener.
 */
public class LoadRecyclerView extends RecyclerView {

    public LoadRecyclerView(Context context) {
        super(context);
    }

    public LoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LoadListener {
        /** The next page is wanted. */
        void onLoad();

        /** There is no further page. */
        void loadFinish();
    }
}
