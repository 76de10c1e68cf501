/*
 * Plays a frame-by-frame PNG animation on an ImageView, reading frames from a named folder on
 * external storage and from its "start" or "end" subfolder, which the animation flag selects.
 * Setting the folder name counts the frames and derives the per-frame delay from a 3000 ms total.
 * It also creates the Handler, and startAnimation does nothing until that Handler exists, so set
 * the flag and the listener before the folder name. Each tick shows frame `position`, advances it
 * and reposts itself. Flag 1 loops until stopped; other flags play once and report finish.
 */
package com.dalrilia.mryan.quanminzhibo.a_shake;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class ShakeAnimUtils {


    private Context context;

    /**
     * Only read when the flag is 1: the next tick then resets position and does not repost, which
     * ends the loop.
     */
    private boolean isStop; //控制图片轮播动画停止
    /**
     * Index of the next frame; frame files are named "<dir>_<position>.png".
     */
    private int position = 0;
    private ImageView imageView;
    private Handler mHandler;
    private Runnable mRunnable;

    private String fileName;

    /**
     * Number of entries listed in the subfolder, whatever their names.
     */
    private int count;//帧数
    private int duration = 3000; //一次动画持续
    /**
     * duration / count, e.g. 30 frames give 100 ms per frame; stays 0 for an empty folder.
     */
    private int divisor;//每帧间隔(毫秒)
    /**
     * 1 selects the "start" folder and looping; any other value selects "end" and a single pass.
     */
    private int childAnimFlag;//区别 开始还是结束动画

    public ShakeAnimUtils(Context context){

        this.context = context;
    }

    public void setImageView(ImageView imageView){

        this.imageView = imageView;

    }

    public void setIsStop(boolean isStop){

        this.isStop = isStop;
    }

    public void setAnimFlag(int flag){

        this.childAnimFlag = flag;
    }

    /** 要记录传入这个图片文件夹名字 */
    public void setFileName(String fileName) {

        this.fileName = fileName;

        // setCount reads childAnimFlag, so the flag must already be set here.
        setCount();
    }

    /** 计算图片帧数及每帧间隔 */
    private void setCount() {

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/com.dalrilia.mryan.quanminzhibo/shake/.nomedia/" + fileName);
        File childFile = new File(file, childAnimFlag == 1 ? "start" : "end");
        if (childFile.exists()){
            count = childFile.listFiles().length;

            // The Handler is created whenever the folder exists, even an empty one; in one-shot
            // mode an empty folder reports finish on the first post.
            initHandler();

            if(count != 0){
                divisor = duration/ count;
            }
        } else {

            // Reported only if a listener was set before setFileName.
            if (onAnimationListener!=null){
                onAnimationListener.onAnimationError();
            }
        }


    }

    /**
     * No effect unless setFileName found the subfolder and created the Handler.
     */
    public void startAnimation() {

        if (mHandler!=null) {
            if (onAnimationListener!=null){
                onAnimationListener.onAnimationStart();
            }
            position = 0;
            // The first frame appears after one divisor delay, not at once.
            handlerPostDelayed();


        }

    }


    private void initHandler(){
        position = 0;
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {

                if(childAnimFlag==1 && isStop){
                    position = 0;
                }else {
                    updateImageResources(position);
                    position++;
                    handlerPostDelayed();
                }

            }
        };

    }

    /**
     * Loop mode wraps position to 0 at count. One-shot mode stops posting and calls
     * onAnimationFinish once position reaches count, e.g. count 3 shows frames 0, 1, 2 and
     * finishes at position 3.
     */
    private void handlerPostDelayed(){

        OnAnimationListener onAnimationListener = this.onAnimationListener;
        if (mHandler != null) {
            if (childAnimFlag==1) {
                if (position >= count) {
                    position = 0;
                }
                mHandler.postDelayed(mRunnable, divisor);
            }else {

                if (position >= count) {
                    if (onAnimationListener != null) {
                        onAnimationListener.onAnimationFinish();
                    }
                }else {
                    mHandler.postDelayed(mRunnable, divisor);
                }

            }

        }
    }


    /**
     * Any exception is swallowed; a file that BitmapFactory cannot decode yields null, which
     * clears the ImageView for that tick.
     */
    private void updateImageResources(int position) {


        try {

            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/com.dalrilia.mryan.quanminzhibo/shake/.nomedia/" + fileName);
            String dirName  ;

            if (childAnimFlag==1){

                dirName = "start";
            }else {

                dirName = "end";
            }

            File childFile = new File(file, dirName);
            File iamgeFile = new File(childFile, dirName + "_" + position + ".png");
            // Decoding happens on the Handler's thread, once per tick, with no caching.
            imageView.setImageBitmap(getBitmap(iamgeFile.getAbsolutePath()));
        }catch (Exception e){

        }
    }

    private Bitmap getBitmap(String fileName) {
        Bitmap bmp = BitmapFactory.decodeFile(fileName);
        return bmp;
    }

    /**
     * 判断动画是否存在
     */
    public boolean hasFile(JSONObject giftObj) {
        // True only when the named folder exists and holds "<fileName>_0.png" directly inside it;
        // giftObj is used only for its "name" in the log.
        boolean isExist = false;
        File tempFiles = new File(Environment.getExternalStorageDirectory(),"com.dalrilia.mryan.quanminzhibo/shake/.nomedia");
        File tempFile = new File(tempFiles, fileName);

        if(!tempFile.exists()){
            System.out.println("是否已有" + giftObj.getString("name") + "资源：" + tempFile.exists());
            isExist = tempFile.exists();
        } else {
            if (tempFile.exists()) {
                File tempImgFile = new File(tempFile, fileName + "_0.png");
                if (tempImgFile.exists()) {
                    System.out.println("GiftJsonUtils 文件已存在：" + tempImgFile.getAbsolutePath());
                    isExist = true;
                }
            }

        }

        return isExist;
    }

    private OnAnimationListener onAnimationListener;

    public void setOnAnimationListener(OnAnimationListener mOnAnimationListener){

        this.onAnimationListener = mOnAnimationListener;
    }

    public interface OnAnimationListener{

        void onAnimationStart();
        void onAnimationFinish();
        void onAnimationError();
    }
}
