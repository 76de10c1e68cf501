/*
 * Burns a bitmap watermark into a video file using the com.meicam streaming SDK. The constructor
 * gets or initialises the shared NvsStreamingContext, reads the screen size and builds a timeline
 * that holds the video as one clip. addWatermark then saves the bitmap as a PNG, scales it by
 * video width over screen width and attaches it to that timeline. Finally it hands the timeline to
 * EditVideoUtils.compileTimeline, whose listener reports the result.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;

import cn.qqtheme.framework.util.LogUtils;

import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WatermarkUtils {

    private static final String TAG = "WatermarkUtils";
    //视频文件
    private final File videoFile;
    private final Activity activity;

    private int wmWidth;
    private int wmHeight;
    private NvsStreamingContext mStreamingContext;
    private NvsTimeline mTimeLine;
    private NvsVideoTrack mVideoTrack;
    private NvsAudioTrack mAudioTrack;
    private NvsVideoClip mClip;

    private int mVideoWidth;
    private int mVideoHeight;

    public WatermarkUtils(Activity activity,
                          File videoFile,
                          int width,
                          int height) {
        this.activity = activity;
        this.mVideoWidth = width;
        this.mVideoHeight = height;
        this.videoFile = videoFile;
        //初始化上下文
        mStreamingContext =  NvsStreamingContext.getInstance();
        // An already initialised context is reused; the licence file from assets is only used when
        // none exists.
        if(mStreamingContext == null){
            mStreamingContext =  NvsStreamingContext.init(activity,"assets:/meisheAuthorization.lic");
        }
        // The screen size must be read before addWatermark runs, because it divides by wmWidth.
        initWindowConfig();
        initTimeline();
    }

    /**
     * 窗口参数
     */
    private void initWindowConfig() {

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // If WindowManager is null, both sizes stay 0.
            wmWidth = wm.getDefaultDisplay().getWidth();
            wmHeight = wm.getDefaultDisplay().getHeight();
        }
    }

    /**
     * 初始化 时间轴和 track
     */
    private void initTimeline() {
        // Each step below logs and returns early on failure, leaving the later fields null.
        if (mStreamingContext == null) {
            Log.e(TAG, "m_streamingContext is null!");
            return;
        }

        //设置时间线参数
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        videoEditRes.imageWidth = mVideoWidth;
        videoEditRes.imageHeight = mVideoHeight;
        // The timeline uses the given video size with square pixels, 25 fps and 44.1 kHz stereo
        // audio.
        videoEditRes.imagePAR = new NvsRational(1, 1);


        NvsRational videoFps = new NvsRational(25, 1);

        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 44100;
        audioEditRes.channelCount = 2;


        //根据分辩率，fps 以及采样率创建时间线
        mTimeLine = mStreamingContext.createTimeline(videoEditRes, videoFps, audioEditRes);

        if (mTimeLine == null) {
            Log.e(TAG, "m_newTimeLine is null!");
            return;
        }

        //新增一条视频轨道
        mVideoTrack = mTimeLine.appendVideoTrack();
        if (mVideoTrack == null) {
            Log.e(TAG, "m_videoTrack is null!");
            return;
        }

        // 新增一条音频轨道
        mAudioTrack = mTimeLine.appendAudioTrack();
        if (mAudioTrack == null) {
            Log.e(TAG, "m_audioTrack is null!");
            return;
        }

        //根据文件路径添加一段视频到视频track上
        mClip = mVideoTrack.appendClip(videoFile.getAbsolutePath());
        if (mClip == null) {
            Log.e(TAG, "m_clip is null!");
            return;
        }
        // Both volume gain arguments of the appended clip are set to 4.
        mClip.setVolumeGain(4,4);

    }

    public void addWatermark(int id,Bitmap bitmap, final EditVideoUtils.OnCompileListener onCompileListener) {
        File dir = new File(Environment.getExternalStorageDirectory(), "com.dalrilia.mryan.quanminzhibo/watermark");
        if(!dir.exists()){
            dir.mkdirs();
        }
        // Every file already in the folder is deleted before the new PNG is written, so only the
        // latest watermark file remains there.
        emptyFile(dir);//清空水印文件
        File file = new File(dir,"watermark"+id+".png");
        try {
            // Write errors are only logged; the file path is still used below.
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            LogUtils.error(e);
        } catch (IOException e) {
            LogUtils.error(e);
        }

        // Only mTimeLine is checked, so a missing track or clip does not stop the watermark and
        // compile steps.
        if (mTimeLine == null) {
            System.out.println("mTimeLine = null");
            onCompileListener.onFailed();
            return;
        }

        int email_x = 20;
        int email_y = 20;
        // Example: a 1080-pixel screen and a 720-pixel video give a factor of 0.667, so a 300×120
        // bitmap becomes 200×80.
        float widthX = (float) mVideoWidth / wmWidth;
        int width = (int) (bitmap.getWidth() * widthX);
        int height = (int) (bitmap.getHeight() * widthX);

        mTimeLine.addWatermark(file.getAbsolutePath(), width, height, 1.0f, 1, email_x, email_y);

        //合成水印
        final String fileFolder = "/DCIM/Camera/";
        // The timeline's duration and the source file's name are passed along with the
        // /DCIM/Camera/ folder; the outcome reaches onCompileListener through EditVideoUtils.
        EditVideoUtils.compileTimeline(fileFolder,
                mStreamingContext,
                mTimeLine,
                1000,
                mTimeLine.getDuration(),
                videoFile.getName(),
                onCompileListener);
    }

    private void emptyFile(File dir) {
        // list() returns null when dir is not a readable directory, and then nothing is removed;
        // File.delete also leaves non-empty subdirectories in place.
        String[] list = dir.list();
        if (list == null) {
            return;
        }
        for (String f:list) {
            File file = new File(dir,f);
            if(file.exists()){
               file.delete();
            }
        }
    }
}
