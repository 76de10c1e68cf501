/*
 * Wires PassWordLoginActivity to its layout. The constructor looks up each view by id under a root
 * view, stores the inputs and labels on the activity, and gives ten clickable views a debounced
 * listener that forwards to the activity's single onViewClicked(View). unbind undoes all of this
 * exactly once, clearing the activity's fields and detaching every listener so the views no longer
 * hold the activity. Binding has to happen after the activity's layout is in place, since every
 * lookup is required and fails on a missing view.
 */
package com.dalrilia.mryan.quanminzhibo.a_login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class PassWordLoginActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; null after unbind, which is how a second unbind is detected.
     */
    private PassWordLoginActivity target;

    /**
     * These ten fields keep the clickable views only so unbind can remove their listeners again;
     * nothing else reads them.
     */
    private View view2131297218;
    private View view2131297219;
    private View view2131297220;
    private View view2131297221;
    private View view2131297222;
    private View view2131297223;
    private View view2131297224;
    private View view2131297225;
    private View view2131297226;
    private View view2131297227;

    @UiThread
    public PassWordLoginActivity_ViewBinding(PassWordLoginActivity target) {
        // Searches the whole window from the decor view, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PassWordLoginActivity_ViewBinding(final PassWordLoginActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: found first, then cast into the activity's field where
        // there is one, then saved and given its listener.
        View view;
        // Views bound without a listener; the lookup throws with the quoted description when the
        // id is absent or the view has the wrong type.
        target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
        target.etLoginPasssword = Utils.findRequiredViewAsType(source, R.id.et_login_passsword, "field 'etLoginPasssword'", EditText.class);
        target.ivLoginOpenPs = Utils.findRequiredViewAsType(source, R.id.iv_login_openPs, "field 'ivLoginOpenPs'", ImageView.class);
        // A view that is both a field and a click target is looked up once with findRequiredView
        // and then cast, so a wrong type is reported under the field's name.
        view = Utils.findRequiredView(source, R.id.tv_login_message, "field 'tvLoginMessage' and method 'onViewClicked'");
        target.tvLoginMessage = Utils.castView(view, R.id.tv_login_message, "field 'tvLoginMessage'", TextView.class);
        view2131297218 = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every view forwards to the same onViewClicked, which has to tell them apart by
                // the view it receives.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_forgetps, "field 'tvLoginForgetps' and method 'onViewClicked'");
        target.tvLoginForgetps = Utils.castView(view, R.id.tv_login_forgetps, "field 'tvLoginForgetps'", TextView.class);
        view2131297219 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_atone_bt, "field 'tvLoginAtoneBt' and method 'onViewClicked'");
        target.tvLoginAtoneBt = Utils.castView(view, R.id.tv_login_atone_bt, "field 'tvLoginAtoneBt'", TextView.class);
        view2131297220 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_regest_bt, "field 'tvLoginRegestBt' and method 'onViewClicked'");
        target.tvLoginRegestBt = Utils.castView(view, R.id.tv_login_regest_bt, "field 'tvLoginRegestBt'", TextView.class);
        view2131297221 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_phone, "field 'tvLoginPhone' and method 'onViewClicked'");
        target.tvLoginPhone = Utils.castView(view, R.id.tv_login_phone, "field 'tvLoginPhone'", TextView.class);
        view2131297222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_wechat, "field 'ivLoginWechat' and method 'onViewClicked'");
        target.ivLoginWechat = Utils.castView(view, R.id.iv_login_wechat, "field 'ivLoginWechat'", ImageView.class);
        view2131297223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login_xieyi, "field 'llLoginXieyi' and method 'onViewClicked'");
        target.llLoginXieyi = Utils.castView(view, R.id.ll_login_xieyi, "field 'llLoginXieyi'", LinearLayout.class);
        view2131297224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last three views have a click handler but no field on the activity, so they are kept
        // only here.
        view = Utils.findRequiredView(source, R.id.tv_ip, "method 'onViewClicked'");
        view2131297225 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_wwe_bo, "method 'onViewClicked'");
        view2131297226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'onViewClicked'");
        view2131297227 = view;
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
        PassWordLoginActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the check above catches any later call.
        this.target = null;

        // Only the fields set in the constructor are cleared; the views themselves stay in the
        // layout.
        target.etLoginPhone = null;
        target.etLoginPasssword = null;
        target.ivLoginOpenPs = null;
        target.tvLoginMessage = null;
        target.tvLoginForgetps = null;
        target.tvLoginAtoneBt = null;
        target.tvLoginRegestBt = null;
        target.tvLoginPhone = null;
        target.ivLoginWechat = null;
        target.llLoginXieyi = null;

        // Listeners are removed because each one holds the activity; dropping them and the saved
        // views lets the activity be collected after unbind.
        view2131297218.setOnClickListener(null);
        view2131297218 = null;
        view2131297219.setOnClickListener(null);
        view2131297219 = null;
        view2131297220.setOnClickListener(null);
        view2131297220 = null;
        view2131297221.setOnClickListener(null);
        view2131297221 = null;
        view2131297222.setOnClickListener(null);
        view2131297222 = null;
        view2131297223.setOnClickListener(null);
        view2131297223 = null;
        view2131297224.setOnClickListener(null);
        view2131297224 = null;
        view2131297225.setOnClickListener(null);
        view2131297225 = null;
        view2131297226.setOnClickListener(null);
        view2131297226 = null;
        view2131297227.setOnClickListener(null);
        view2131297227 = null;
    }
}
