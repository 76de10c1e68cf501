/*
 * Connects PlayerFinishActivity's @BindView fields and its @OnClick handler to views found under a
 * root view, and disconnects them in unbind. The constructor looks up the background, recycler
 * view and close button by id and stores them in the activity's fields. It also gives the close
 * button a debouncing listener that forwards to onViewClicked. ivCloseView keeps the close button
 * so unbind can remove that listener.
 */
package com.dalrilia.mryan.quanminzhibo.c_player_wy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class PlayerFinishActivity_ViewBinding implements Unbinder {
    private PlayerFinishActivity target;
    private View ivCloseView;

    @UiThread
    public PlayerFinishActivity_ViewBinding(PlayerFinishActivity target) {
        // The single-argument form searches the window's decor view, so the content view must
        // already be set, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayerFinishActivity_ViewBinding(final PlayerFinishActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is absent or the
        // view has the wrong type.
        target.playFinishBackground = Utils.findRequiredViewAsType(source, R.id.play_finish_background, "field 'playFinishBackground'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.player_finish_rv, "field 'mRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.finish_iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.finish_iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap calls
        // onViewClicked once.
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
        PlayerFinishActivity target = this.target;
        // A second unbind throws because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.playFinishBackground = null;
        target.mRecyclerView = null;
        target.ivClose = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
