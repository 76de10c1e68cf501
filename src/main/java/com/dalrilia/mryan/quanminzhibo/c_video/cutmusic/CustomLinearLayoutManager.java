/*
 * Adds no behaviour to LinearLayoutManager. The one constructor passes the context straight up, so
 * the default vertical, non-reversed layout applies.
 */
package com.dalrilia.mryan.quanminzhibo.c_video.cutmusic;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager of the music-cut list. EditVideoActivity only declares a field of this
 * type.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
