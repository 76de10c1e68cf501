/*
 * Binds PublishActivity's layout to the activity. The constructor stores eleven views in the
 * activity's fields and gives nine views a debounced listener. All nine listeners call the one
 * click(View) method, so that method must tell the views apart by the View it is given. Every
 * lookup is required, so construction throws, naming the field or method, when an id is absent
 * under the root view. unbind must run once, when the views are no longer used; it clears both the
 * fields and the listeners, so neither side keeps the other alive.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class PublishActivity_ViewBinding implements Unbinder {
    private PublishActivity target;

    /**
     * One field per clickable view, kept only so unbind can remove its listener. Four of these
     * views are also stored in the activity and five are not.
     */
    private View view2131297269;
    private View view2131297270;
    private View view2131297272;
    private View view2131297273;
    private View view2131297280;
    private View view2131297281;
    private View view2131297282;
    private View view2131297283;
    private View view2131297284;

    @UiThread
    public PublishActivity_ViewBinding(PublishActivity target) {
        // The one-argument form searches the window's decor view, so it finds anything in the
        // window content. It must be called only after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishActivity_ViewBinding(final PublishActivity target, View source) {
        this.target = target;

        View view;
        // For a view that is both a field and a click target, one lookup serves both uses.
        // findRequiredView fails if the id is absent. castView then checks the view against
        // RelativeLayout before the field is set, so a layout change to another class fails here
        // rather than at first use.
        view = Utils.findRequiredView(source, R.id.rl_content, "field 'rl_content' and method 'click'");
        target.rl_content = Utils.castView(view, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
        view2131297269 = view;
        // DebouncingOnClickListener ignores further clicks, on this or any other debounced view,
        // until a re-enable posted to the main thread has run. A quick double tap therefore
        // reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'click'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view2131297270 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.iv_bitmap = Utils.findRequiredViewAsType(source, R.id.iv_bitmap, "field 'iv_bitmap'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_draft, "field 'll_draft' and method 'click'");
        target.ll_draft = Utils.castView(view, R.id.ll_draft, "field 'll_draft'", LinearLayout.class);
        view2131297272 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_publish, "field 'll_publish' and method 'click'");
        target.ll_publish = Utils.castView(view, R.id.ll_publish, "field 'll_publish'", LinearLayout.class);
        view2131297273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.iv_shoot_pk_img = Utils.findRequiredViewAsType(source, R.id.iv_shoot_pk_img, "field 'iv_shoot_pk_img'", ImageView.class);
        target.tv_shoot_pk = Utils.findRequiredViewAsType(source, R.id.tv_shoot_pk, "field 'tv_shoot_pk'", TextView.class);
        target.iv_shoot_chains_img = Utils.findRequiredViewAsType(source, R.id.iv_shoot_chains_img, "field 'iv_shoot_chains_img'", ImageView.class);
        target.tv_shoot_chains = Utils.findRequiredViewAsType(source, R.id.tv_shoot_chains, "field 'tv_shoot_chains'", TextView.class);
        target.et_say_something = Utils.findRequiredViewAsType(source, R.id.et_say_something, "field 'et_say_something'", EditText.class);
        // The field tv_map_addr is filled from the id tv_map_address; field and id names differ,
        // so search by the id when changing the layout.
        target.tv_map_addr = Utils.findRequiredViewAsType(source, R.id.tv_map_address, "field 'tv_map_addr'", TextView.class);
        // From here on the views get listeners but no activity field, so the only way the activity
        // sees them is the View passed to click.
        view = Utils.findRequiredView(source, R.id.ll_shoot_pk, "method 'click'");
        view2131297280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shoot_chains, "method 'click'");
        view2131297281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shoot_chains_tip, "method 'click'");
        view2131297282 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shoot_pk_tip, "method 'click'");
        view2131297283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_map, "method 'click'");
        view2131297284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishActivity target = this.target;
        // target is cleared before anything else, so a repeated unbind is caught by this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With the fields set to null, any use of these views after unbind fails with a
        // NullPointerException instead of reaching a layout that is no longer in use.
        target.rl_content = null;
        target.iv_back = null;
        target.iv_bitmap = null;
        target.ll_draft = null;
        target.ll_publish = null;
        target.iv_shoot_pk_img = null;
        target.tv_shoot_pk = null;
        target.iv_shoot_chains_img = null;
        target.tv_shoot_chains = null;
        target.et_say_something = null;
        target.tv_map_addr = null;

        // Each listener captures the activity, so removing it breaks the link from the view tree
        // back to the activity.
        view2131297269.setOnClickListener(null);
        view2131297269 = null;
        view2131297270.setOnClickListener(null);
        view2131297270 = null;
        view2131297272.setOnClickListener(null);
        view2131297272 = null;
        view2131297273.setOnClickListener(null);
        view2131297273 = null;
        view2131297280.setOnClickListener(null);
        view2131297280 = null;
        view2131297281.setOnClickListener(null);
        view2131297281 = null;
        view2131297282.setOnClickListener(null);
        view2131297282 = null;
        view2131297283.setOnClickListener(null);
        view2131297283 = null;
        view2131297284.setOnClickListener(null);
        view2131297284 = null;
    }
}
