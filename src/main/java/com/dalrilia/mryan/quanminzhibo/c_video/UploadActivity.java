/*
 * Publishes a recorded video once the activity opens. onCreate reads the intent extras and probes
 * the video with MediaPlayer for its duration and extension. readyUpload then fetches temporary
 * storage credentials and uploads the cover image first; only the cover's success callback starts
 * the video upload, which carries the cover URL with title, topic, location and music metadata.
 * Video progress drives the WaveView, and uploadResult turns success or failure into UI work on
 * the main thread, routing by VideoMgr's publish type. Cancel and back set isBack, which silences
 * late failures and blocks the video stage; a timeline preview with a seek bar can grab a frame
 * and write it over the cover file.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.ActivityManagers;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.InitDataConfigMgr;
import com.dalrilia.mryan.quanminzhibo.activity.video.VideoChainActivity;
import com.dalrilia.mryan.quanminzhibo.activity.video.VideoMgr;
import com.dalrilia.mryan.quanminzhibo.activity.video.VideoPkListActivity;
import com.dalrilia.mryan.quanminzhibo.d_im_util.IMUtils;
import com.dalrilia.mryan.quanminzhibo.h_http.AliUpload;
import com.dalrilia.mryan.quanminzhibo.h_http.AliUploadImg;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.VideoUploadReportManager;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.u_view.WaveView;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.FileUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.tencent.mars.xlog.FTLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadActivity extends BarActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Preview objects for the frame picker: onCreate fetches the streaming context, but the
     * timeline and tracks exist only after initTimeline succeeds, and seekTimeline returns early
     * while mTimeLine is null.
     */
    private NvsAudioTrack mAudioTrack;
    private NvsVideoTrack mVideoTrack;
    private NvsTimeline mTimeLine;
    private NvsStreamingContext mStreamingContext;
    @BindView(R.id.sb_img)
    SeekBar sb_img;

    @BindView(R.id.iv_cover)
    ImageView iv_cover;

    @BindView(R.id.upload_progress)
    TextView uploadProgress;

    @BindView(R.id.upload_wave)
    WaveView uploadWave;


    /**
     * Local cover file; it is uploaded before the video, and uploadResult deletes it from disk
     * after a successful publish.
     */
    private String imgPath;//图片路径
    /**
     * Local video; getIntentData closes the activity if it does not exist, so later steps can rely
     * on it.
     */
    String filePath;//文件路径
    private String title;
    private String info;
    private String song_name;
    /**
     * Remote cover URL, written by the cover upload callback and handed to the video upload
     * through setImage.
     */
    private String imageUrl;
    /**
     * getIntentData replaces this with the extra, which is null when the sender sets no
     * "toVideoId".
     */
    private String toVideoId = "";
    private String topicId;
    private String topicName;
    private String lat;
    private String lon;
    private String addrname;
    private int typeStatus;

    /**
     * Filled from the token response and kept on fields because the cover callback reuses them to
     * build the video upload.
     */
    private String AccessKeyId, AccessKeySecret, SecurityToken;
    @BindView(R.id.edit_video_liveWindow)
    NvsLiveWindow mLiveWindow;
    /**
     * Supplies the picture and video bucket names and the cover path that both uploads use.
     */
    private InitDataConfigMgr mInitDataConfig;
    private Tag TAG = Tag.UploadActivity;
    /**
     * Video length in milliseconds as text, filled by getMeidiaData and used only in upload error
     * reports; it stays "" if MediaPlayer cannot prepare the file.
     */
    private String duration = "";
    private String format = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FTLog.d(TAG, "UploadActivity");
        mStreamingContext = NvsStreamingContext.getInstance();
        setContentView(R.layout.activity_upload_video);
        // Views must be bound before getIntentData, which loads the cover into iv_cover.
        ButterKnife.bind(this);
        getIntentData();
        // getIntentData calls finish when the video is missing; returning here keeps this activity
        // out of VideoActivityList and starts no upload.
        if (isFinishing()) return;
        VideoActivityList.getInstance()
                .addActivity(this);
        mInitDataConfig = InitDataConfigMgr.getInstance();
        // The wave is reset and animated at 0 while credentials are fetched; onProgress moves it
        // later.
        uploadWave.setProgress(0);
        uploadWave.start();
        // Starts the chain of token request, then cover upload, then video upload.
        readyUpload();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * Set by cancel or back so that a late failure callback stays silent and a cover upload that
     * ends later starts no video upload.
     */
    private boolean isBack = false;

    public void getIntentData() {
        Intent intent = getIntent();
        filePath = intent.getStringExtra("filePath");
        imgPath = intent.getStringExtra("imgPath");
        title = intent.getStringExtra("title");
        info = intent.getStringExtra("info");
        song_name = intent.getStringExtra("song_name");
        // Without a song name, the upload uses a default name built from the user's nickname.
        if (TextUtils.isEmpty(song_name))
            song_name = "@" + UserData.getNickName() + "创作的原声";
        File fileimg = new File(imgPath);
        // A missing cover file only skips the preview image; the upload still uses imgPath later.
        if (fileimg.exists())
            ImageLoader.into(UploadActivity.this, fileimg, iv_cover);

        // Checked after the cover preview; when the video is missing, the remaining extras are
        // never read.
        if (!FileUtils.fileIsExists(filePath)) {
            showToast("视频文件不存在！");
            finish();
            return;
        }
        topicId = intent.getStringExtra("topicId");
        topicName = intent.getStringExtra("topicName");
        // typeStatus falls back to 0 when the extra is absent.
        typeStatus = intent.getIntExtra("typeStatus", 0);
        toVideoId = intent.getStringExtra("toVideoId");
        lat = intent.getStringExtra("lat");
        lon = intent.getStringExtra("lon");
        addrname = intent.getStringExtra("addrname");
        // Read under the lower-case key "musicid"; it is null when absent and replaces the field's
        // "" default.
        musicId = intent.getStringExtra("musicid");
        // Probed here so format and duration are ready for onError reports.
        getMeidiaData();

    }

    private void getMeidiaData() {
        //视频
        MediaPlayer meidaPlayer = new MediaPlayer();
        // format is the text after the last dot: "/x/clip.mp4" puts index at the dot and gives
        // "mp4", while a path with no dot gives index -1 and the whole path.
        int index = filePath.lastIndexOf(".");
        format = filePath.substring(index + 1);

        try {
            meidaPlayer.setDataSource(filePath);
            // prepare() runs synchronously, so duration is known before readyUpload starts; on
            // IOException only the stack trace is printed.
            meidaPlayer.prepare();
            duration = meidaPlayer.getDuration() + "";
            FTLog.d(TAG, "getMeidiaData>>>duraction:" + duration + ">>" + filePath + ">>" + format);
            meidaPlayer.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 图片处理
     */
    private void getPath() {
        IMUtils.uploadHead(new File(imgPath), new IMUtils.OnUploadListener() {
            @Override
            public void onSuccess(String url) {

                imageUrl = url;
            }
        });

    }

    private void readyUpload() {
        Https.getInstance().getOssToken(new HttpsCallback.OnResponseErrorCallback<String>() {
            @Override
            public void onSucceed(String baen) {

                // The response is JSON whose "data" object holds the three credential keys.
                JSONObject jsonObject = JSON.parseObject(baen);
                JSONObject data = jsonObject.getJSONObject("data");
                AccessKeyId = data.getString("AccessKeyId");
                AccessKeySecret = data.getString("AccessKeySecret");
                SecurityToken = data.getString("SecurityToken");
                // The cover goes first because its URL must be set on the video upload.
                initAliUploadImg(AccessKeyId, AccessKeySecret, SecurityToken, mInitDataConfig.pictureBucket);
            }

            @Override
            public void onError(String msg) {
                // An empty error message falls back to a generic "publish failed" toast.
                if (TextUtils.isEmpty(msg)) {
                    showToast("发布失败");
                } else {
                    showToast(msg);
                }
                dismissLoading();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

        });

    }

    private AliUpload mAliUpload;

    private void initAliUploadImg(String AccessKeyId,
                                  String AccessKeySecret,
                                  String SecurityToken,
                                  String bucket) {
        // This local variable hides the field, so mAliUpload stays null while the cover uploads.
        // The cancel paths reach only the video upload; a cancel before the cover is up keeps the
        // video upload from starting.
        AliUploadImg mAliUpload = new AliUploadImg(AccessKeyId, AccessKeySecret, SecurityToken, bucket);
        mAliUpload.setOnUploadCallback(new AliUploadImg.OnUploadCallback() {
            @Override
            public void onSuccess(String imageUrl) {
                // After cancel or back, the video stage is not started even though the cover
                // finished.
                if (isBack) return;
                UploadActivity.this.imageUrl = imageUrl;
                // Reads the fields explicitly; they hold the same values readyUpload passed in as
                // this method's parameters.
                initAliUpload(UploadActivity.this.AccessKeyId, UploadActivity.this.AccessKeySecret,
                        UploadActivity.this.SecurityToken, mInitDataConfig.videoBucket);
            }

            @Override
            public void onFailure(String message) {
                // Code 2 shows the message as a toast unless isBack is set.
                UploadActivity.this.uploadResult(2, message);
            }
        });
        mAliUpload.startUpload(imgPath, mInitDataConfig.cover_path);
    }

    private void initAliUpload(String AccessKeyId,
                               String AccessKeySecret,
                               String SecurityToken,
                               String bucket) {
        // Stored on the field, unlike the cover uploader, so both cancel paths can stop it.
        mAliUpload = new AliUpload(AccessKeyId, AccessKeySecret, SecurityToken, bucket);
        mAliUpload.setOnUploadCallback(onUploadCallback);
        mAliUpload.setTitle(title);
        mAliUpload.setInfo(info);
        // The URL from the cover stage; the cover callback has set it before calling this method.
        mAliUpload.setImage(imageUrl);
        mAliUpload.setSong_name(song_name);
        mAliUpload.setTopicId(topicId);
        mAliUpload.setTopicName(topicName);
        mAliUpload.setTypeStatus(typeStatus);
        mAliUpload.setToVideoId(toVideoId);
        mAliUpload.setLat(lat);
        mAliUpload.setLon(lon);
        mAliUpload.setPlace(addrname);
        mAliUpload.setMusicId(musicId);
        mAliUpload.startUpload(filePath);
    }

    private AliUpload.OnUploadCallback onUploadCallback = new AliUpload.OnUploadCallback() {
        @Override
        public void onProgress(int progress, long currentSize, long totalSize) {
            FTLog.i(Tag.UploadActivity, "onUploadCallback onProgress progress:" + progress);
            // The wave follows the upload percentage, and start() is called again on each update.
            uploadWave.setProgress(progress);
            uploadWave.start();
        }

        @Override
        public void onSuccess() {
            FTLog.i(Tag.UploadActivity, "onUploadCallback onSuccess");
            // Code 1 leads to cover deletion and navigation in uploadResult.
            UploadActivity.this.uploadResult(1, null);
        }

        @Override
        public void onFailure(String message) {
            FTLog.i(Tag.UploadActivity, "onUploadCallback onFailure message:" + message);
            // A cancelled task reports this exact message; it is ignored so that cancelling shows
            // no error toast.
            if (!message.equals("Task is cancelled")) {
                UploadActivity.this.uploadResult(2, message);
            }
        }


        @Override
        public void onError(String code, String errorMessage) {
            // Failures that carry a code also go to the upload report, with the probed format and
            // duration, the title and the music id.
            VideoUploadReportManager.getInstance().startUpload(code, format, duration, title, musicId, errorMessage);
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Music id from the intent, attached to the video upload and to error reports.
     */
    String musicId = "";

    @Override
    protected void onPause() {
        super.onPause();

    }


    @OnClick({R.id.tv_upload, R.id.tv_cancel})
    public void onViewClicked(View view) {

        // Only cancel acts; tv_upload is bound too but falls through to default and does nothing.
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Set before cancelUpload so the failure callback that follows stays silent and a
                // pending cover success starts nothing.
                isBack = true;
                showToast("取消发布！");
                if (mAliUpload != null) {
                    mAliUpload.cancelUpload();
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Works like cancel, except the toast shows only when a video upload exists.
        isBack = true;
        if (mAliUpload != null) {
            showToast("取消发布！");
            mAliUpload.cancelUpload();
        }
        finish();
    }

    private void uploadResult(int code, String message) {
        // Runs on the UI thread because it shows toasts and changes the activity stack.
        UploadActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success deletes the local cover, then routes by publish type: 3 shows the review
                // notice, pops, and finishes this activity; 2 returns to VideoChainActivity; 1
                // returns to VideoPkListActivity; any other value opens the publish-success
                // screen.
                if (code == 1) {
                    FileUtils.delFile(imgPath);
                    if (VideoMgr.getInstance()
                            .getPublish_type() == 3) {
                        showToast("视频审核中，精彩值得期待!");
                        ActivityManagers.getInstance()
                                .pop2Activity();
                        finish();
                    } else if (VideoMgr.getInstance()
                            .getPublish_type() == 2) {
                        ActivityManagers.getInstance()
                                .pop2Activity(VideoChainActivity.class);
                    } else if (VideoMgr.getInstance()
                            .getPublish_type() == 1) {
                        ActivityManagers.getInstance()
                                .pop2Activity(VideoPkListActivity.class);
                    } else {
                        ActivityLauncher.startPublishSuccessActivity(UploadActivity.this);
                    }
                }
                // Failure shows the message only if the user has not cancelled or gone back.
                if (code == 2 && !isBack) {
                    showToast(message);
                }
            }
        });
    }

    short state = 0;

    private void initTimeline() {
        // Preview timeline of 540x960 with square pixels at 25 fps, with 44100 Hz stereo audio.
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        videoEditRes.imageWidth = 540;
        videoEditRes.imageHeight = 960;
        videoEditRes.imagePAR = new NvsRational(1, 1);
        NvsRational videoFps = new NvsRational(25, 1);
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 44100;
        audioEditRes.channelCount = 2;

        mTimeLine = mStreamingContext.createTimeline(videoEditRes, videoFps, audioEditRes);
        // If the SDK returns no timeline, nothing is connected and seek calls are ignored.
        if (mTimeLine != null) {
            mLiveWindow.setFillMode(1);
            mStreamingContext.connectTimelineWithLiveWindow(mTimeLine, mLiveWindow);
            mVideoTrack = mTimeLine.appendVideoTrack();
            if (mVideoTrack != null) {
                mVideoTrack.appendClip(filePath);

                // The seek bar counts in thousandths of the timeline duration unit: a duration of
                // 15000000 gives a max of 15000, and progress p seeks to p * 1000.
                sb_img.setMax((int) (mTimeLine.getDuration() / 1000));
                sb_img.setOnSeekBarChangeListener(this);
                // Seeks to timestamp 1 so a frame near the start is shown.
                seekTimeline(1);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps each seek bar step back to a timeline timestamp, so dragging updates the preview as
        // it moves.
        seekTimeline(progress * 1000L);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks once more to the final position when the drag ends.
        seekTimeline(seekBar.getProgress() * 1000);
    }

    public void seekTimeline(long currentTimeStamp) {
        if ((mTimeLine == null) || (mStreamingContext == null))
            return;
        mStreamingContext.seekTimeline(mTimeLine, currentTimeStamp, 1, 0);
    }

    public void saveImg() {
        // Grabs the frame at the seek bar's position and writes it over imgPath.
        Bitmap imgbit = mStreamingContext.grabImageFromTimeline(mTimeLine, sb_img.getProgress() * 1000, new NvsRational(9, 16));
        saveFile(imgbit, imgPath);
    }

    public File saveFile(Bitmap bm, String filePat) {
        showLoading("准备中");
        // Makes the app image folder under external storage; mkdir creates only the last level.
        File dirFile = new File(Environment.getExternalStorageDirectory(), "com.dalrilia.mryan.quanminzhibo/image");
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }

        File myCaptureFile = new File(filePat);
        // An existing cover is deleted and created again before writing.
        if (myCaptureFile.exists()) {
           if( myCaptureFile.delete()){

           }
            try {
                myCaptureFile.createNewFile();
            } catch (IOException e) {
                LogUtil.e("Exception", e.getMessage());
            }
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // Written as JPEG at quality 80; write errors are only logged, and the File is
            // returned anyway.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            LogUtil.e("Exception", e.getMessage());
        }
        dismissLoading();
        // After saving, the seek bar is hidden and the upload wave is shown.
        uploadWave.setVisibility(View.VISIBLE);
        sb_img.setVisibility(View.GONE);
        return myCaptureFile;
    }
}
