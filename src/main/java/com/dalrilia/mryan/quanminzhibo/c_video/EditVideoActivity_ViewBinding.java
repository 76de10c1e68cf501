/*
 * Binds EditVideoActivity to its layout. The constructor writes 32 typed views into the activity's
 * fields and puts debouncing click listeners on 21 views, all of which call the one
 * onViewClicked(View) with the clicked view. Those views cover a cover-editing bar, a music
 * trimming panel with custom MusicView and MusicScrollView, an NvsLiveWindow preview, editing
 * tabs, title and introduction inputs, and save and release actions. Every clicked view is also
 * kept in this object's fields, so unbind can remove all 21 listeners after nulling the 32
 * activity fields. Construct on the main thread after the layout is set, and call unbind only
 * once.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.MusicScrollView;
import com.dalrilia.mryan.quanminzhibo.u_view.MusicView;
import com.meicam.sdk.NvsLiveWindow;

public class EditVideoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null value means the binding has
     * already been released.
     */
    private EditVideoActivity target;

    /**
     * These 21 fields hold every view given a listener. Five of them (edit_video_back,
     * edit_video_cover, edit_video_tv_save_draft, edit_video_tv_release and tv_cut_music_ok) are
     * never stored on the activity, so without these fields unbind could not reach them.
     */
    private View view2131297005;
    private View view2131297006;
    private View view2131297010;
    private View view2131297011;
    private View view2131297017;
    private View view2131297018;
    private View view2131297019;
    private View view2131297021;
    private View view2131297022;
    private View view2131297023;
    private View view2131297024;
    private View view2131297025;
    private View view2131297026;
    private View view2131297027;
    private View view2131297028;
    private View view2131297033;
    private View view2131297035;
    private View view2131297036;
    private View view2131297037;
    private View view2131297038;
    private View view2131297039;

    /**
     * Searches from the decor view, so the activity's content view must already be inflated;
     * otherwise the first required lookup throws.
     */
    @UiThread
    public EditVideoActivity_ViewBinding(EditVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditVideoActivity_ViewBinding(final EditVideoActivity target, View source) {
        // target is captured by every listener below through the final parameter. Each listener
        // therefore holds the activity until unbind removes it.
        this.target = target;

        View view;
        // A required lookup throws, naming the quoted field, if the id is missing or the view is
        // of another class. If the constructor returns, none of the activity's bound fields is
        // null.
        target.img_musicIcon = Utils.findRequiredViewAsType(source, R.id.img_musicIcon, "field 'img_musicIcon'", ImageView.class);
        target.rl_cover_bt = Utils.findRequiredViewAsType(source, R.id.rl_cover_bt, "field 'rl_cover_bt'", RelativeLayout.class);
        // Views that are both fields and click targets are found as a plain View, cast to the
        // field's type, saved here and then given a listener. The object clicked is thus the same
        // one the activity holds.
        view = Utils.findRequiredView(source, R.id.iv_cover_ok, "field 'iv_cover_ok' and method 'onViewClicked'");
        target.iv_cover_ok = Utils.castView(view, R.id.iv_cover_ok, "field 'iv_cover_ok'", TextView.class);
        view2131297005 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The debouncing listener drops rapid repeat clicks and passes the view on.
                // onViewClicked must branch on that view's id to tell the 21 sources apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cover_cancel, "field 'iv_cover_cancel' and method 'onViewClicked'");
        target.iv_cover_cancel = Utils.castView(view, R.id.iv_cover_cancel, "field 'iv_cover_cancel'", TextView.class);
        view2131297006 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rl_cover_top, tv_musicname and tv_singer are display-only; they get fields but no click
        // handling.
        target.rl_cover_top = Utils.findRequiredViewAsType(source, R.id.rl_cover_top, "field 'rl_cover_top'", RelativeLayout.class);
        target.tv_musicname = Utils.findRequiredViewAsType(source, R.id.tv_musicname, "field 'tv_musicname'", TextView.class);
        target.tv_singer = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'tv_singer'", TextView.class);
        // iv_cancel and iv_ok are ImageViews, while iv_cover_ok and iv_cover_cancel above are
        // TextViews. A layout change must keep these classes, or castView throws at bind time.
        view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onViewClicked'");
        target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
        view2131297010 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ok, "field 'iv_ok' and method 'onViewClicked'");
        target.iv_ok = Utils.castView(view, R.id.iv_ok, "field 'iv_ok'", ImageView.class);
        view2131297011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The music panel views include the custom MusicView and MusicScrollView. Their classes
        // are checked on cast, so replacing them in the layout with another view class fails here.
        target.music_rl = Utils.findRequiredViewAsType(source, R.id.music_rl, "field 'music_rl'", RelativeLayout.class);
        target.music_view = Utils.findRequiredViewAsType(source, R.id.music_view, "field 'music_view'", MusicView.class);
        target.music_scroll = Utils.findRequiredViewAsType(source, R.id.music_scroll, "field 'music_scroll'", MusicScrollView.class);
        target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
        target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
        // The id eidt_video_topic and the field tvVideoTopic are named differently. A rename in
        // the layout has to be matched in this lookup and in the cast below, which uses the same
        // id.
        view = Utils.findRequiredView(source, R.id.eidt_video_topic, "field 'tvVideoTopic' and method 'onViewClicked'");
        target.tvVideoTopic = Utils.castView(view, R.id.eidt_video_topic, "field 'tvVideoTopic'", TextView.class);
        view2131297017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select_music, "field 'iv_select_music' and method 'onViewClicked'");
        target.iv_select_music = Utils.castView(view, R.id.iv_select_music, "field 'iv_select_music'", ImageView.class);
        view2131297018 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cut_music, "field 'tv_cut_music' and method 'onViewClicked'");
        target.tv_cut_music = Utils.castView(view, R.id.tv_cut_music, "field 'tv_cut_music'", TextView.class);
        view2131297019 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_select_music_name = Utils.findRequiredViewAsType(source, R.id.tv_select_music_name, "field 'tv_select_music_name'", TextView.class);
        // tv_volume is both stored and clickable, like the tabs further down. The activity
        // receives the same TextView in the field and in the click callback.
        view = Utils.findRequiredView(source, R.id.tv_volume, "field 'tv_volume' and method 'onViewClicked'");
        target.tv_volume = Utils.castView(view, R.id.tv_volume, "field 'tv_volume'", TextView.class);
        view2131297021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The preview surface mLiveWindow is itself a click target, so taps on the video reach
        // onViewClicked with this view as the argument.
        view = Utils.findRequiredView(source, R.id.edit_video_liveWindow, "field 'mLiveWindow' and method 'onViewClicked'");
        target.mLiveWindow = Utils.castView(view, R.id.edit_video_liveWindow, "field 'mLiveWindow'", NvsLiveWindow.class);
        view2131297022 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // editVideoPlay is the play control image; its clicks go through the same shared handler
        // as every other view here.
        view = Utils.findRequiredView(source, R.id.edit_video_play, "field 'editVideoPlay' and method 'onViewClicked'");
        target.editVideoPlay = Utils.castView(view, R.id.edit_video_play, "field 'editVideoPlay'", ImageView.class);
        view2131297023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The five editing tabs (cut, effect, filter, voice changer, volume) follow the same find,
        // cast, save and listen sequence. Each one is both an activity field and a listener
        // source.
        view = Utils.findRequiredView(source, R.id.edit_video_cut, "field 'edit_video_cut' and method 'onViewClicked'");
        target.edit_video_cut = Utils.castView(view, R.id.edit_video_cut, "field 'edit_video_cut'", TextView.class);
        view2131297024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_video_effect, "field 'edit_video_effect' and method 'onViewClicked'");
        target.edit_video_effect = Utils.castView(view, R.id.edit_video_effect, "field 'edit_video_effect'", TextView.class);
        view2131297025 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_video_filter, "field 'edit_video_filter' and method 'onViewClicked'");
        target.edit_video_filter = Utils.castView(view, R.id.edit_video_filter, "field 'edit_video_filter'", TextView.class);
        view2131297026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_video_voice_changer, "field 'edit_video_voice_changer' and method 'onViewClicked'");
        target.edit_video_voice_changer = Utils.castView(view, R.id.edit_video_voice_changer, "field 'edit_video_voice_changer'", TextView.class);
        view2131297027 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_video_volume, "field 'edit_video_volume' and method 'onViewClicked'");
        target.edit_video_volume = Utils.castView(view, R.id.edit_video_volume, "field 'edit_video_volume'", TextView.class);
        view2131297028 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two text inputs and the two layouts are read or laid out by the activity but have no
        // listener, so unbind only nulls them.
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.edit_video_et_title, "field 'etTitle'", EditText.class);
        target.etIntroduction = Utils.findRequiredViewAsType(source, R.id.edit_video_et_introduction, "field 'etIntroduction'", EditText.class);
        target.videoRela = Utils.findRequiredViewAsType(source, R.id.edit_video_rela, "field 'videoRela'", RelativeLayout.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.edit_video_layout, "field 'rlMain'", RelativeLayout.class);
        // record_video_tv_next is stored and clickable; its listener is one of the 21 removed in
        // unbind.
        view = Utils.findRequiredView(source, R.id.record_video_tv_next, "field 'record_video_tv_next' and method 'onViewClicked'");
        target.record_video_tv_next = Utils.castView(view, R.id.record_video_tv_next, "field 'record_video_tv_next'", TextView.class);
        view2131297033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.videoLinear = Utils.findRequiredViewAsType(source, R.id.edit_video_linear, "field 'videoLinear'", LinearLayout.class);
        // From here the views are click-only: back, cover, save draft, release and the music-cut
        // confirm. This binding keeps their only references.
        view = Utils.findRequiredView(source, R.id.edit_video_back, "method 'onViewClicked'");
        view2131297035 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_video_cover, "method 'onViewClicked'");
        view2131297036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_video_tv_save_draft, "method 'onViewClicked'");
        view2131297037 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_video_tv_release, "method 'onViewClicked'");
        view2131297038 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cut_music_ok, "method 'onViewClicked'");
        view2131297039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses overriding this method must call it, as marked, so every field and listener set
     * in the constructor is released.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditVideoActivity target = this.target;
        // Throws on a repeated call, because the next line nulls target during the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 32 activity fields are nulled; none depends on another, so their order has no
        // effect.
        target.img_musicIcon = null;
        target.rl_cover_bt = null;
        target.iv_cover_ok = null;
        target.iv_cover_cancel = null;
        target.rl_cover_top = null;
        target.tv_musicname = null;
        target.tv_singer = null;
        target.iv_cancel = null;
        target.iv_ok = null;
        target.music_rl = null;
        target.music_view = null;
        target.music_scroll = null;
        target.tv_start = null;
        target.tv_end = null;
        target.tvVideoTopic = null;
        target.iv_select_music = null;
        target.tv_cut_music = null;
        target.tv_select_music_name = null;
        target.tv_volume = null;
        target.mLiveWindow = null;
        target.editVideoPlay = null;
        target.edit_video_cut = null;
        target.edit_video_effect = null;
        target.edit_video_filter = null;
        target.edit_video_voice_changer = null;
        target.edit_video_volume = null;
        target.etTitle = null;
        target.etIntroduction = null;
        target.videoRela = null;
        target.rlMain = null;
        target.record_video_tv_next = null;
        target.videoLinear = null;

        // Removing each listener drops the anonymous class capturing the activity, then the
        // binding's own reference is cleared, for all 21 clicked views.
        view2131297005.setOnClickListener(null);
        view2131297005 = null;
        view2131297006.setOnClickListener(null);
        view2131297006 = null;
        view2131297010.setOnClickListener(null);
        view2131297010 = null;
        view2131297011.setOnClickListener(null);
        view2131297011 = null;
        view2131297017.setOnClickListener(null);
        view2131297017 = null;
        view2131297018.setOnClickListener(null);
        view2131297018 = null;
        view2131297019.setOnClickListener(null);
        view2131297019 = null;
        view2131297021.setOnClickListener(null);
        view2131297021 = null;
        view2131297022.setOnClickListener(null);
        view2131297022 = null;
        view2131297023.setOnClickListener(null);
        view2131297023 = null;
        view2131297024.setOnClickListener(null);
        view2131297024 = null;
        view2131297025.setOnClickListener(null);
        view2131297025 = null;
        view2131297026.setOnClickListener(null);
        view2131297026 = null;
        view2131297027.setOnClickListener(null);
        view2131297027 = null;
        view2131297028.setOnClickListener(null);
        view2131297028 = null;
        view2131297033.setOnClickListener(null);
        view2131297033 = null;
        view2131297035.setOnClickListener(null);
        view2131297035 = null;
        view2131297036.setOnClickListener(null);
        view2131297036 = null;
        view2131297037.setOnClickListener(null);
        view2131297037 = null;
        view2131297038.setOnClickListener(null);
        view2131297038 = null;
        // tv_cut_music_ok is last, matching the constructor's wiring order; every view given a
        // listener there is released here.
        view2131297039.setOnClickListener(null);
        view2131297039 = null;
    }
}
