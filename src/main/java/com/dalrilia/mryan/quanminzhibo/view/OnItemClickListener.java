/*
 * Callback contract for item click and long click, giving the container, the clicked view, its
 * data and its position.
 */
package com.dalrilia.mryan.quanminzhibo.view;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {

    void onItemClick(ViewGroup adapters, View view, T data, int position);

    boolean onItemLongClick(ViewGroup adapters, View view, T data, int position);
}
