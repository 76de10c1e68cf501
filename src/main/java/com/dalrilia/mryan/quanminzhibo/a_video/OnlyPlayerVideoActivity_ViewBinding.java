/*
 * Wires an OnlyPlayerVideoActivity to its layout through ButterKnife. The constructor looks up
 * each required view by id and stores it in the activity's fields. Clicks on the video container,
 * the play button and the back button all go to the one onViewClicked(View), which must tell them
 * apart by the view it receives. unbind reverses this once, nulling the fields and detaching the
 * three listeners, which are kept here for that purpose.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class OnlyPlayerVideoActivity_ViewBinding implements Unbinder {
    private OnlyPlayerVideoActivity target;

    private View view2131297211;
    private View view2131297212;
    private View view2131297183;

    @UiThread
    public OnlyPlayerVideoActivity_ViewBinding(OnlyPlayerVideoActivity target) {
        // Searches the window's decor view, so this must run after the activity has set its
        // content view. Otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnlyPlayerVideoActivity_ViewBinding(final OnlyPlayerVideoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.video_container, "field 'mVideoView' and method 'onViewClicked'");
        target.mVideoView = Utils.castView(view, R.id.video_container, "field 'mVideoView'", RelativeLayout.class);
        view2131297211 = view;
        // DebouncingOnClickListener ignores a tap on any such view until the previous tap's
        // re-enable has been posted back, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.play, "field 'mPlay' and method 'onViewClicked'");
        target.mPlay = Utils.castView(view, R.id.play, "field 'mPlay'", ImageView.class);
        view2131297212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mMusicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'mMusicName'", TextView.class);
        target.mVideoBackground = Utils.findRequiredViewAsType(source, R.id.video_background, "field 'mVideoBackground'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131297183 = view;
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
        OnlyPlayerVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
        target.mPlay = null;
        target.mMusicName = null;
        target.mVideoBackground = null;

        // The anonymous listeners hold the activity, so removing them stops the views from keeping
        // it reachable after unbind.
        view2131297211.setOnClickListener(null);
        view2131297211 = null;
        view2131297212.setOnClickListener(null);
        view2131297212 = null;
        view2131297183.setOnClickListener(null);
        view2131297183 = null;
    }
}
