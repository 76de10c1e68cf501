/*
 * Binds SearMusicActivity's layout. The back view is stored in selectMusicBack and also made
 * clickable, forwarding to the no-argument onViewClicked. The title, the title bar, the list and
 * the refresh layout are only stored. Every id must be present under the root view, or
 * construction throws with the field name in the message. unbind clears all five fields and the
 * listener, and may run once only.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class SearMusicActivity_ViewBinding implements Unbinder {
    private SearMusicActivity target;

    /**
     * The same view as selectMusicBack, kept separately so unbind can still clear its listener
     * after that field has been set to null.
     */
    private View view2131297177;

    @UiThread
    public SearMusicActivity_ViewBinding(SearMusicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearMusicActivity_ViewBinding(final SearMusicActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so an absent id reports both uses
        // in the exception.
        view = Utils.findRequiredView(source, R.id.select_music_back, "field 'selectMusicBack' and method 'onViewClicked'");
        // castView fails here if select_music_back is not a TextView.
        target.selectMusicBack = Utils.castView(view, R.id.select_music_back, "field 'selectMusicBack'", TextView.class);
        view2131297177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.selectMusicTitle = Utils.findRequiredViewAsType(source, R.id.select_music_title, "field 'selectMusicTitle'", TextView.class);
        target.musicRelaTitle = Utils.findRequiredViewAsType(source, R.id.music_rela_title, "field 'musicRelaTitle'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearMusicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectMusicBack = null;
        target.selectMusicTitle = null;
        target.musicRelaTitle = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        view2131297177.setOnClickListener(null);
        view2131297177 = null;
    }
}
