/*
 * Connects ImportVideoActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view by id, casts it into the activity field, and routes clicks on
 * release and back through debouncing listeners to onViewClicked. unbind undoes this once by
 * clearing the fields and listeners; the stored view references are kept so those listeners can be
 * removed.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class ImportVideoActivity_ViewBinding implements Unbinder {
  private ImportVideoActivity target;

  private View tvReleaseView;
  private View backView;

  @UiThread
  public ImportVideoActivity_ViewBinding(ImportVideoActivity target) {
    // With only the activity given, views are searched in its window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImportVideoActivity_ViewBinding(final ImportVideoActivity target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.import_video_player, "field 'videoPlayer'", VideoPlayer.class);
    View view = Utils.findRequiredView(source, R.id.import_video_tv_release, "field 'tvRelease' and method 'onViewClicked'");
    target.tvRelease = Utils.castView(view, R.id.import_video_tv_release, "field 'tvRelease'", TextView.class);
    tvReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.import_video_et_title , "field 'etTitle'", EditText.class);
    target.etIntroduction = Utils.findRequiredViewAsType(source, R.id.import_video_et_introduction , "field 'etIntroduction'", EditText.class);
    // The back view has no field; only its click is bound, and the view is kept just so unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.import_video_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportVideoActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.tvRelease = null;
    target.etTitle = null;
    target.etIntroduction = null;

    tvReleaseView.setOnClickListener(null);
    tvReleaseView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
