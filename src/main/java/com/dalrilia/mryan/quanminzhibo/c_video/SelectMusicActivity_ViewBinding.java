/*
 * Binds SelectMusicActivity's layout. The list, the refresh layout, the search box and two text
 * views go into the activity's fields. Three views (music_back, music_tv_shoot and
 * selected_bottom) share one debounced handler, onViewClicked(View), which tells them apart by the
 * View it receives. Construction needs every id to be present; unbind must follow it exactly once
 * and leaves the activity without views or listeners.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class SelectMusicActivity_ViewBinding implements Unbinder {
    private SelectMusicActivity target;

    /**
     * Listener owners in lookup order: music_back, music_tv_shoot, then selected_bottom.
     * selected_bottom has no activity field and is reachable only through this reference.
     */
    private View view2131297340;
    private View view2131297342;
    private View view2131297343;

    @UiThread
    public SelectMusicActivity_ViewBinding(SelectMusicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectMusicActivity_ViewBinding(final SelectMusicActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // The field mUploadView is bound to the id music_back, so the field name does not match
        // the view it holds; search by the id when changing either.
        view = Utils.findRequiredView(source, R.id.music_back, "field 'mUploadView' and method 'onViewClicked'");
        target.mUploadView = Utils.castView(view, R.id.music_back, "field 'mUploadView'", TextView.class);
        view2131297340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // etSearch is only stored; no listener of any kind is attached to it here.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.music_et, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.music_tv_shoot, "field 'tvShoot' and method 'onViewClicked'");
        target.tvShoot = Utils.castView(view, R.id.music_tv_shoot, "field 'tvShoot'", TextView.class);
        view2131297342 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // selected_bottom is clickable but never stored, so the activity reaches it only through
        // the View passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.selected_bottom, "method 'onViewClicked'");
        view2131297343 = view;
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
        SelectMusicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is set to null first, so a repeated unbind is caught by the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mUploadView = null;
        target.etSearch = null;
        target.tvShoot = null;

        view2131297340.setOnClickListener(null);
        view2131297340 = null;
        view2131297342.setOnClickListener(null);
        view2131297342 = null;
        view2131297343.setOnClickListener(null);
        view2131297343 = null;
    }
}
