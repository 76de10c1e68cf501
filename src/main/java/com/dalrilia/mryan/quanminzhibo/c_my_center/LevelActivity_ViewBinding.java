/*
 * Connects LevelActivity's annotated fields and back-button click to views, and clears them again
 * on unbind. The constructor looks up each required view by id inside the source view and assigns
 * it to the target's package-private fields. It also keeps the back view so its listener can be
 * removed later.
 */
package com.dalrilia.mryan.quanminzhibo.c_my_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LevelActivity_ViewBinding implements Unbinder {
    private LevelActivity target;

    /**
     * Keeps the back view so unbind can detach its click listener.
     */
    private View view2131297384;

    @UiThread
    public LevelActivity_ViewBinding(LevelActivity target) {
        // The single-argument form uses the activity window's decor view as the root for the
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LevelActivity_ViewBinding(final LevelActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent under source or the view has another
        // type. The description string names the field in that error.
        target.lvHead = Utils.findRequiredViewAsType(source, R.id.level_iv_head, "field 'lvHead'", RoundedImageView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.level_tv_level, "field 'tvLevel'", TextView.class);
        target.lvExp = Utils.findRequiredViewAsType(source, R.id.lv_exp, "field 'lvExp'", TextView.class);
        target.lvProgress = Utils.findRequiredViewAsType(source, R.id.lv_progress, "field 'lvProgress'", ProgressBar.class);
        target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'tvCurrent'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'tvNext'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lv_back, "method 'onViewClicked'");
        view2131297384 = view;
        // DebouncingOnClickListener forwards to onViewClicked and ignores further clicks that
        // arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LevelActivity target = this.target;
        // target is cleared on the next line, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvHead = null;
        target.tvLevel = null;
        target.lvExp = null;
        target.lvProgress = null;
        target.tvCurrent = null;
        target.tvNext = null;

        // Detaching the listener drops the anonymous listener's reference to the activity.
        view2131297384.setOnClickListener(null);
        view2131297384 = null;
    }
}
