/*
 * Plays a gift animation by showing numbered PNG frames from external storage in an ImageView,
 * driven by a Handler that reposts one Runnable after a fixed delay. setGiftJson reads frame
 * count, repeat count and duration from a ReceiveGiftBean and creates the Handler and Runnable, so
 * it must run before startAnimation, as must setImageView. Listeners hear start and finish, and
 * isExecute reports a run in progress. Two static helpers separately count a number up in a
 * TextView over one second.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.a_bean.ReceiveGiftBean;

import java.io.File;
import java.math.BigDecimal;

/**
 *
 * 文件名：MyAnimationUtils
 *
 * 功能描述：用handler控制切换SD卡上的图片达到帧动画的效果
 */
public class MyAnimationUtils {

    private String giftId;
    private String name;
    private int count;
    /**
     * Plays remaining; decremented at each loop end, so one run uses it up.
     */
    private int repeatNum;
    /**
     * Delay in milliseconds between frames: the total duration divided by the frame count, using
     * integer division.
     */
    private int divisor;
    private Handler mHandler;
    private Context context;
    private Runnable mRunnable;
    private ImageView imageView;
    /**
     * Index of the next frame to draw; reset to 0 by initHandler and at the start of each repeat.
     */
    private int position;

    private boolean isExecute;
    private OnAnimationListener onAnimationListener;

    public MyAnimationUtils(Context context) {
        this.context = context;
    }

    /**
     * The Handler created here attaches to the calling thread's Looper, so setGiftJson must be
     * called on a thread that has one, normally the main thread.
     */
    private void initHandler(){
        position = 0;
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                isExecute = true;   //动画是否在执行的标志
                updateImageResources(position);
                position++;
                handlerPostDelayed();
            }
        };
    }

    public void setGiftJson(ReceiveGiftBean receiveGiftBean){
        giftId = receiveGiftBean.getGiftId();
        name = receiveGiftBean.getRes().getName();
        count = receiveGiftBean.getRes().getCount();
        repeatNum = receiveGiftBean.getRes().getRepeatNum();
        int duration = receiveGiftBean.getRes().getDuration();
        // For example, a duration of 2000 and a count of 20 give 100 ms per frame; a count of 0
        // throws ArithmeticException here.
        divisor = duration / count;
        initHandler();
    }

    public void setImageView(ImageView imageView){
        this.imageView = imageView;
    }

    /**
     * The first frame appears only after one divisor delay, because this schedules the Runnable
     * instead of drawing immediately.
     */
    public void startAnimation(){
        if (onAnimationListener!=null) {
            onAnimationListener.onAnimationStart();
        }
        isExecute = true;   //动画是否在执行的标志
        handlerPostDelayed();
    }

    /**
     * With a count of 3 and repeatNum of 2 the frames run 0,1,2,0,1,2 and then the finish branch
     * fires; a repeatNum of 0 or 1 plays the frames once.
     */
    private void handlerPostDelayed(){
        if (position < count) {
            mHandler.postDelayed(mRunnable, divisor);
        } else if (repeatNum > 1) {
            position = 0;
            repeatNum--;
            mHandler.postDelayed(mRunnable, divisor);
        }else {
            isExecute = false;
            if (onAnimationListener!=null) {
                onAnimationListener.onAnimationFinish();
            }
            // Resource id 0 clears the image so the last frame does not stay on screen.
            imageView.setImageResource(0);
        }
    }

    public boolean isExecute(){
        return isExecute;
    }

    /**
     * Frames live under gift/.nomedia/giftId/name/ on external storage, named name_position.png,
     * such as name_0.png first. Any exception here is swallowed, so a bad frame is skipped
     * silently and the animation keeps going.
     */
    private void updateImageResources(int position){
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/com.dalrilia.mryan.quanminzhibo/gift");
            File file = new File(dir , ".nomedia");
            File packageFile = new File(file , giftId);
            File animationFile = new File(packageFile, name);
            File picFile = new File(animationFile, name + "_" + position + ".png");
            imageView.setImageBitmap(getBitmap(picFile.getAbsolutePath()));
        }catch (Exception ignored){}
    }

    /**
     * 读取图片
     * @param fileName SD卡图片路径
     * @return Bitmap
     */
    private Bitmap getBitmap(String fileName){
        // decodeFile returns null when the file is missing or unreadable, which leaves the view
        // blank for that frame.
        Bitmap bmp = BitmapFactory.decodeFile(fileName);
        return bmp;
    }

    public void setOnAnimationListener(OnAnimationListener onAnimationListener){
        this.onAnimationListener = onAnimationListener;
    }

    public interface OnAnimationListener{
        void onAnimationStart();
        void onAnimationFinish();
    }








    /**
     * Counts a TextView from startValue to endValue over 1000 ms, showing each intermediate whole
     * number produced by LongEvaluator.
     */
    public static void numberUpdateAnim(final TextView view, long startValue, long endValue){
        ValueAnimator animator1 = ValueAnimator.ofObject(new LongEvaluator(), startValue, endValue);
        animator1.setDuration(1000);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setText(animation.getAnimatedValue().toString());
            }
        });
        animator1.start();
    }


    /**
     * BigDecimal version of the counter; each intermediate value comes from BigDecimalEvaluator
     * and is shown with BigDecimal.toString.
     */
    public static void numberUpdateAnim(final TextView view, BigDecimal startValue, BigDecimal endValue){
        ValueAnimator animator1 = ValueAnimator.ofObject(new BigDecimalEvaluator(), startValue, endValue);
        animator1.setDuration(1000);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setText(animation.getAnimatedValue().toString());
            }
        });
        animator1.start();
    }


    public static class BigDecimalEvaluator implements TypeEvaluator<BigDecimal> {
        @Override
        public BigDecimal evaluate(float fraction, BigDecimal startValue, BigDecimal endValue) {
            return AppUtils.roundDown(startValue.add((new BigDecimal(fraction).multiply(endValue.subtract(startValue)))));
        }

    }

    public static class LongEvaluator implements TypeEvaluator<Number> {
        @Override
        public Long evaluate(float fraction, Number startValue, Number endValue) {
            return (startValue.longValue() + (long)(fraction * (endValue.longValue() - startValue.longValue())));
        }
    }
}
