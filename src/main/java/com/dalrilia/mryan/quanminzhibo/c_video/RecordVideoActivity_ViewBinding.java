/*
 * Connects RecordVideoActivity's fields and click handling to the views of its layout. The
 * constructor looks up each required id in the source view, checks its type and stores it on the
 * activity. For each of the sixteen clickable ids it also keeps the view in a private field and
 * installs a DebouncingOnClickListener that forwards to target.onViewClicked. Because all sixteen
 * buttons share that one handler, it must tell them apart by the view it receives. unbind undoes
 * all of this: it nulls the activity fields, removes every listener and drops the kept views, and
 * it may run only once per binding.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.CountsProgressBar;
import com.dalrilia.mryan.quanminzhibo.u_view.MusicScrollView;
import com.dalrilia.mryan.quanminzhibo.u_view.MusicView;
import com.dalrilia.mryan.quanminzhibo.view.RecordVideoView;
import com.meicam.sdk.NvsLiveWindow;

public class RecordVideoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is also how a second unbind is
   * detected.
   */
  private RecordVideoActivity target;

  /**
   * Clickable views are kept here only so that unbind can remove their listeners. Back and
   * stickers have an entry here but no matching field on the activity.
   */
  private View overturnView;
  private View flashLightView;
  private View setView;
  private View nextView;
  private View filterView;
  private View musicTextView;
  private View delayedView;
  private View deleteView;
  private View startView;
  private View cancelView;
  private View speedView;
  private View selectedMusicView;
  private View ivCancelView;
  private View okView;
  private View backView;
  private View stickersView;

  @UiThread
  public RecordVideoActivity_ViewBinding(RecordVideoActivity target) {
    // Binding against the window's decor view lets every view in the activity's content be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordVideoActivity_ViewBinding(final RecordVideoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is first fetched untyped so it can get a listener and
    // then cast for the field.
    View view;
    target.mLiveWindow = Utils.findRequiredViewAsType(source, R.id.record_video_liveWindow, "field 'mLiveWindow'", NvsLiveWindow.class);
    target.recordVideoRelative = Utils.findRequiredViewAsType(source, R.id.record_video_relative, "field 'recordVideoRelative'", RelativeLayout.class);
    target.recordVideoGrid = Utils.findRequiredViewAsType(source, R.id.record_video_grid, "field 'recordVideoGrid'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.record_video_overturn, "field 'ivOverturn' and method 'onViewClicked'");
    target.ivOverturn = Utils.castView(view, R.id.record_video_overturn, "field 'ivOverturn'", TextView.class);
    overturnView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked must tell the buttons apart by it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_video_flashlight, "field 'ivFlashLight' and method 'onViewClicked'");
    target.ivFlashLight = Utils.castView(view, R.id.record_video_flashlight, "field 'ivFlashLight'", TextView.class);
    flashLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_video_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.record_video_set, "field 'ivSet'", ImageView.class);
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_video_tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.record_video_tv_next, "field 'tvNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_video_filter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.record_video_filter, "field 'tvFilter'", TextView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_video_music, "field 'tvMusic' and method 'onViewClicked'");
    target.tvMusic = Utils.castView(view, R.id.record_video_music, "field 'tvMusic'", TextView.class);
    musicTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_video_delayed, "field 'tvDelayed' and method 'onViewClicked'");
    target.tvDelayed = Utils.castView(view, R.id.record_video_delayed, "field 'tvDelayed'", TextView.class);
    delayedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The guide layout and the speed options are bound without listeners; this class gives them no
    // click handling.
    target.rlLead = Utils.findRequiredViewAsType(source, R.id.record_video_rl_lead, "field 'rlLead'", RelativeLayout.class);
    target.tvVerySlow = Utils.findRequiredViewAsType(source, R.id.record_video_veryslow, "field 'tvVerySlow'", TextView.class);
    target.tvSlow = Utils.findRequiredViewAsType(source, R.id.record_video_slow, "field 'tvSlow'", TextView.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.record_video_normal, "field 'tvNormal'", TextView.class);
    target.tvFast = Utils.findRequiredViewAsType(source, R.id.record_video_fast, "field 'tvFast'", TextView.class);
    target.tvVeryFast = Utils.findRequiredViewAsType(source, R.id.record_video_veryfast, "field 'tvVeryFast'", TextView.class);
    target.llSpeed = Utils.findRequiredViewAsType(source, R.id.record_video_ll_speed, "field 'llSpeed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.record_video_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.record_video_delete, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_video_start, "field 'ivStart' and method 'onViewClicked'");
    // The start button must be a RecordVideoView in the layout, or the cast fails during binding.
    target.ivStart = Utils.castView(view, R.id.record_video_start, "field 'ivStart'", RecordVideoView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recordRotate = Utils.findRequiredViewAsType(source, R.id.record_rotate, "field 'recordRotate'", ImageView.class);
    target.recordRotateView = Utils.findRequiredViewAsType(source, R.id.record_rotate_view, "field 'recordRotateView'", RelativeLayout.class);
    target.tvDelayedNum = Utils.findRequiredViewAsType(source, R.id.record_video_delayed_num, "field 'tvDelayedNum'", TextView.class);
    // The record_cancel id is bound to mCancelView, a TextView, and is separate from the iv_cancel
    // image bound further down.
    view = Utils.findRequiredView(source, R.id.record_cancel, "field 'mCancelView' and method 'onViewClicked'");
    target.mCancelView = Utils.castView(view, R.id.record_cancel, "field 'mCancelView'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_video_speed, "field 'mRecord_SpeedView' and method 'onViewClicked'");
    target.mRecord_SpeedView = Utils.castView(view, R.id.record_video_speed, "field 'mRecord_SpeedView'", TextView.class);
    speedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_selected_music, "field 'mRecord_SelectedView' and method 'onViewClicked'");
    target.mRecord_SelectedView = Utils.castView(view, R.id.record_selected_music, "field 'mRecord_SelectedView'", TextView.class);
    selectedMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The upload text, status bar, progress bar and music panel views are plain lookups with no
    // listeners.
    target.mRecord_UploadView = Utils.findRequiredViewAsType(source, R.id.record_video_upload, "field 'mRecord_UploadView'", TextView.class);
    target.mRecord_Status = Utils.findRequiredViewAsType(source, R.id.record_status, "field 'mRecord_Status'", LinearLayout.class);
    target.countsProgressBar = Utils.findRequiredViewAsType(source, R.id.counts_progressbar, "field 'countsProgressBar'", CountsProgressBar.class);
    target.music_scroll = Utils.findRequiredViewAsType(source, R.id.music_scroll, "field 'music_scroll'", MusicScrollView.class);
    target.music_view = Utils.findRequiredViewAsType(source, R.id.music_view, "field 'music_view'", MusicView.class);
    target.music_rl = Utils.findRequiredViewAsType(source, R.id.music_rl, "field 'music_rl'", RelativeLayout.class);
    target.img_musicIcon = Utils.findRequiredViewAsType(source, R.id.img_musicIcon, "field 'img_musicIcon'", ImageView.class);
    target.tv_musicname = Utils.findRequiredViewAsType(source, R.id.tv_musicname, "field 'tv_musicname'", TextView.class);
    target.tv_singer = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'tv_singer'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.rl_cover_bt = Utils.findRequiredViewAsType(source, R.id.rl_cover_bt, "field 'rl_cover_bt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onViewClicked'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ok, "field 'iv_ok' and method 'onViewClicked'");
    target.iv_ok = Utils.castView(view, R.id.iv_ok, "field 'iv_ok'", ImageView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and stickers are registered only for clicks, so the description names the method and no
    // field.
    view = Utils.findRequiredView(source, R.id.record_video_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_video_stickers, "method 'onViewClicked'");
    stickersView = view;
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
    // Copying to a local and checking for null first makes a second unbind throw before any field
    // is touched.
    RecordVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views, so they no longer point into the
    // released layout.
    target.mLiveWindow = null;
    target.recordVideoRelative = null;
    target.recordVideoGrid = null;
    target.ivOverturn = null;
    target.ivFlashLight = null;
    target.ivSet = null;
    target.tvNext = null;
    target.tvFilter = null;
    target.tvMusic = null;
    target.tvDelayed = null;
    target.rlLead = null;
    target.tvVerySlow = null;
    target.tvSlow = null;
    target.tvNormal = null;
    target.tvFast = null;
    target.tvVeryFast = null;
    target.llSpeed = null;
    target.ivDelete = null;
    target.ivStart = null;
    target.recordRotate = null;
    target.recordRotateView = null;
    target.tvDelayedNum = null;
    target.mCancelView = null;
    target.mRecord_SpeedView = null;
    target.mRecord_SelectedView = null;
    target.mRecord_UploadView = null;
    target.mRecord_Status = null;
    target.countsProgressBar = null;
    target.music_scroll = null;
    target.music_view = null;
    target.music_rl = null;
    target.img_musicIcon = null;
    target.tv_musicname = null;
    target.tv_singer = null;
    target.tv_start = null;
    target.tv_end = null;
    target.rl_cover_bt = null;
    target.iv_cancel = null;
    target.iv_ok = null;

    // Each listener is removed before its view is dropped. The listeners capture target, so
    // removing them ends the views' link back to the activity.
    overturnView.setOnClickListener(null);
    overturnView = null;
    flashLightView.setOnClickListener(null);
    flashLightView = null;
    setView.setOnClickListener(null);
    setView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    musicTextView.setOnClickListener(null);
    musicTextView = null;
    delayedView.setOnClickListener(null);
    delayedView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    startView.setOnClickListener(null);
    startView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    speedView.setOnClickListener(null);
    speedView = null;
    selectedMusicView.setOnClickListener(null);
    selectedMusicView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
    stickersView.setOnClickListener(null);
    stickersView = null;
  }
}
