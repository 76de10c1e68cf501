/*
 * Wires MusicTypeActivity to its layout. The constructor looks up the title text, the refresh
 * layout and the list by id and stores them in the activity's fields. Clicks on the back view go
 * to onViewClicked together with the clicked view. unbind reverses all of this and may run only
 * once; after it, the activity holds no views.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class MusicTypeActivity_ViewBinding implements Unbinder {
    private MusicTypeActivity target;

    /**
     * Kept only so unbind can detach the click listener. The listener captures the activity, so
     * leaving it set would keep the activity reachable from the view.
     */
    private View view2131297177;

    @UiThread
    public MusicTypeActivity_ViewBinding(MusicTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MusicTypeActivity_ViewBinding(final MusicTypeActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.select_music_title, "field 'tvTitle'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The back view gets a listener but no activity field, so onViewClicked sees it only as
        // the View it receives.
        view = Utils.findRequiredView(source, R.id.select_music_back, "method 'onViewClicked'");
        view2131297177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicTypeActivity target = this.target;
        // A second call throws here, because target is set to null before any field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        view2131297177.setOnClickListener(null);
        view2131297177 = null;
    }
}
