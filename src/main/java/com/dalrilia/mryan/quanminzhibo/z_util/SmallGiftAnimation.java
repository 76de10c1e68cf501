/*
 * Abstract base for the small-gift animation listeners, with all three callbacks empty, so a
 * subclass overrides only the ones it needs.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.view.animation.Animation;

/**
 * AnimationListener with empty methods, so the small-gift animations override only what they use.
 */
public abstract class SmallGiftAnimation implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
