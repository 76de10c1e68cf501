/*
 * Binds a VideoPublishActivity's publish button, cover container, cover image and title to its
 * fields through ButterKnife. Clicks on the publish button and the back icon go to the activity's
 * onClick(View). The constructor must run before those fields are read, and unbind may run at most
 * once. After unbind the four fields are null and neither view has a listener.
 */
package com.dalrilia.mryan.quanminzhibo.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class VideoPublishActivity_ViewBinding implements Unbinder {
    private VideoPublishActivity target;

    private View view2131297443;
    private View view2131297270;

    @UiThread
    public VideoPublishActivity_ViewBinding(VideoPublishActivity target) {
        // Uses the window's decor view as the lookup root, and that root holds these views only
        // once the activity has set its content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPublishActivity_ViewBinding(final VideoPublishActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_video_publish, "field 'mBtnPublish' and method 'onClick'");
        target.mBtnPublish = Utils.castView(view, R.id.btn_video_publish, "field 'mBtnPublish'", Button.class);
        view2131297443 = view;
        // A tap on any debounced view is ignored until the previous tap's re-enable has been
        // posted back, so a fast double tap on publish calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlVideoCover = Utils.findRequiredViewAsType(source, R.id.rl_video_coverimg, "field 'mRlVideoCover'", RelativeLayout.class);
        target.mIvCoverImg = Utils.findRequiredViewAsType(source, R.id.iv_video_coverimg, "field 'mIvCoverImg'", RoundedImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131297270 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPublishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnPublish = null;
        target.mRlVideoCover = null;
        target.mIvCoverImg = null;
        target.mTvTitle = null;

        // Clearing the listeners drops the anonymous classes that hold the activity.
        view2131297443.setOnClickListener(null);
        view2131297443 = null;
        view2131297270.setOnClickListener(null);
        view2131297270 = null;
    }
}
