package com.dalrilia.mryan.quanminzhibo.b_user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserActivity_ViewBinding implements Unbinder {
    private UserActivity target;

    private View view2131297392;
    private View view2131297393;
    private View view2131297394;
    private View view2131297395;
    private View view2131297396;

    @UiThread
    public UserActivity_ViewBinding(UserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserActivity_ViewBinding(final UserActivity target, View source) {
        this.target = target;

        View view;
        target.userTitle = Utils.findRequiredViewAsType(source, R.id.user_title, "field 'userTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_back, "field 'userBack' and method 'onViewClicked'");
        target.userBack = Utils.castView(view, R.id.user_back, "field 'userBack'", TextView.class);
        view2131297392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_in_room, "field 'userInRoom' and method 'onViewClicked'");
        target.userInRoom = Utils.castView(view, R.id.user_in_room, "field 'userInRoom'", TextView.class);
        view2131297393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_private_msg, "field 'userPrivateMsg' and method 'onViewClicked'");
        target.userPrivateMsg = Utils.castView(view, R.id.user_private_msg, "field 'userPrivateMsg'", TextView.class);
        view2131297394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_follow, "field 'userFollow' and method 'onViewClicked'");
        target.userFollow = Utils.castView(view, R.id.user_follow, "field 'userFollow'", TextView.class);
        view2131297395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_share, "field 'userShare' and method 'onViewClicked'");
        target.userShare = Utils.castView(view, R.id.user_share, "field 'userShare'", TextView.class);
        view2131297396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userSrl = Utils.findRequiredViewAsType(source, R.id.user_srl, "field 'userSrl'", SmartRefreshLayout.class);
        target.userRv = Utils.findRequiredViewAsType(source, R.id.user_rv, "field 'userRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userTitle = null;
        target.userBack = null;
        target.userInRoom = null;
        target.userPrivateMsg = null;
        target.userFollow = null;
        target.userShare = null;
        target.userSrl = null;
        target.userRv = null;

        view2131297392.setOnClickListener(null);
        view2131297392 = null;
        view2131297393.setOnClickListener(null);
        view2131297393 = null;
        view2131297394.setOnClickListener(null);
        view2131297394 = null;
        view2131297395.setOnClickListener(null);
        view2131297395 = null;
        view2131297396.setOnClickListener(null);
        view2131297396 = null;
    }
}
