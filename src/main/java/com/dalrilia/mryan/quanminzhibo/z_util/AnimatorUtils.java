/*
 * Runs short translation and scale animations on a given View through one lazily created shared
 * instance. The status field remembers whether the last move was upward (1) or downward (2), so
 * callers can choose the opposite move next. Status starts at 2 and is set as soon as a move
 * starts, not when it ends. After releaseInstance the next getInstance builds a fresh object, so
 * status is back to 2. The zoom methods leave status untouched.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * desc:  动画工具类
 */
public class AnimatorUtils {
    private static AnimatorUtils mAnimatorUtils;
    private int status;

    //1是向上，2是向下
    private AnimatorUtils() {
        this.status = 2;
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards until
     * releaseInstance clears it.
     */
    public static AnimatorUtils getInstance() {
        if (mAnimatorUtils == null) {
            mAnimatorUtils = new AnimatorUtils();
        }

        return mAnimatorUtils;
    }

    /**
     * 向上移动动画
     *
     * @param tv
     */
    public void upAnimation(final View tv) {
        // The X animator runs from 0 to 0, so only the Y animator moves the view; translationY is
        // in pixels relative to the layout position, so -150 lifts the view 150 px.
        ObjectAnimator tAnimX = ObjectAnimator.ofFloat(tv, "translationX", 0, 0);
        //向上偏移150
        ObjectAnimator tAnimY = ObjectAnimator.ofFloat(tv, "translationY", 0, -150);
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.playTogether(tAnimX, tAnimY); //设置动画
        animatorSet.setDuration(300);  //设置动画时间
        animatorSet.start(); //启动
        this.status = 1;
    }

    /**
     * 向下移动动画
     *
     * @param tv
     */
    public void downAnimation(final View tv) {
        ObjectAnimator tAnimX = ObjectAnimator.ofFloat(tv, "translationX", 0, 0);
        // Starts from -150 whatever the view's current offset is, so calling this without a prior
        // upAnimation makes the view jump up before sliding back to 0.
        ObjectAnimator tAnimY = ObjectAnimator.ofFloat(tv, "translationY", -150, 0);
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.playTogether(tAnimX, tAnimY); //设置动画
        animatorSet.setDuration(300);  //设置动画时间
        animatorSet.start(); //启动
        this.status = 2;
    }

    /**
     * 缩放动画（大到小）
     */
    public void zoomSAnimtion(final View tv) {
        // Shrinks both axes to 0 over 500 ms and leaves the view at zero scale; nothing here
        // restores it.
        ObjectAnimator zAnimX = ObjectAnimator.ofFloat(tv, "scaleX", 1, 0);
        ObjectAnimator zAnimY = ObjectAnimator.ofFloat(tv, "scaleY", 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.playTogether(zAnimX, zAnimY); //设置动画
        animatorSet.setDuration(500);  //设置动画时间
        animatorSet.start(); //启动
    }

    /**
     * 缩放动画 （1-2-1）
     */
    public void zoomBAnimtion(final View tv) {
        // With three values, each axis grows to double size in the first half and returns to
        // normal size by the end of the 500 ms.
        ObjectAnimator zAnimX = ObjectAnimator.ofFloat(tv, "scaleX", 1f, 2f, 1f);
        ObjectAnimator zAnimY = ObjectAnimator.ofFloat(tv, "scaleY", 1f, 2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.playTogether(zAnimX, zAnimY); //设置动画
        animatorSet.setDuration(500);  //设置动画时间
        animatorSet.start(); //启动
    }

    /**
     * 得到当前动画状态
     *
     * @return
     */
    public int getStatus() {
        return status;
    }

    public static void releaseInstance() {
        mAnimatorUtils = null;
    }
}
