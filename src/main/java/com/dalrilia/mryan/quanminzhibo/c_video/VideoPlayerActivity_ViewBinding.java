/*
 * Binds VideoPlayerActivity's layout to the activity. Twelve views are stored in its fields and
 * ten views get a debounced listener, all calling onViewClicked(View). That one method must
 * therefore tell the nickname, avatar, follow, like, play, message, more, gift, share and back
 * views apart by the View it receives. Every lookup is required, so the layout must contain every
 * id or construction throws with the field or method name. unbind must run once after the views
 * are done with; it clears the fields and removes the listeners, which stops the views from
 * holding the activity.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renvavan.mediaplayer.sdk.CNCVideoViewEx;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    private VideoPlayerActivity target;

    /**
     * Listener owners in lookup order: video_nickname, video_ow_avatar, video_follow, video_like,
     * video_play, tv_message, more_iv, gift_icon, video_share and video_back. The last four have
     * no activity field.
     */
    private View view2131297425;
    private View view2131297426;
    private View view2131297427;
    private View view2131297428;
    private View view2131297431;
    private View view2131297433;
    private View view2131297434;
    private View view2131297435;
    private View view2131297436;
    private View view2131297437;

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        // The decor view is the lookup root, so views anywhere in the window content are found. It
        // must be called after the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
        this.target = target;

        View view;
        target.videoCncVideo = Utils.findRequiredViewAsType(source, R.id.video_cnc_video, "field 'videoCncVideo'", CNCVideoViewEx.class);
        target.videoInfo = Utils.findRequiredViewAsType(source, R.id.video_info, "field 'videoInfo'", TextView.class);
        // The field videoName is bound from the id video_nickname; field and id names differ.
        view = Utils.findRequiredView(source, R.id.video_nickname, "field 'videoName' and method 'onViewClicked'");
        target.videoName = Utils.castView(view, R.id.video_nickname, "field 'videoName'", TextView.class);
        view2131297425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_ow_avatar, "field 'videoOwAvatar' and method 'onViewClicked'");
        // castView requires a RoundedImageView here, so a plain ImageView in the layout fails at
        // bind time rather than at first use.
        target.videoOwAvatar = Utils.castView(view, R.id.video_ow_avatar, "field 'videoOwAvatar'", RoundedImageView.class);
        view2131297426 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_follow, "field 'videoFollow' and method 'onViewClicked'");
        target.videoFollow = Utils.castView(view, R.id.video_follow, "field 'videoFollow'", ImageView.class);
        view2131297427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_like, "field 'videoLike' and method 'onViewClicked'");
        // videoLike must be a TextView in the layout; castView throws otherwise.
        target.videoLike = Utils.castView(view, R.id.video_like, "field 'videoLike'", TextView.class);
        view2131297428 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rootView is stored as a plain View with no type check, so any view class may carry the
        // rootView id.
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        // VideoPlayer is found by R.id.video_player; findRequiredViewAsType fails if that view is
        // of another class.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
        view = Utils.findRequiredView(source, R.id.video_play, "field 'videoPlay' and method 'onViewClicked'");
        target.videoPlay = Utils.castView(view, R.id.video_play, "field 'videoPlay'", ImageView.class);
        view2131297431 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // background and musicName are only stored; neither gets a listener.
        target.background = Utils.findRequiredViewAsType(source, R.id.video_background, "field 'background'", ImageView.class);
        target.musicName = Utils.findRequiredViewAsType(source, R.id.video_music_name, "field 'musicName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_message, "field 'tv_message' and method 'onViewClicked'");
        target.tv_message = Utils.castView(view, R.id.tv_message, "field 'tv_message'", TextView.class);
        view2131297433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the clickable views have no activity field, so onViewClicked sees them only
        // as the View passed to it.
        view = Utils.findRequiredView(source, R.id.more_iv, "method 'onViewClicked'");
        view2131297434 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gift_icon, "method 'onViewClicked'");
        view2131297435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_share, "method 'onViewClicked'");
        view2131297436 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_back, "method 'onViewClicked'");
        view2131297437 = view;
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
        VideoPlayerActivity target = this.target;
        // A second unbind throws, because target is set to null before anything else so the check
        // catches repeats.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any use of them after unbind meets
        // null.
        target.videoCncVideo = null;
        target.videoInfo = null;
        target.videoName = null;
        target.videoOwAvatar = null;
        target.videoFollow = null;
        target.videoLike = null;
        target.rootView = null;
        target.videoPlayer = null;
        target.videoPlay = null;
        target.background = null;
        target.musicName = null;
        target.tv_message = null;

        // Removing each listener drops the view's reference to the anonymous listener, and through
        // it to the activity.
        view2131297425.setOnClickListener(null);
        view2131297425 = null;
        view2131297426.setOnClickListener(null);
        view2131297426 = null;
        view2131297427.setOnClickListener(null);
        view2131297427 = null;
        view2131297428.setOnClickListener(null);
        view2131297428 = null;
        view2131297431.setOnClickListener(null);
        view2131297431 = null;
        view2131297433.setOnClickListener(null);
        view2131297433 = null;
        view2131297434.setOnClickListener(null);
        view2131297434 = null;
        view2131297435.setOnClickListener(null);
        view2131297435 = null;
        view2131297436.setOnClickListener(null);
        view2131297436 = null;
        view2131297437.setOnClickListener(null);
        view2131297437 = null;
    }
}
