package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.DraweeTextView;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    private View view2131297819;
    private View view2131297821;
    private View view2131297827;
    private View view2131297116;
    private View view2131297829;
    private View view2131297830;
    private View view2131297831;
    private View view2131297832;
    private View view2131297833;
    private View view2131297834;
    private View view2131297835;
    private View view2131297836;
    private View view2131297837;
    private View view2131297838;
    private View view2131297839;
    private View view2131297840;
    private View view2131297841;
    private View view2131297842;
    private View view2131297843;
    private View view2131297844;
    private View view2131297845;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        target.myHead = Utils.findRequiredViewAsType(source, R.id.mine_head, "field 'myHead'", QmzhImageView.class);
        target.myName = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'myName'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.mine_level, "field 'tvLevel'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mine_signature, "field 'tvSignature' and method 'onViewClicked'");
        target.tvSignature = Utils.castView(view, R.id.mine_signature, "field 'tvSignature'", TextView.class);
        view2131297819 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.myLiveId = Utils.findRequiredViewAsType(source, R.id.mine_live_id, "field 'myLiveId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mine_earning, "field 'tvEarning' and method 'onViewClicked'");
        target.tvEarning = Utils.castView(view, R.id.mine_earning, "field 'tvEarning'", TextView.class);
        view2131297821 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.myAttention = Utils.findRequiredViewAsType(source, R.id.mine_attention, "field 'myAttention'", TextView.class);
        target.myFans = Utils.findRequiredViewAsType(source, R.id.mine_fans, "field 'myFans'", TextView.class);
        target.mineFans1 = Utils.findRequiredViewAsType(source, R.id.mine_fans_1, "field 'mineFans1'", RoundedImageView.class);
        target.mineFans2 = Utils.findRequiredViewAsType(source, R.id.mine_fans_2, "field 'mineFans2'", RoundedImageView.class);
        target.mineFans3 = Utils.findRequiredViewAsType(source, R.id.mine_fans_3, "field 'mineFans3'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_myphone_close, "field 'llMyPhoneClose' and method 'onViewClicked'");
        target.llMyPhoneClose = Utils.castView(view, R.id.ll_myphone_close, "field 'llMyPhoneClose'", LinearLayout.class);
        view2131297827 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mPictrue_View = Utils.findRequiredViewAsType(source, R.id.picture_view, "field 'mPictrue_View'", DraweeTextView.class);
        view = Utils.findRequiredView(source, R.id.lv_progress, "field 'mProgressBar' and method 'onViewClicked'");
        target.mProgressBar = Utils.castView(view, R.id.lv_progress, "field 'mProgressBar'", ProgressBar.class);
        view2131297116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_head_layout, "method 'onViewClicked'");
        view2131297829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_user_level, "method 'onViewClicked'");
        view2131297830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_wallet, "method 'onViewClicked'");
        view2131297831 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_gift, "method 'onViewClicked'");
        view2131297832 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_attention_layout, "method 'onViewClicked'");
        view2131297833 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_fans_layout, "method 'onViewClicked'");
        view2131297834 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_generalize, "method 'onViewClicked'");
        view2131297835 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_assist, "method 'onViewClicked'");
        view2131297836 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_fans_ranking, "method 'onViewClicked'");
        view2131297837 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_family, "method 'onViewClicked'");
        view2131297838 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_setting, "method 'onViewClicked'");
        view2131297839 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_share, "method 'onViewClicked'");
        view2131297840 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_my_phone_close, "method 'onViewClicked'");
        view2131297841 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_pk, "method 'onViewClicked'");
        view2131297842 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_auth, "method 'onViewClicked'");
        view2131297843 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_dynamic, "method 'onViewClicked'");
        view2131297844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_chains, "method 'onViewClicked'");
        view2131297845 = view;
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
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myHead = null;
        target.myName = null;
        target.tvLevel = null;
        target.tvSignature = null;
        target.myLiveId = null;
        target.tvEarning = null;
        target.myAttention = null;
        target.myFans = null;
        target.mineFans1 = null;
        target.mineFans2 = null;
        target.mineFans3 = null;
        target.llMyPhoneClose = null;
        target.mPictrue_View = null;
        target.mProgressBar = null;

        view2131297819.setOnClickListener(null);
        view2131297819 = null;
        view2131297821.setOnClickListener(null);
        view2131297821 = null;
        view2131297827.setOnClickListener(null);
        view2131297827 = null;
        view2131297116.setOnClickListener(null);
        view2131297116 = null;
        view2131297829.setOnClickListener(null);
        view2131297829 = null;
        view2131297830.setOnClickListener(null);
        view2131297830 = null;
        view2131297831.setOnClickListener(null);
        view2131297831 = null;
        view2131297832.setOnClickListener(null);
        view2131297832 = null;
        view2131297833.setOnClickListener(null);
        view2131297833 = null;
        view2131297834.setOnClickListener(null);
        view2131297834 = null;
        view2131297835.setOnClickListener(null);
        view2131297835 = null;
        view2131297836.setOnClickListener(null);
        view2131297836 = null;
        view2131297837.setOnClickListener(null);
        view2131297837 = null;
        view2131297838.setOnClickListener(null);
        view2131297838 = null;
        view2131297839.setOnClickListener(null);
        view2131297839 = null;
        view2131297840.setOnClickListener(null);
        view2131297840 = null;
        view2131297841.setOnClickListener(null);
        view2131297841 = null;
        view2131297842.setOnClickListener(null);
        view2131297842 = null;
        view2131297843.setOnClickListener(null);
        view2131297843 = null;
        view2131297844.setOnClickListener(null);
        view2131297844 = null;
        view2131297845.setOnClickListener(null);
        view2131297845 = null;
    }
}
