/*
 * Plays an endless pulsing scale loop on one view. init waits for the first layout so the view's
 * size is known, then builds eight 200 ms ScaleAnimations pivoting on the view's centre and starts
 * the first. Each animation's end listener starts the next, and the eighth starts the first again,
 * giving a 1600 ms cycle that includes one larger 1.2 swell.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class MyScaleAnimation {
    private View animView;      //进行动画处理的View
    private ViewTreeObserver observer;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private ScaleAnimation anim1;
    private ScaleAnimation anim2;
    private ScaleAnimation anim3;
    private ScaleAnimation anim4;
    private ScaleAnimation anim5;
    private ScaleAnimation anim6;
    private ScaleAnimation anim7;
    private ScaleAnimation anim8;
    private int viewX, viewY;
    private boolean animationState;
    private final long duration = 200;
    private final float start = 1.0f;
    /**
     * Scale factors: start is the resting size, min is a 10% swell used by most steps, and max is
     * a 20% swell used only by anim6 and anim7.
     */
    private final float min = 1.1f;
    private final float max = 1.2f;

    public MyScaleAnimation() {
    }

    /*业务功能区*/

    //注册动画所作用的View
    public void init(View animView) {
        this.animView = animView;
        observer = animView.getViewTreeObserver();

        // The animations are built in this callback because getWidth and getHeight return 0 before
        // layout, which would put the pivot at the top-left corner.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //先初始化动画
                initAnim();
                /*开始播放动画*/
                startAnimation();
                // The observer is fetched again because a stored ViewTreeObserver can stop being
                // alive, and removing from a dead one throws; removing the listener makes this
                // setup run once.
                observer = animView.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(layoutListener);
            }
        };
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    //初始化(及重置)动画
    private void initAnim() {
        // Pivots are absolute pixels from the view's left and top, so a 300×120 view scales around
        // (150, 60); integer division drops the half pixel on odd sizes.
        viewX = animView.getWidth() / 2;
        viewY = animView.getHeight() / 2;

        // The scales run 1.1→1.0, 1.0→1.1, 1.1→1.0, 1.0→1.1, 1.1→1.0, 1.0→1.2, 1.2→1.0, 1.0→1.1,
        // so each step begins where the previous one ended and anim8 returns to anim1 at 1.1.
        anim1 = new ScaleAnimation(min, start, min, start, viewX, viewY);
        anim1.setDuration(duration);

        anim2 = new ScaleAnimation(start, min, start, min, viewX, viewY);
        anim2.setDuration(duration);

        anim3 = new ScaleAnimation(min, start, min, start, viewX, viewY);
        anim3.setDuration(duration);

        anim4 = new ScaleAnimation(start, min, start, min, viewX, viewY);
        anim4.setDuration(duration);

        anim5 = new ScaleAnimation(min, start, min, start, viewX, viewY);
        anim5.setDuration(duration);

        anim6 = new ScaleAnimation(start, max, start, max, viewX, viewY);
        anim6.setDuration(duration);

        anim7 = new ScaleAnimation(max, start, max, start, viewX, viewY);
        anim7.setDuration(duration);

        anim8 = new ScaleAnimation(start, min, start, min, viewX, viewY);
        anim8.setDuration(duration);

        addListener();
    }

    //为动画添加动画接听器,方便使动画连续播放
    private void addListener() {
        // Calling initAnim again replaces all eight animations and their listeners.
        anim1.setAnimationListener(new MyAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animView.startAnimation(anim2);
            }
        });
        anim2.setAnimationListener(new MyAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animView.startAnimation(anim3);
            }
        });
        anim3.setAnimationListener(new MyAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animView.startAnimation(anim4);
            }
        });
        anim4.setAnimationListener(new MyAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animView.startAnimation(anim5);
            }
        });
        anim5.setAnimationListener(new MyAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animView.startAnimation(anim6);
            }
        });
        anim6.setAnimationListener(new MyAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animView.startAnimation(anim7);
            }
        });
        anim7.setAnimationListener(new MyAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animView.startAnimation(anim8);
            }
        });
        anim8.setAnimationListener(new MyAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animView.startAnimation(anim1);
            }
        });
    }

    //开始播放动画
    private void startAnimation() {
        animationState = true;
        animView.startAnimation(anim1);
    }

    /**
     * Unlike init, this builds and starts the loop at once, so the pivot is centred only if the
     * view already has its size.
     */
    public void startAnim(View animView) {
        this.animView = animView;
        /*先初始化动画*/
        initAnim();
        /*开始播放动画*/
        startAnimation();
    }

    public void stopAnimation() {
        animationState = false;
    }


    /*工具及接口*/

    public abstract class MyAnimationEndListener implements Animation.AnimationListener {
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

}
