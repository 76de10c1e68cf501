/*
 * Attaches WBMobileBindingActivity to its layout. It fills seven activity fields (three EditText,
 * two TextView, one ImageView and one LinearLayout) and routes debounced clicks on five views to
 * onViewClicked(View). It uses the same ids and field names as the MobileBindingActivity binding;
 * only the lookup order differs. The five clicked views are kept in this object, because
 * binding_back and binding_skip exist nowhere else and unbind must remove their listeners. Bind on
 * the main thread after the layout is set, and unbind once.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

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

public class WBMobileBindingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind nulls it, and the next unbind then throws.
     */
    private WBMobileBindingActivity target;

    private View view2131297166;
    private View view2131297168;
    private View view2131297170;
    private View view2131297173;
    private View view2131297172;

    /**
     * Delegates with the decor view as root, which only contains the layout after the activity's
     * content view is set.
     */
    @UiThread
    public WBMobileBindingActivity_ViewBinding(WBMobileBindingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WBMobileBindingActivity_ViewBinding(final WBMobileBindingActivity target, View source) {
        this.target = target;

        View view;
        // Lookups throw at once, naming the quoted field, if the id is missing or the class
        // differs. A successful constructor therefore leaves every field non-null.
        target.bindingMobile = Utils.findRequiredViewAsType(source, R.id.binding_mobile, "field 'bindingMobile'", EditText.class);
        // binding_get_code is found once and then cast, so the TextView stored in bindingGetCode
        // is the same object that gets the listener.
        view = Utils.findRequiredView(source, R.id.binding_get_code, "field 'bindingGetCode' and method 'onViewClicked'");
        target.bindingGetCode = Utils.castView(view, R.id.binding_get_code, "field 'bindingGetCode'", TextView.class);
        view2131297166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same method with the clicked view, so its id decides
                // which action runs.
                target.onViewClicked(p0);
            }
        });
        target.bindingCode = Utils.findRequiredViewAsType(source, R.id.binding_code, "field 'bindingCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.binding_btn, "field 'tvBinding' and method 'onViewClicked'");
        target.tvBinding = Utils.castView(view, R.id.binding_btn, "field 'tvBinding'", TextView.class);
        view2131297168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // etBindLogintuxingEnumber and enumberLayout are plain fields with no click handling.
        target.etBindLogintuxingEnumber = Utils.findRequiredViewAsType(source, R.id.et_bind_logintuxing_enumber, "field 'etBindLogintuxingEnumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_bind_login_tuxing, "field 'tvBindLoginTuxing' and method 'onViewClicked'");
        target.tvBindLoginTuxing = Utils.castView(view, R.id.tv_bind_login_tuxing, "field 'tvBindLoginTuxing'", ImageView.class);
        view2131297170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.enumberLayout = Utils.findRequiredViewAsType(source, R.id.enumber_bind_layout, "field 'enumberLayout'", LinearLayout.class);
        // binding_back and binding_skip are click-only; this binding holds their only references.
        view = Utils.findRequiredView(source, R.id.binding_back, "method 'onViewClicked'");
        view2131297173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.binding_skip, "method 'onViewClicked'");
        view2131297172 = view;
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
        WBMobileBindingActivity target = this.target;
        // Guards against a double unbind, since the line after it clears target on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is nulled so the activity stops referencing views it should no longer use
        // once unbound.
        target.bindingMobile = null;
        target.bindingGetCode = null;
        target.bindingCode = null;
        target.tvBinding = null;
        target.etBindLogintuxingEnumber = null;
        target.tvBindLoginTuxing = null;
        target.enumberLayout = null;

        // Clearing listeners drops the anonymous classes holding the activity; the binding's own
        // view references are nulled too.
        view2131297166.setOnClickListener(null);
        view2131297166 = null;
        view2131297168.setOnClickListener(null);
        view2131297168 = null;
        view2131297170.setOnClickListener(null);
        view2131297170 = null;
        view2131297173.setOnClickListener(null);
        view2131297173 = null;
        view2131297172.setOnClickListener(null);
        view2131297172 = null;
    }
}
