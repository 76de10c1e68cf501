/*
 * Previews an imported video and collects a title and introduction before handing off to upload.
 * The path comes from the "videoPath" extra in onCreate. Playback starts in onResume and stops in
 * onPause, and onCompletion restarts it with looping on, so the clip repeats while the screen is
 * visible. A release click goes through publish, which either focuses the empty title and toggles
 * the keyboard or passes the path, a cover path built from the title and both texts to the upload
 * screen. The static saveFile writes a bitmap as a JPEG under external storage.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 导入视频的预览与发布界面
 */
public class ImportVideoActivity extends BarActivity implements MediaPlayer.OnCompletionListener {
    @BindView(R.id.import_video_player)
    VideoPlayer videoPlayer;
    @BindView(R.id.import_video_tv_release)
    TextView tvRelease;
    @BindView(R.id.import_video_et_title)
    EditText etTitle;
    @BindView(R.id.import_video_et_introduction)
    EditText etIntroduction;


    private String videoPath;
    private Intent intent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Keeps the screen awake during playback and hides the navigation bar in immersive mode.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);

        setContentView(R.layout.activity_importvideo);
        ButterKnife.bind(this);
        VideoActivityList.getInstance().addActivity(this);
        // This is null if the extra is absent; it is handed to the player and to the upload screen
        // without a check.
        videoPath = getIntent().getStringExtra("videoPath");
        videoPlayer.setOnCompletionListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The URL is set again on every resume because onPause stops the video.
        videoPlayer.setVideoUrl(videoPath);
        videoPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.stopVideo();
    }

    /**
     * Turns on looping and restarts after the first pass ends, so later passes repeat without
     * returning here.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.setLooping(true);
        mp.start();
    }

    @OnClick({R.id.import_video_back, R.id.import_video_tv_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.import_video_back://返回,跳出界面
                finish();
                break;
            case R.id.import_video_tv_release:
                publish();
                break;
        }
    }

    private void publish() {
        // An empty title blocks upload and moves focus to the title field instead; the
        // introduction may be left empty.
        if (TextUtils.isEmpty(etTitle.getText())) {
            thePopUpKeyboard(etTitle);
        } else {
            readyUpload(videoPath);
        }
    }

    private void thePopUpKeyboard(EditText etTitle) {
        etTitle.setFocusable(true);
        etTitle.setFocusableInTouchMode(true);
        etTitle.requestFocus();

        // toggleSoftInput flips whether the keyboard is shown, here after the title field has
        // taken focus.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    private void readyUpload(String filePath) {
        LogUtil.e("ImportVideoActivity  readyUpload  filePath ==", filePath);
        // The cover path is built from the title: title "trip" gives <external
        // storage>/com.dalrilia.mryan.quanminzhibo/image/img_trip.jpg. A blank introduction is passed
        // as "".
        ActivityLauncher.startUploadActivity(this, filePath, Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.dalrilia.mryan.quanminzhibo/image"
                + "/" + "img_" + etTitle.getText().toString() + ".jpg", etTitle.getText().toString(),
                TextUtils.isEmpty(etIntroduction.getText()) ? "" : etIntroduction.getText().toString());

    }


    /**
     * 保存bitmap图片文件路径
     *
     * @param filename：保存的文件名
     */
    public static File saveFile(Bitmap bm, String path, String filename) {
        // The directory is resolved under external storage; mkdir creates only its last level, so
        // any parent folders in path must already exist.
        File dirFile = new File(Environment.getExternalStorageDirectory(), path);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(dirFile, filename);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // Writes a JPEG at quality 80. On IOException the message is logged and the File is
            // still returned, so the result alone does not show whether the write succeeded.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            LogUtil.e("Exception", e.getMessage());
        }
        return myCaptureFile;
    }
}
