/*
 * Binds the root_layout field of VideoPlayerListActivityBack to the FrameLayout with id
 * root_layout, and clears it again on unbind. The one-argument constructor searches the activity
 * window's decor view, and each instance can unbind only once.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class VideoPlayerListActivityBack_ViewBinding implements Unbinder {
    private VideoPlayerListActivityBack target;

    @UiThread
    public VideoPlayerListActivityBack_ViewBinding(VideoPlayerListActivityBack target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayerListActivityBack_ViewBinding(VideoPlayerListActivityBack target, View source) {
        this.target = target;

        // Throws instead of leaving the field null when source has no view with this id or that
        // view is not a FrameLayout.
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayerListActivityBack target = this.target;
        // A second unbind on the same instance fails here, because target was nulled by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root_layout = null;
    }
}
