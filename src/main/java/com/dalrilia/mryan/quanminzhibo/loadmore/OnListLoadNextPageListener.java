/*
 * Callback that is asked to load the next page of a list and is passed a View.
 */
package com.dalrilia.mryan.quanminzhibo.loadmore;

import android.view.View;

public interface OnListLoadNextPageListener {

    void onLoadNextPage(View view);

}
