/*
 * Static helpers that start view animations for a video screen: a spinning disc icon, a marquee
 * song title, a double-tap heart, a play-button zoom and fade, a bottom bar slide, a live badge
 * and a like-icon flip. Several defer their work to the view's next global layout through a
 * one-shot OnGlobalLayoutListener that removes itself, so the work runs once per call. The heart
 * and like effects chain their steps through AnimationListener callbacks and a Handler delay. The
 * bottom bar keeps its last state in the view's tag, so repeated calls with the same state do
 * nothing.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.MyScaleAnimation;

import java.util.Random;

public class VideoAnimationUtils {

    /**
     * 唱片 音符icon
     * @param v
     */
    public static void musicIconAnim(final ImageView v) {
        // The rotation starts only after the next layout pass. The listener removes itself first,
        // so later layouts do not start a second rotation.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);
                rotate.setDuration(5000);
                // -1 is Animation.INFINITE, so the icon keeps turning at one turn per 5000 ms
                // until its animation is cleared.
                rotate.setRepeatCount(-1);
                v.startAnimation(rotate);
            }
        });
    }

    public static void songMarqueeAnim(final TextView v) {
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // startMarqueeAnim changes the layout params, which causes another layout. That
                // second layout does not repeat the work because the listener is removed right
                // after.
                startMarqueeAnim(v);
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private static void startMarqueeAnim(TextView v) {
        // Casting the context to Activity means the TextView must belong to an Activity context,
        // or this throws ClassCastException.
        WindowManager wm = ((Activity) v.getContext()).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // The width becomes half of the display width, so a 1080 px display gives 540 px.
        // Selecting the view is what lets a TextView set up for marquee ellipsizing begin
        // scrolling.
        lp.width = width / 2;
        v.setLayoutParams(lp);
        v.setSelected(true);
    }


    /**
     * 双击喜欢icon动画
     *
     * @param rootLayout
     * @param touchX
     * @param touchY
     */
    public static void doubleClickLike(final RelativeLayout rootLayout, float touchX, float touchY) {

        int parentX = rootLayout.getWidth();

        // The heart is a square 18% of the root's width, and the margins centre it on the touch
        // point. For example, a 1080 px root gives 194 px, and a touch at (540, 900) places its
        // top-left at (443, 803). Near an edge the margins can be negative.
        int heartWidth = (int) (parentX * 0.18f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(heartWidth, heartWidth);
        layoutParams.topMargin = (int) touchY - heartWidth / 2;
        layoutParams.leftMargin = (int) touchX - heartWidth / 2;

        final ImageView imageView = new ImageView(rootLayout.getContext());
        imageView.setLayoutParams(layoutParams);
        //随机产生一个旋转角度
        Random rand = new Random();
        // nextInt(60) yields 0..59, so the tilt ranges from -30 to 29 degrees.
        int rotation = rand.nextInt(60) - 30;//-30° 到30°
        imageView.setRotation(rotation);
        imageView.setImageResource(R.mipmap.video_icon_love_bigred);

        /**多个动画用Set一起播放*/
        int time = 1000;
        //点击动画
        ScaleAnimation scaleFront = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Timeline of the effect: from 0 to 100 ms the heart grows to 1.2x, and from 100 to 200 ms
        // it returns to 1x. Then, from 500 to 1500 ms, it fades out, drifts 200 px up and doubles
        // in size. Because the set is built with shareInterpolator true, all children use the
        // set's interpolator.
        scaleFront.setDuration(100);
        ScaleAnimation scaleBehind = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleBehind.setDuration(100);
        scaleBehind.setStartOffset(100);

        //渐变动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.0f);
        //位移动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -200);
        //放大缩小动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画执行时间
        alphaAnimation.setDuration(time);
        alphaAnimation.setStartOffset(500);
        translateAnimation.setDuration(time);
        translateAnimation.setStartOffset(500);
        scaleAnimation.setDuration(time);
        scaleAnimation.setStartOffset(500);

        /*合并动画*/
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleFront);
        animationSet.addAnimation(scaleBehind);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);

        // The animation is set before the view is added. It runs once the view is attached and
        // first drawn.
        imageView.startAnimation(animationSet);
        rootLayout.addView(imageView);

        /*1秒后隐藏*/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.setVisibility(View.GONE);
            }
        }, time);

        // Removing the view is tied to the fade's end callback and posted to rootLayout. This
        // makes the removal run after the draw pass that delivered the callback, not during it.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        rootLayout.removeView(imageView);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * 播放按钮：显示时从2倍缩小并淡入，隐藏时放大到2倍并淡出
     *
     * @param vPlayer
     * @param isVisible
     */
    public static void playerButtonAnim(ImageView vPlayer, int isVisible) {
        // isVisible is a View visibility constant. If the button is already in that state, nothing
        // restarts.
        if (vPlayer.getVisibility() == isVisible) {
            return;
        }
        float scaleFromX;
        float scaleToX;

        float alphaFromX;
        float alphaToX;

        /*隐藏动画*/
        if (isVisible != View.VISIBLE) {
            scaleFromX = 1f;
            scaleToX = 2f;

            alphaFromX = 1f;
            alphaToX = 0.3f;
        /*显示动画*/
        } else {
            scaleFromX = 2f;
            scaleToX = 1f;

            alphaFromX = 0.3f;
            alphaToX = 1f;
        }
        // Visibility changes before the animation starts. A parent still draws a hidden child
        // while that child has an animation, so the hide effect is visible before the button
        // disappears.
        vPlayer.setVisibility(isVisible);

        AnimationSet animationSet = new AnimationSet(true);
        //点击动画
        ScaleAnimation scaleAnim = new ScaleAnimation(scaleFromX, scaleToX, scaleFromX, scaleToX, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(200);
        AlphaAnimation alphaAnimation = new AlphaAnimation(alphaFromX, alphaToX);
        alphaAnimation.setDuration(100);
        // When showing, the fade runs from 0 to 100 ms alongside the zoom. When hiding, it waits
        // 100 ms and then fades from 100 to 200 ms, so both cases end together at 200 ms.
        alphaAnimation.setStartOffset((isVisible == View.VISIBLE) ? 0 : 100);

        animationSet.addAnimation(scaleAnim);
        animationSet.addAnimation(alphaAnimation);

        vPlayer.startAnimation(animationSet);
    }


    /**
     * 底部栏的平移动画，状态未变时不执行
     *
     * @param context
     * @param bottomView
     * @param isOn      0-向上平移40dp  其他-回到原位
     */
    public static void bottomViewAnim(Context context, View bottomView, int isOn) {

        // The previous isOn is stored as an Integer tag; any other tag type makes the cast fail.
        // With no tag the state counts as 0, so a first call with 0 does nothing and leaves the
        // bar in place.
        int lastGone = 0;
        if (bottomView.getTag() != null) {
            lastGone = (int) bottomView.getTag();
        }

        if (lastGone == isOn) {
            return;
        } else {
            lastGone = isOn;
            bottomView.setTag(lastGone);
        }

        float formYValue;
        float toYValue;

        // An isOn of 0 slides the bar up by the pixel value of 40 dp, and any other value slides
        // it back down to 0. fillAfter only keeps the drawn offset; the view's layout position
        // does not move.
        if (isOn == 0) {
            formYValue = 0f;
            toYValue = AppUtils.dip2px(context, 40) * -1f;
        } else {
            formYValue = AppUtils.dip2px(context, 40) * -1f;
            toYValue = 0f;
        }

        TranslateAnimation translateAnim = new TranslateAnimation(0, 0, formYValue, toYValue);
        translateAnim.setDuration(200);
        translateAnim.setFillAfter(true);
        bottomView.startAnimation(translateAnim);
    }

    /**
     * 直播中的动画
     *
     * @param vLiveIng
     * @param visible
     */
    public static void liveIngAnim(final ImageView vLiveIng, int visible) {
        // Visibility is always applied, but an animation starts only for VISIBLE, and only after
        // the next layout. Hiding does not clear an animation that was started earlier.
        vLiveIng.setVisibility(visible);
        /*开启动画*/
        if (visible == View.VISIBLE) {
            vLiveIng.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    vLiveIng.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    MyScaleAnimation myScaleAnimation = new MyScaleAnimation();
                    myScaleAnimation.init(vLiveIng);
                }
            });
        }

    }


    /**
     * 喜欢的动画
     *
     * @param vLikeIcon
     * @param isLike
     */
    public static void likeVideoAnim(final ImageView vLikeIcon, final boolean isLike) {
        // The icon shrinks to nothing around its centre over 100 ms. Its image is then swapped and
        // it grows back over 100 ms.
        ScaleAnimation scaleClose = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleClose.setDuration(100);
        final ScaleAnimation scaleOpen = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleOpen.setDuration(100);
        vLikeIcon.startAnimation(scaleClose);

        // The listener is attached after startAnimation. This still works because the animation
        // only begins on the view's next draw.
        scaleClose.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                /*缩到最小时切换图标，再放大*/
                if (isLike){
                    vLikeIcon.setImageResource(R.drawable.video_zan_click);
                }else{
                    vLikeIcon.setImageResource(R.drawable.video_zan);
                }
                vLikeIcon.startAnimation(scaleOpen);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });

    }

}
