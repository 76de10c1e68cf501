/*
 * Binds UploadActivity's layout. The seek bar, cover image, progress text, WaveView and
 * NvsLiveWindow go into the activity's fields. The upload and cancel views both call
 * onViewClicked(View) through debounced listeners. The one-argument constructor looks everything
 * up under the window's decor view, so it must run after the content view is set. unbind clears
 * the five fields and both listeners, and a second call throws IllegalStateException.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.WaveView;
import com.meicam.sdk.NvsLiveWindow;

public class UploadActivity_ViewBinding implements Unbinder {
    private UploadActivity target;

    /**
     * tv_upload, then tv_cancel; kept only so unbind can detach their listeners, which capture the
     * activity.
     */
    private View view2131297389;
    private View view2131297390;

    @UiThread
    public UploadActivity_ViewBinding(UploadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadActivity_ViewBinding(final UploadActivity target, View source) {
        this.target = target;

        View view;
        target.sb_img = Utils.findRequiredViewAsType(source, R.id.sb_img, "field 'sb_img'", SeekBar.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'uploadProgress'", TextView.class);
        target.uploadWave = Utils.findRequiredViewAsType(source, R.id.upload_wave, "field 'uploadWave'", WaveView.class);
        // mLiveWindow is bound from the id edit_video_liveWindow; the id and field names differ,
        // so search by the id.
        target.mLiveWindow = Utils.findRequiredViewAsType(source, R.id.edit_video_liveWindow, "field 'mLiveWindow'", NvsLiveWindow.class);
        view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
        view2131297389 = view;
        // The listener is debounced, so a quick second tap on upload is ignored until the main
        // thread has re-enabled clicks. The cancel view shares the same gate.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        view2131297390 = view;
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
        UploadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sb_img = null;
        target.iv_cover = null;
        target.uploadProgress = null;
        target.uploadWave = null;
        target.mLiveWindow = null;

        view2131297389.setOnClickListener(null);
        view2131297389 = null;
        view2131297390.setOnClickListener(null);
        view2131297390 = null;
    }
}
