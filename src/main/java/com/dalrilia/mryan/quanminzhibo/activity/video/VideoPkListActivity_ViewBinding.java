/*
 * Connects VideoPkListActivity's annotated fields to views found under a source view, and routes
 * clicks on the back, share, avatar and PK views to onViewClicked through debouncing listeners.
 * The one-argument constructor uses the activity window's decor view as that source. Each
 * clickable view is also kept in a field, so unbind can remove its listener after clearing every
 * bound field on the activity. unbind works only once; a second call throws.
 */
package com.dalrilia.mryan.quanminzhibo.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class VideoPkListActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the bindings as already cleared.
     */
    private VideoPkListActivity target;

    /**
     * Holds the clickable view only so unbind can detach its listener; the other three fields
     * below serve the same purpose.
     */
    private View view2131297210;
    private View view2131297211;
    private View view2131297202;
    private View view2131297209;

    @UiThread
    public VideoPkListActivity_ViewBinding(VideoPkListActivity target) {
        // Looks up views from the whole window, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPkListActivity_ViewBinding(final VideoPkListActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails with the quoted description if the id is not in the layout, and
        // castView checks the view's type in the same way.
        view = Utils.findRequiredView(source, R.id.iv_video_pk_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_video_pk_back, "field 'mIvBack'", ImageView.class);
        view2131297210 = view;
        // The debouncing listener ignores rapid repeated taps before passing the click to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_video_pk_share, "field 'mIvShare' and method 'onViewClicked'");
        target.mIvShare = Utils.castView(view, R.id.iv_video_pk_share, "field 'mIvShare'", ImageView.class);
        view2131297211 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // No click handler is bound for this view, so no reference is kept for unbind.
        target.mIvVideoDel = Utils.findRequiredViewAsType(source, R.id.iv_video_del_icon, "field 'mIvVideoDel'", ImageView.class);

        target.mRlUserlayout = Utils.findRequiredViewAsType(source, R.id.rl_user_layout, "field 'mRlUserlayout'", RelativeLayout.class);
        target.mIvHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'mIvHeadBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_user_img, "field 'mIvUserImg' and method 'onViewClicked'");
        target.mIvUserImg = Utils.castView(view, R.id.iv_user_img, "field 'mIvUserImg'", RoundedImageView.class);
        view2131297202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mTvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mTvUserNickname'", TextView.class);
        target.mTvUserGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_user_good_num, "field 'mTvUserGoodNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_video_pk, "field 'mIvVideoPk' and method 'onViewClicked'");
        target.mIvVideoPk = Utils.castView(view, R.id.iv_video_pk, "field 'mIvVideoPk'", ImageView.class);
        view2131297209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRecyclerView'", RecyclerView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        VideoPkListActivity target = this.target;
        // Clearing target first makes any later unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mIvShare = null;
        target.mIvVideoDel = null;
        target.mRlUserlayout = null;
        target.mIvHeadBg = null;
        target.mIvUserImg = null;
        target.mTvUserNickname = null;
        target.mTvUserGoodNum = null;
        target.mIvVideoPk = null;

        target.appBarLayout = null;
        target.refreshLayout = null;
        target.mRecyclerView = null;

        // Detaching the listeners stops these views from holding the activity through the
        // anonymous listeners.
        view2131297210.setOnClickListener(null);
        view2131297210 = null;
        view2131297211.setOnClickListener(null);
        view2131297211 = null;
        view2131297202.setOnClickListener(null);
        view2131297202 = null;
        view2131297209.setOnClickListener(null);
        view2131297209 = null;
    }
}
