/*
 * Connects NewEarningShareEarningsActivity's annotated fields to views in its layout and routes
 * clicks on five of them to onViewClicked. The constructor looks up each view by id and fails if
 * one is missing or of the wrong type. It keeps the clickable views so their listeners can be
 * detached later. unbind clears the activity's fields and those listeners, and may be called only
 * once.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.c_wallet.earning.view.NoSlideViewPager;
import com.dalrilia.mryan.quanminzhibo.c_wallet.earning.view.XTabLayout;

/**
 * Holds the activity until unbind; a null target marks the binding as already cleared.
 */
public class NewEarningShareEarningsActivity_ViewBinding implements Unbinder {
    private NewEarningShareEarningsActivity target;

    /**
     * Clickable views kept so unbind can remove their listeners after the activity's fields are
     * nulled.
     */
    private View earningBackView;
    private View rightIconView;
    private View shareView;
    private View earningCashView;
    private View changeView;

    @UiThread
    public NewEarningShareEarningsActivity_ViewBinding(NewEarningShareEarningsActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewEarningShareEarningsActivity_ViewBinding(final NewEarningShareEarningsActivity target, View source) {
        this.target = target;

        View view;
        // The description names the field and method and appears in the error raised when the view
        // is missing.
        view = Utils.findRequiredView(source, R.id.earning_back, "field 'earningBack' and method 'onViewClicked'");
        target.earningBack = Utils.castView(view, R.id.earning_back, "field 'earningBack'", TextView.class);
        earningBackView = view;
        // The debouncing listener drops further clicks until the main thread runs its next posted
        // task, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIcon' and method 'onViewClicked'");
        target.rightIcon = Utils.castView(view, R.id.right_icon, "field 'rightIcon'", ImageView.class);
        rightIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are looked up and cast in one step.
        target.fennevelTicket = Utils.findRequiredViewAsType(source, R.id.fennevel_ticket, "field 'fennevelTicket'", TextView.class);
        target.diamond = Utils.findRequiredViewAsType(source, R.id.diamond, "field 'diamond'", TextView.class);
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.earning_cash, "field 'earningCash' and method 'onViewClicked'");
        target.earningCash = Utils.castView(view, R.id.earning_cash, "field 'earningCash'", TextView.class);
        earningCashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.change, "field 'change' and method 'onViewClicked'");
        target.change = Utils.castView(view, R.id.change, "field 'change'", TextView.class);
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.notEnough = Utils.findRequiredViewAsType(source, R.id.not_enough, "field 'notEnough'", TextView.class);
        target.changeScale = Utils.findRequiredViewAsType(source, R.id.change_scale, "field 'changeScale'", TextView.class);
        target.remainingTicket = Utils.findRequiredViewAsType(source, R.id.remaining_ticket, "field 'remainingTicket'", TextView.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'tab'", XTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoSlideViewPager.class);
        target.numTicket = Utils.findRequiredViewAsType(source, R.id.num_ticket, "field 'numTicket'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewEarningShareEarningsActivity target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the check above catches any later call.
        this.target = null;

        target.earningBack = null;
        target.rightIcon = null;
        target.fennevelTicket = null;
        target.diamond = null;
        target.share = null;
        target.earningCash = null;
        target.change = null;
        target.notEnough = null;
        target.changeScale = null;
        target.remainingTicket = null;
        target.tab = null;
        target.viewPager = null;
        target.numTicket = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // click handlers, which capture target.
        earningBackView.setOnClickListener(null);
        earningBackView = null;
        rightIconView.setOnClickListener(null);
        rightIconView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        earningCashView.setOnClickListener(null);
        earningCashView = null;
        changeView.setOnClickListener(null);
        changeView = null;
    }
}
