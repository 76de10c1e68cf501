/*
 * Binds every annotated view field of AShakeActivity by looking up its id in a root view, and
 * clears those fields again on unbind. The one-argument constructor uses the activity's decor view
 * as that root, so all 19 views must exist in the window's layout once setContentView has run.
 * After unbind the fields are null, which is why callers holding the activity should not touch the
 * views afterwards.
 */
package com.dalrilia.mryan.quanminzhibo.a_shake;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class AShakeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, which marks the binder as used.
   */
  private AShakeActivity target;

  @UiThread
  public AShakeActivity_ViewBinding(AShakeActivity target) {
    // Searches from the decor view, so the lookup covers the whole window content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AShakeActivity_ViewBinding(AShakeActivity target, View source) {
    this.target = target;

    // Each required lookup fails when the id is missing or the view has a different type, and the
    // quoted field description names the culprit in the error.
    target.loadingBackground = Utils.findRequiredViewAsType(source, R.id.loadingBackground, "field 'loadingBackground'", ConstraintLayout.class);
    target.loadingTv = Utils.findRequiredViewAsType(source, R.id.loadingTv, "field 'loadingTv'", TextView.class);
    target.loadingBtn = Utils.findRequiredViewAsType(source, R.id.loadingBtn, "field 'loadingBtn'", Button.class);
    target.firstBackground = Utils.findRequiredViewAsType(source, R.id.firstBackground, "field 'firstBackground'", ConstraintLayout.class);
    target.rewardBackground = Utils.findRequiredViewAsType(source, R.id.rewardBackground, "field 'rewardBackground'", ConstraintLayout.class);
    target.rewardImg = Utils.findRequiredViewAsType(source, R.id.rewardImg, "field 'rewardImg'", ImageView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.taskBackground = Utils.findRequiredViewAsType(source, R.id.taskBackground, "field 'taskBackground'", ConstraintLayout.class);
    target.moreImg = Utils.findRequiredViewAsType(source, R.id.moreImg, "field 'moreImg'", ImageView.class);
    target.taskTv = Utils.findRequiredViewAsType(source, R.id.taskTv, "field 'taskTv'", TextView.class);
    target.taskProgress = Utils.findRequiredViewAsType(source, R.id.taskProgress, "field 'taskProgress'", ProgressBar.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'progressTv'", TextView.class);
    target.progressTimesTv = Utils.findRequiredViewAsType(source, R.id.progressTimesTv, "field 'progressTimesTv'", TextView.class);
    target.taskBtn = Utils.findRequiredViewAsType(source, R.id.taskBtn, "field 'taskBtn'", Button.class);
    target.ruleBackground = Utils.findRequiredViewAsType(source, R.id.ruleBackground, "field 'ruleBackground'", ConstraintLayout.class);
    target.completeBackground = Utils.findRequiredViewAsType(source, R.id.completeBackground, "field 'completeBackground'", ConstraintLayout.class);
    target.shakeBtn = Utils.findRequiredViewAsType(source, R.id.shakeBtn, "field 'shakeBtn'", Button.class);
    target.noTaskBackground = Utils.findRequiredViewAsType(source, R.id.noTaskBackground, "field 'noTaskBackground'", ConstraintLayout.class);
    target.cancelImg = Utils.findRequiredViewAsType(source, R.id.cancelImg, "field 'cancelImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AShakeActivity target = this.target;
    // A second unbind throws, so each binder can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder no longer holds the
    // activity even though the fields below are nulled through a local copy.
    this.target = null;

    target.loadingBackground = null;
    target.loadingTv = null;
    target.loadingBtn = null;
    target.firstBackground = null;
    target.rewardBackground = null;
    target.rewardImg = null;
    target.moneyTv = null;
    target.taskBackground = null;
    target.moreImg = null;
    target.taskTv = null;
    target.taskProgress = null;
    target.progressTv = null;
    target.progressTimesTv = null;
    target.taskBtn = null;
    target.ruleBackground = null;
    target.completeBackground = null;
    target.shakeBtn = null;
    target.noTaskBackground = null;
    target.cancelImg = null;
  }
}
