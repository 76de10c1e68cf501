/*
 * Connects LiveFinishActivity to its layout. The constructor finds six display views (avatar,
 * name, background and three TextViews) and stores them in the activity. It then finds seven
 * clickable views and gives each a debouncing listener that calls the same onViewClicked(View)
 * with the clicked view, so the activity tells them apart by that view. unbind clears the six
 * fields and detaches all seven listeners; each stored click-view field exists only so that unbind
 * can reach it.
 */
package com.dalrilia.mryan.quanminzhibo.c_live_anchor;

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

public class LiveFinishActivity_ViewBinding implements Unbinder {
    private LiveFinishActivity target;

    private View view2131297129;
    private View view2131297130;
    private View view2131297131;
    private View view2131297132;
    private View view2131297133;
    private View view2131297134;
    private View view2131297135;

    @UiThread
    public LiveFinishActivity_ViewBinding(LiveFinishActivity target) {
        // Searches from the decor view, so this overload needs the content view already set; any
        // required id missing from the layout makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveFinishActivity_ViewBinding(final LiveFinishActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds the view and checks its class, so a layout change that
        // turns this into another view type fails here rather than later, when the view is used.
        target.finishAvatar = Utils.findRequiredViewAsType(source, R.id.finish_avatar, "field 'finishAvatar'", RoundedImageView.class);
        target.finishName = Utils.findRequiredViewAsType(source, R.id.finish_name, "field 'finishName'", TextView.class);
        target.finishBackground = Utils.findRequiredViewAsType(source, R.id.finish_background, "field 'finishBackground'", ImageView.class);
        target.tvTicket = Utils.findRequiredViewAsType(source, R.id.live_finish_tv_ticket, "field 'tvTicket'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.live_finish_tv_num, "field 'tvNum'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.live_finish_tv_time, "field 'tvTime'", TextView.class);
        // Click views are looked up without a cast because only their listener is needed; the View
        // is kept in a field for unbind.
        view = Utils.findRequiredView(source, R.id.finish_go_home, "method 'onViewClicked'");
        view2131297129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes p0, the clicked view, so that one handler in the activity serves all
                // seven click views.
                target.onViewClicked(p0);
            }
        });
        // Each click view gets its own listener instance, and DebouncingOnClickListener drops a
        // second tap that arrives before the first has been handled.
        view = Utils.findRequiredView(source, R.id.finish_delete, "method 'onViewClicked'");
        view2131297130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish_wechat, "method 'onViewClicked'");
        view2131297131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish_pyq, "method 'onViewClicked'");
        view2131297132 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish_qq, "method 'onViewClicked'");
        view2131297133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish_qzone, "method 'onViewClicked'");
        view2131297134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish_weibo, "method 'onViewClicked'");
        view2131297135 = view;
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
        // Reads target into a local first and then nulls the field, so a repeated unbind throws
        // while this call can still clear the activity's fields.
        LiveFinishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.finishAvatar = null;
        target.finishName = null;
        target.finishBackground = null;
        target.tvTicket = null;
        target.tvNum = null;
        target.tvTime = null;

        // Removing each listener drops the anonymous class's hold on the activity, since that
        // class captured target.
        view2131297129.setOnClickListener(null);
        view2131297129 = null;
        view2131297130.setOnClickListener(null);
        view2131297130 = null;
        view2131297131.setOnClickListener(null);
        view2131297131 = null;
        view2131297132.setOnClickListener(null);
        view2131297132 = null;
        view2131297133.setOnClickListener(null);
        view2131297133 = null;
        view2131297134.setOnClickListener(null);
        view2131297134 = null;
        view2131297135.setOnClickListener(null);
        view2131297135 = null;
    }
}
