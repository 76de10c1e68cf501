/*
 * Process-wide holder that carries an edited video timeline to the publish screen and turns it
 * into a gallery draft or an upload. Callers fill the lazily created singleton through chained
 * setters (activity, streaming context, timeline, trim range, cover time, song, topic, music) and
 * then call startSaveDraft or publish. Both compile the timeline asynchronously and respond in
 * listener callbacks that use baseActivity for loading dialogs, toasts and closing the screen.
 * publish continues into readyUpload, which saves a 9:16 cover frame as a JPEG and opens the
 * upload screen. release drops the singleton so the next getInstance starts empty.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoMusic;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.EditVideoUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class NvsPresenter {

    /**
     * Shared instance whose fields stay set across screens until release clears the reference.
     */
    private static NvsPresenter instance;
    NvsStreamingContext mStreamingContext;
    NvsTimeline mTimeLine;
    BaseActivity baseActivity;
    /**
     * start and end are passed unchanged to both compile calls as the range of the timeline to
     * output.
     */
    long start;
    long end;
    /**
     * Timeline position of the cover frame, 0 unless set; both getImageFromTimeLine and
     * readyUpload grab the frame here.
     */
    long coverTime = 0;
    private String song_name;
    private String topicId;
    private String topicName;
    //已选的音乐
    private VideoMusic mp3Bean;

    public NvsPresenter setVideoMusic(VideoMusic videoMusic){
        this.mp3Bean = videoMusic;
        return this;
    }

    public NvsPresenter setTopicName(String topicName) {
        this.topicName = topicName;
        return this;
    }

    public NvsPresenter setTopicId(String topicId) {
        this.topicId = topicId;
        return this;
    }

    /**
     * Creates the instance on first use; later calls return that same object until release sets
     * the field back to null.
     */
    public static NvsPresenter getInstance() {
        if (instance == null) {
            instance = new NvsPresenter();
        }
        return instance;
    }

    public NvsPresenter setContext(BaseActivity activity) {
        this.baseActivity = activity;
        return this;
    }

    public NvsPresenter setTimeLine(NvsTimeline mTimeLine) {
        this.mTimeLine = mTimeLine;
        return this;
    }

    public NvsPresenter setStreamContext(NvsStreamingContext mStreamingContext) {
        this.mStreamingContext = mStreamingContext;
        return this;
    }

    public NvsPresenter setStartEnd(long start, long end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public NvsPresenter setSongName(String song_name) {
        this.song_name = song_name;
        return this;
    }

    public NvsPresenter setConvertTime(long converTime) {
        this.coverTime = converTime;
        return this;
    }

    //保存草稿
    public void startSaveDraft(String title) {
        String imgPath = "assets:/" + "video_watermark.png";
        // Drafts get the bundled watermark image; publish deletes the watermark before compiling,
        // so the uploaded file has none.
        mTimeLine.addWatermark(imgPath, 136, 28, 1, 3, 20, 20);
        String path = "/DCIM/Camera/";
        // onStart shows the loading dialog. onFinish hides it, asks the media scanner to index the
        // new file so it appears in the gallery, and closes the screen. onFailed only hides the
        // dialog and shows a toast, so the user stays on the screen.
        EditVideoUtils.compileTimeline(path, mStreamingContext, mTimeLine, start, end, title, new EditVideoUtils.OnCompileListener() {
            @Override
            public void onFinish(String filePath) {
                baseActivity.dismissLoading();
                // 最后通知图库更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(filePath)));
                baseActivity.sendBroadcast(intent);
                baseActivity.showToast("草稿已保存到手机相册");
                baseActivity.finish();
            }

            @Override
            public void onFailed() {
                baseActivity.dismissLoading();
                baseActivity.showToast("保存失败");
            }

            @Override
            public void onStart() {
                baseActivity.showLoading("保存中");
            }
        });
    }

    //发布
    public void publish(String title, String introduction, int typeStatus, String toVideoId, String lat, String lon, String addrname) {
        mTimeLine.deleteWatermark();
        EditVideoUtils.compileTimeline(mStreamingContext, mTimeLine, start, end, stringToUnicode(title), new EditVideoUtils.OnCompileListener() {
            @Override
            public void onFinish(String filePath){
                baseActivity.dismissLoading();
                readyUpload(filePath, title, introduction, typeStatus, toVideoId, lat, lon, addrname);
            }

            @Override
            public void onFailed() {
                baseActivity.dismissLoading();
                baseActivity.showToast("发布失败");
            }

            @Override
            public void onStart() {
                baseActivity.showLoading("准备发布");
            }
        });
    }

    private void readyUpload(String filePath, String title, String introduction, int typeStatus, String toVideoId, String lat, String lon, String addrname) {
        // The cover file name is the trimmed title plus the current millis; a title of " x " at
        // millis 123 gives "img_x123.jpg" under the app folder on external storage.
        String currentTitle = title.trim();
        Bitmap bitmap = mStreamingContext.grabImageFromTimeline(mTimeLine, coverTime, new NvsRational(9, 16));
        currentTitle = currentTitle + String.valueOf(System.currentTimeMillis());
        File file = saveFile(bitmap, "com.dalrilia.mryan.quanminzhibo/image", "img_" + currentTitle + ".jpg");
        // Stays an empty string when no track was chosen, so the upload screen always gets a
        // non-null id.
        String musicId = "";
        if (mp3Bean!=null){
            musicId = mp3Bean.getId();
        }
        // A null or empty introduction is sent as "". The hosting screen closes once the upload
        // screen is started.
        ActivityLauncher.startUploadActivity(baseActivity, filePath, file.getAbsolutePath(), title,
                TextUtils.isEmpty(introduction)?"":introduction, song_name, topicId, topicName, typeStatus, toVideoId, lat, lon, addrname, musicId);
        baseActivity.finish();
    }

    public Bitmap getImageFromTimeLine() {
        // Uses the same frame time and 9:16 ratio as readyUpload, so the publish preview matches
        // the uploaded cover.
        return mStreamingContext.grabImageFromTimeline(mTimeLine, coverTime, new NvsRational(9, 16));
    }

    /**
     * mkdirs creates any missing parent directories. On IOException the error is logged and the
     * File is still returned.
     */
    public static File saveFile(Bitmap bm, String path, String fileName) {
        File dirFile = new File(Environment.getExternalStorageDirectory(), path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(dirFile, fileName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // Quality 100 is the highest JPEG setting, chosen over file size.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            LogUtil.e("Exception", e.getMessage());
        }
        return myCaptureFile;
    }

    public static String stringToUnicode(String string) {
        StringBuffer unicode = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            unicode.append("\\u" + Integer.toHexString(c));
        }
        return unicode.toString();
    }

    public void release() {
        // Only the static reference is cleared; a caller still holding the old object keeps its
        // fields, but getInstance will build a new one.
        instance = null;
    }
}
