/*
 * Binds RegisterLoginActivity to its layout. Each view is found by id under a root view; seven are
 * stored on the activity, and five get a debounced listener that calls the activity's
 * onViewClicked(View). unbind clears those fields and listeners, and may run only once.
 */
package com.dalrilia.mryan.quanminzhibo.a_login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class RegisterLoginActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbound; unbind checks it to refuse a second call.
     */
    private RegisterLoginActivity target;

    /**
     * Held only for unbind, which removes each listener again.
     */
    private View view2131297321;
    private View view2131297325;
    private View view2131297326;
    private View view2131297327;
    private View view2131297328;

    @UiThread
    public RegisterLoginActivity_ViewBinding(RegisterLoginActivity target) {
        // Uses the window's decor view as root, so binding must come after the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterLoginActivity_ViewBinding(final RegisterLoginActivity target, View source) {
        this.target = target;

        View view;
        // The timer label is both a field and a click target, so it is looked up once and cast; a
        // missing id or a wrong type throws with the quoted description.
        view = Utils.findRequiredView(source, R.id.tv_register_timer, "field 'tvRegisterTimer' and method 'onViewClicked'");
        target.tvRegisterTimer = Utils.castView(view, R.id.tv_register_timer, "field 'tvRegisterTimer'", TextView.class);
        view2131297321 = view;
        // Repeat clicks are dropped until the current one is handled, and all five listeners
        // forward to one onViewClicked that must branch on the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three input fields are only stored, without a listener.
        target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
        target.etRegisterMessagenumber = Utils.findRequiredViewAsType(source, R.id.et_register_messagenumber, "field 'etRegisterMessagenumber'", EditText.class);
        target.etRegisterPasssword = Utils.findRequiredViewAsType(source, R.id.et_register_passsword, "field 'etRegisterPasssword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_register_phone, "field 'tvRegisterPhone' and method 'onViewClicked'");
        target.tvRegisterPhone = Utils.castView(view, R.id.tv_register_phone, "field 'tvRegisterPhone'", TextView.class);
        view2131297325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_atone_bt, "field 'tvRegisterAtoneBt' and method 'onViewClicked'");
        target.tvRegisterAtoneBt = Utils.castView(view, R.id.tv_register_atone_bt, "field 'tvRegisterAtoneBt'", TextView.class);
        view2131297326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_register_xieyi, "field 'llRegisterXieyi' and method 'onViewClicked'");
        target.llRegisterXieyi = Utils.castView(view, R.id.ll_register_xieyi, "field 'llRegisterXieyi'", LinearLayout.class);
        view2131297327 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back button has a handler but no field, so this saved reference is its only binding.
        view = Utils.findRequiredView(source, R.id.iv_regiseter_back, "method 'onViewClicked'");
        view2131297328 = view;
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
        RegisterLoginActivity target = this.target;
        // unbind may run once; the cleared target makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing fields and listeners drops every reference between the views and the activity,
        // so the activity can be collected.
        target.tvRegisterTimer = null;
        target.etRegisterPhone = null;
        target.etRegisterMessagenumber = null;
        target.etRegisterPasssword = null;
        target.tvRegisterPhone = null;
        target.tvRegisterAtoneBt = null;
        target.llRegisterXieyi = null;

        view2131297321.setOnClickListener(null);
        view2131297321 = null;
        view2131297325.setOnClickListener(null);
        view2131297325 = null;
        view2131297326.setOnClickListener(null);
        view2131297326 = null;
        view2131297327.setOnClickListener(null);
        view2131297327 = null;
        view2131297328.setOnClickListener(null);
        view2131297328 = null;
    }
}
