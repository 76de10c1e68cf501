/*
 * A RecyclerView subclass that adds no behaviour; both constructors forward their arguments
 * unchanged.
 */
package com.dalrilia.mryan.quanminzhibo.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView of the "my trends" list.
 */
public class CommunityRecyclerView extends RecyclerView {

    public CommunityRecyclerView(Context context) {
        super(context);
    }

    public CommunityRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
