/*
 * Connects ExchangeActivity's fields to the views of its layout and sends taps on the exchange
 * button, the back view and the record view to the activity's onViewClicked. The constructor does
 * every lookup and sets every listener at once, and unbind undoes both. After unbind the binding
 * cannot be used again.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; the click listeners capture it too.
     */
    private ExchangeActivity target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners, which hold the
     * activity through the captured target.
     */
    private View view2131297043;
    private View view2131297045;
    private View view2131297046;

    @UiThread
    public ExchangeActivity_ViewBinding(ExchangeActivity target) {
        // Looks views up from the window's decor view, so the whole window is searched, not only
        // the content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException, with the quoted text in its message,
        // when the id is absent under source or the view has another type, so a layout change
        // fails here at bind time.
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.exchange_account_money, "field 'tvMoney'", TextView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.exchange_et_account, "field 'etAccount'", EditText.class);
        target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.exchange_diamond, "field 'tvDiamond'", TextView.class);
        // tvExchange is both a field and a click target, so the view is found once, then cast for
        // the field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
        target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
        view2131297043 = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has run
        // again after the previous one, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same method with the tapped view, so the activity
                // tells them apart by that view.
                target.onViewClicked(p0);
            }
        });
        target.tvExchangeBl = Utils.findRequiredViewAsType(source, R.id.tv_change_bl, "field 'tvExchangeBl'", TextView.class);
        view = Utils.findRequiredView(source, R.id.exchange_back, "method 'onViewClicked'");
        view2131297045 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exchange_record, "method 'onViewClicked'");
        view2131297046 = view;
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
        ExchangeActivity target = this.target;
        // target is cleared before anything else, so a second call fails here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;
        target.etAccount = null;
        target.tvDiamond = null;
        target.tvExchange = null;
        target.tvExchangeBl = null;

        view2131297043.setOnClickListener(null);
        view2131297043 = null;
        view2131297045.setOnClickListener(null);
        view2131297045 = null;
        view2131297046.setOnClickListener(null);
        view2131297046 = null;
    }
}
