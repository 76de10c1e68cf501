/*
 * Binds a WelcomeActivity's pager, start button, splash image and skip text. Clicks on the start
 * button and the skip text go to the one onViewClicked(View), which must tell them apart by the
 * view it receives. The single-argument constructor searches the window's decor view, so the
 * content view must be set first. unbind works once and leaves all four fields null.
 */
package com.dalrilia.mryan.quanminzhibo.b_login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    private View view2131297466;
    private View view2131297468;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        target.splashViewpager = Utils.findRequiredViewAsType(source, R.id.splash_viewpager, "field 'splashViewpager'", ViewPager.class);
        // A view bound both as a field and for a click is looked up once and then cast to the
        // field's class, which throws if the layout uses another type.
        view = Utils.findRequiredView(source, R.id.btn_guide_start_experience, "field 'btnGuideStartExperience' and method 'onViewClicked'");
        target.btnGuideStartExperience = Utils.castView(view, R.id.btn_guide_start_experience, "field 'btnGuideStartExperience'", Button.class);
        view2131297466 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
        target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        view2131297468 = view;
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
        WelcomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind fail at the check above.
        this.target = null;

        target.splashViewpager = null;
        target.btnGuideStartExperience = null;
        target.ivSplash = null;
        target.mTvSkip = null;

        // Removes the listeners, whose anonymous classes hold the activity.
        view2131297466.setOnClickListener(null);
        view2131297466 = null;
        view2131297468.setOnClickListener(null);
        view2131297468 = null;
    }
}
