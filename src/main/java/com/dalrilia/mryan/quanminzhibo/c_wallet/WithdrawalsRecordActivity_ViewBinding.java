/*
 * Connects WithdrawalsRecordActivity's list, refresh layout and title fields to its layout and
 * sends taps on the back view to onViewClicked. unbind clears the fields and that listener and
 * throws on a second call.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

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

public class WithdrawalsRecordActivity_ViewBinding implements Unbinder {
    private WithdrawalsRecordActivity target;

    /**
     * Kept only so unbind can remove the listener, which captures the activity.
     */
    private View view2131297286;

    @UiThread
    public WithdrawalsRecordActivity_ViewBinding(WithdrawalsRecordActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawalsRecordActivity_ViewBinding(final WithdrawalsRecordActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Uses the same title and back ids as the recharge record screen, so this layout must
        // define recharge_record_title and recharge_record_back or binding throws
        // IllegalStateException.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.recharge_record_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.recharge_record_back, "method 'onViewClicked'");
        view2131297286 = view;
        // Debounced, so a double tap before the main thread runs again calls onViewClicked once.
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
        WithdrawalsRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target cleared first, a second unbind fails at the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.tvTitle = null;

        view2131297286.setOnClickListener(null);
        view2131297286 = null;
    }
}
