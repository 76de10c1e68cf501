/*
 * Butter Knife binder for VedioFragment: the constructor looks up the RecyclerView,
 * SmartRefreshLayout, RadioGroup, both RadioButtons and the two line views by id in the inflated
 * view and assigns each to the matching fragment field. The findRequiredView lookups throw when an
 * id is missing, and the typed ones also throw when the view has another type. unbind clears all
 * seven fields.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.vedio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VedioFragment_ViewBinding implements Unbinder {
  private VedioFragment target;

  @UiThread
  public VedioFragment_ViewBinding(VedioFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_fragment_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.video_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.video_rg_main, "field 'rgMain'", RadioGroup.class);
    target.btnRecommend = Utils.findRequiredViewAsType(source, R.id.title_tv_recommend, "field 'btnRecommend'", RadioButton.class);
    target.btnNewest = Utils.findRequiredViewAsType(source, R.id.title_tv_newest, "field 'btnNewest'", RadioButton.class);
    target.leftLine = Utils.findRequiredView(source, R.id.line_left, "field 'leftLine'");
    target.rightLine = Utils.findRequiredView(source, R.id.line_right, "field 'rightLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VedioFragment target = this.target;
    // Unbinding works once; a second call throws because target is already null, and the nulled
    // fields are what VedioFragment's callbacks check before using the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.rgMain = null;
    target.btnRecommend = null;
    target.btnNewest = null;
    target.leftLine = null;
    target.rightLine = null;
  }
}
