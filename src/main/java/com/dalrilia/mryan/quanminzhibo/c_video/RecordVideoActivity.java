/*
 * Runs the short-video capture screen. It previews the camera through the shared streaming
 * context, records clips in segments capped at 150 ticks of 100 ms, and hands the segment paths
 * with their speed factors to EditVideoActivity. Each start-button tap, or the end of the delayed
 * countdown, calls startRecording, which toggles between opening a new segment file and stopping
 * the current one, while a Timer advances mCaptureTimeCount and the progress bar. recordVideoList,
 * tranSpeed and musicSpeedArray grow together when a capture starts, timeLists keeps the count at
 * each segment start, and deleteVideo pops the last entry of each. When music is chosen,
 * AudioPlayer plays it during capture, with a slower video speed paired with a faster music rate,
 * and a Handler polls its position for the trim panel.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.authpack;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoMusic;
import com.dalrilia.mryan.quanminzhibo.db.SharePreferenceUtil;
import com.dalrilia.mryan.quanminzhibo.e_dialog.FilterDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.MusicCutDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.StickersDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.VideoBeautyDialog;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.u_view.CountsProgressBar;
import com.dalrilia.mryan.quanminzhibo.u_view.MusicScrollView;
import com.dalrilia.mryan.quanminzhibo.u_view.MusicView;
import com.dalrilia.mryan.quanminzhibo.view.RecordVideoView;
import com.dalrilia.mryan.quanminzhibo.widget.ActionSheetDialog;
import com.dalrilia.mryan.quanminzhibo.widget.AlertDialog;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.EditVideoUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.FileUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.GetPathFromUri;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.dalrilia.mryan.quanminzhibo.z_util.QmzbSave_Dialog;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ViewSizeUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsFaceEffectV1;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.fennevel.base.util.SPUtils;
import com.fennevel.base.util.ThrottleUtil;
import com.tencent.mars.xlog.FTLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频录制
 */
public class RecordVideoActivity extends BarActivity implements VideoUtils.OnVideoListener, MusicCutDialog.OnAdjustOptionsCtlListener, MusicScrollView.OnScrollChangeLisener {
    /**
     * Log tag for FTLog calls; some calls pass Tag.RecordVideoActivity directly instead.
     */
    private Tag TAG = Tag.RecordVideoActivity;

    /**
     * Speed mode ids kept in mSpeedMode; each selectSpeed listener compares against its own id, so
     * tapping the already selected speed does nothing. 3 (normal) is also mSpeedMode's starting
     * value.
     */
    private static final int normalSpeedMode = 3;//正常
    private static final int slowSpeedMode = 2;//慢
    private static final int moreSlowSpeedMode = 1;//很慢
    private static final int fastSpeedMode = 4;//快
    private static final int moreFastSpeedMode = 5;//很快
    /**
     * Views below are bound by ButterKnife.bind in onCreate, so they are null before that call and
     * every method touching them must run after it.
     */
    @BindView(R.id.record_cancel)
    TextView mCancelView;
    @BindView(R.id.record_video_liveWindow)
    NvsLiveWindow mLiveWindow;
    @BindView(R.id.record_video_upload)
    TextView mRecord_UploadView;
    @BindView(R.id.record_status)
    LinearLayout mRecord_Status;
    @BindView(R.id.record_selected_music)
    TextView mRecord_SelectedView;

    @BindView(R.id.record_video_speed)
    TextView mRecord_SpeedView;


    @BindView(R.id.record_video_delayed)
    TextView tvDelayed;
    @BindView(R.id.record_video_delayed_num)
    TextView tvDelayedNum;
    @BindView(R.id.record_video_delete)
    ImageView ivDelete;
    @BindView(R.id.record_video_flashlight)
    TextView ivFlashLight;//闪光灯
    /**
     * Start button; enterCaptureMode calls its onStart, and quitCaptureMode calls onSuccess at the
     * 150-tick cap or onStop otherwise.
     */
    @BindView(R.id.record_video_start)
    RecordVideoView ivStart;
    @BindView(R.id.record_video_overturn)
    TextView ivOverturn;//设置摄像头
    @BindView(R.id.record_video_tv_next)
    ImageView tvNext;
    @BindView(R.id.record_video_filter)
    TextView tvFilter;//滤镜
    /**
     * Grid overlay; init starts it INVISIBLE and the lattic switch of the settings popup toggles
     * it between VISIBLE and INVISIBLE.
     */
    @BindView(R.id.record_video_grid)
    ViewGroup recordVideoGrid;//网格
    @BindView(R.id.record_video_rl_lead)
    RelativeLayout rlLead;//引导遮罩
    @BindView(R.id.record_video_music)
    TextView tvMusic;//裁剪音乐

    /**
     * JUMP_TAG is static and starts at 0; getVideoParameter compares it with RECORDING_METHOD
     * (1001), and only when they differ does the first segment's frame size replace the fixed
     * 540x960.
     */
    private static int JUMP_TAG;
    private static int RECORDING_METHOD = 1001;
    private QmzbSave_Dialog mSaveDialog;
    /**
     * inTime is the music trim start taken from music_view's range by iv_ok, used for the player
     * seek, the timeline audio trim and EditVideoActivity; outTime is the track length in ms from
     * init or onOutTimeChanged; end is the built timeline's duration, used as the compile out
     * point.
     */
    private long inTime, outTime, end;
    /**
     * Compile in point passed to EditVideoUtils.compileTimeline together with end.
     */
    private long start;
    /**
     * Shared context fetched from StreamContextManager in onCreate; onDestroy stops it through the
     * same manager.
     */
    private NvsStreamingContext mStreamingContext;
    private NvsTimeline mTimeLine;



    @BindView(R.id.counts_progressbar)
    CountsProgressBar countsProgressBar;
    private OrientationEventListener mOrEventListener;
    @BindView(R.id.record_rotate)
    ImageView recordRotate;
    @BindView(R.id.record_rotate_view)
    RelativeLayout recordRotateView;
    @BindView(R.id.record_video_set)
    ImageView ivSet;
    /**
     * Clip speed per segment, index-aligned with recordVideoList; initTimeline applies entry i to
     * clip i, and the list is handed to VideoParam before editing.
     */
    private ArrayList<Float> tranSpeed = new ArrayList<>();
    /**
     * Music rate per segment, index-aligned with recordVideoList and handed to VideoParam along
     * with tranSpeed.
     */
    private ArrayList<Float> musicSpeedArray = new ArrayList<>();
    /**
     * speed is the clip speed applied later in the timeline; musicSpeed is the player rate during
     * capture and the amount mCaptureTimeCount grows per 100 ms tick, so selectSpeed always sets
     * both together.
     */
    private float speed = 1.0f;
    private float musicSpeed = 1.0f;
    @BindView(R.id.record_video_relative)
    RelativeLayout recordVideoRelative;
    @BindView(R.id.rl_cover_bt)
    RelativeLayout rl_cover_bt;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.iv_ok)
    ImageView iv_ok;
    @BindView(R.id.img_musicIcon)
    ImageView img_musicIcon;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_musicname)
    TextView tv_musicname;
    @BindView(R.id.tv_singer)
    TextView tv_singer;
    @BindView(R.id.record_video_ll_speed)
    LinearLayout llSpeed;
    @BindView(R.id.music_view)
    MusicView music_view;
    @BindView(R.id.music_scroll)
    MusicScrollView music_scroll;
    @BindView(R.id.music_rl)
    RelativeLayout music_rl;

    /**
     * Player for the chosen music; init and showMusicCutDialog replace it with a fresh
     * AudioPlayer.resetInstance().
     */
    private AudioPlayer mOnlinePlayer;

    /**
     * Recorded length in 100 ms ticks weighted by musicSpeed: 30 is the 3 s minimum checked by the
     * next button and 150 is the 15 s cap. Example: in very slow mode musicSpeed is 2, so 150 is
     * reached after 75 ticks, 7.5 s of real time, which the 0.5 clip speed stretches back to 15 s.
     */
    private double mCaptureTimeCount = 0.0;
    /**
     * Count at the start of the newest segment, cast to int, so a fractional count is truncated.
     */
    private int mLastCaptureTimeCount = 0;
    /**
     * Start count of every segment in order; deleteVideo pops the last entry to rewind
     * mCaptureTimeCount and the progress bar marks.
     */
    private List<Integer> timeLists = new ArrayList<>();
    /**
     * Capture tick timer; each enterCaptureMode creates a new one, and quitCaptureMode and
     * onDestroy cancel it.
     */
    private Timer mCaptureTimer;
    private TimerTask m_timerTask;
    @BindView(R.id.record_video_veryslow)
    TextView tvVerySlow;
    @BindView(R.id.record_video_slow)
    TextView tvSlow;
    @BindView(R.id.record_video_normal)
    TextView tvNormal;
    @BindView(R.id.record_video_fast)
    TextView tvFast;
    @BindView(R.id.record_video_veryfast)
    TextView tvVeryFast;
    /**
     * Countdown timer from delayedNum; cancelled when the count reaches 0, by the cancel button,
     * and in onDestroy.
     */
    private Timer delayed;//延迟
    /**
     * Player position read when a segment's music starts.
     */
    private long musicStartTime = 0;

    /**
     * Target frame size; getVideoParameter scales the first segment to this width and caps the
     * scaled height at this height.
     */
    private int videoWidth = 540;
    private int videoHeight = 960;

    /**
     * Main-thread handler for two message kinds: 9999 polls the music position for the trim view
     * every 100 ms by re-posting itself, and every other value comes from the delayedNum
     * countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 9999 must be tested first, because it is also positive and would otherwise be shown
            // as a countdown digit.
            if (msg.what == 9999) {
                music_view.setProgress(mOnlinePlayer.getPosition());
                handler.sendEmptyMessageDelayed(9999, 100);
            }else if (msg.what > 0) {
                tvDelayedNum.setVisibility(View.VISIBLE);
                mCancelView.setVisibility(View.VISIBLE);
                isGone(true);
                tvDelayedNum.setText("" + msg.what);
                ivStart.setVisibility(View.GONE);
                tvDelayedNum.setOnClickListener(null);
            } else {
                tvDelayedNum.setVisibility(View.GONE);
                mCancelView.setVisibility(View.GONE);
                ivStart.setVisibility(View.VISIBLE);
                startRecording();
                delayed.cancel();
            }
        }
    };
    private boolean isRecording = false;
    private int GUIDE_INTO_VIDEO_REQUEST_CODE = 0;
    private ArrayList<String> recordVideoList = new ArrayList<>();
    String videoPath = "";
    private int mSpeedMode = 3;
    private boolean isCamera = true;
    private boolean isLamp = true;
    private boolean isSpeed = false;
    private int clickCount = 0;
    private int from;//视频上一级页面音乐，  话题
    private VideoUtils mVideoUtils;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on during capture and hides the navigation bar in immersive mode.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Window _window = getWindow();
        WindowManager.LayoutParams params = _window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        _window.setAttributes(params);
        // The content view must exist before ButterKnife.bind can find the bound views.
        setContentView(R.layout.activity_record_av);
        mStreamingContext = StreamContextManager.getInstance().getStreamContext();

        EditVideoUtils.init(this);
        ButterKnife.bind(this);
        VideoActivityList.getInstance().addActivity(this);
        // Face data asset and the authpack buffer are set up before init turns on beauty and later
        // dialogs apply props.
        NvsFaceEffectV1.setup("assets:/NvFaceData.asset", authpack.solveBuffer());
        ViewSizeUtils.alterHeightSize(recordVideoGrid, 9.0, 16.0);

        // Order matters: getIntentData creates mVideoUtils and may set musicBean, which init
        // reads; initViewRotate creates the orientation listener before anything enables it;
        // setRecordSpeed runs with isSpeed false, so the speed bar ends up hidden whatever
        // initRecordViewContainer read, and isSpeed becomes true.
        getIntentData();
        init();
        initViewRotate();
        selectSpeed();
        initDialog();
        initRecordViewContainer();
        setRecordSpeed();
    }

    /**
     * Shows or hides the speed bar from the stored flag record_speed_container_is_visible, which
     * setRecordSpeed writes.
     */
    private void initRecordViewContainer() {
        boolean isVisible = SharePreferenceUtil.getInstance(this).getBoolean("record_speed_container_is_visible");
        if (isVisible) {
            llSpeed.setVisibility(View.VISIBLE);
        } else {
            llSpeed.setVisibility(View.GONE);
        }
    }

    private int typeStatus;
    private String topicId;
    private String topicName;

    /**
     * Creates VideoUtils with this activity as its listener and reads the launch extras. With from
     * == 1 the music extra is dereferenced at once, so it must be present: its name fills the
     * selected-music label and the trim button is shown. Any other value hides the trim button and
     * leaves musicBean null.
     */
    private void getIntentData() {
        mVideoUtils = new VideoUtils();
        mVideoUtils.init(this);
        mVideoUtils.setOnVideoListener(this);
        typeStatus = getIntent().getIntExtra("typeStatus", 0);
        from = getIntent().getIntExtra("from", 0);
        topicId = getIntent().getStringExtra("topicId");
        topicName = getIntent().getStringExtra("topicName");
        if (from == 1) {
            musicBean = (VideoMusic) getIntent().getSerializableExtra("music");
            tvMusic.setVisibility(View.VISIBLE);
            mRecord_SelectedView.setText(musicBean.getName());
            mRecord_SelectedView.setSelected(true);
            setSelectMusicEnable(true);
        } else {
            tvMusic.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the level-hint listener without enabling it; isRotateHint enables it only when the
     * stored tilt flag is true.
     */
    private void initViewRotate() {
        mOrEventListener = new OrientationEventListener(RecordVideoActivity.this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // -1 is OrientationEventListener's unknown value, reported for example when the
                // phone lies flat; the hint is hidden then.
                if (orientation > -1) {
                    recordRotateView.setVisibility(View.VISIBLE);
                    // Angles 0–2, 358–359 and 178–182 count as level: green icon, no rotation.
                    if (orientation < 3 || orientation > 357 || (orientation > 177 && orientation < 183)) {
                        recordRotate.setPivotX(recordRotate.getWidth() / 2);
                        recordRotate.setPivotY(recordRotate.getHeight() / 2);
                        recordRotate.setImageResource(R.mipmap.video_btn_balance_green);
                        recordRotate.setRotation(0);
                    } else {
                        recordRotate.setImageResource(R.mipmap.video_btn_balance_red);
                        recordRotate.setPivotX(recordRotate.getWidth() / 2);
                        recordRotate.setPivotY(recordRotate.getHeight() / 2);
                        // Counter-rotates the red icon by the reported angle, e.g. 30 degrees
                        // gives a rotation of 330.
                        recordRotate.setRotation(360 - orientation);
                    }
                } else {
                    recordRotateView.setVisibility(View.GONE);
                }
            }
        };
        boolean tagRotate = SPUtils.with("status").getBoolean("tilt");
        isRotateHint(tagRotate);

    }

    /**
     * Resets the capture state: the filter guide flag is set on, the autofocus, lattic and
     * compensation switches are stored off, and normal speed is highlighted and disabled as the
     * current choice.
     */
    private void init() {
        SharePreferenceUtil.getInstance(this).setBoolean("RECORDFILTERBOOLEAN", true);
        mOnlinePlayer = AudioPlayer.resetInstance();
        recordVideoGrid.setVisibility(View.INVISIBLE);
        mVideoUtils.setNvsLiveWindow(mLiveWindow);
        setSelectColor(tvNormal);
        setSelectEnable(tvNormal);
        mLiveWindow.setFillMode(1);
        SPUtils.with("status").putBoolean("autofocus", false);
        SPUtils.with("status").putBoolean("lattic", false);
        SPUtils.with("status").putBoolean("compensation", false);
        if (musicBean != null) {
            // Music duration is expected as minutes:seconds; e.g. 03:25 gives 205 s and outTime
            // 205000 ms, and an empty minute part such as :45 counts as 0 minutes.
            String[] timeArray = musicBean.getDuration().split(":");
            FTLog.d(Tag.RecordVideoActivity, "musicBean.getDuration():" + musicBean.getDuration());
            int min = 0;
            if (!TextUtils.isEmpty(timeArray[0])) {
                min = Integer.parseInt(timeArray[0]);
            }
            int sec = Integer.parseInt(timeArray[1]);
            int seconds = min * 60 + sec;
            outTime = seconds * 1000L;
            FTLog.d(TAG, "outTime init >>>" + outTime);
            setMusicRes(false);
        } else {
            setMusicRes(false);
        }

        // Beauty starts on, then each level gets its saved seek bar progress as value over 100,
        // the same calls the beauty dialog makes.
        mVideoUtils.openBeauty();
        mVideoUtils.onShoulianSelected(SPUtils.with("progress").getInt("faceliftSeekbar"), 100);
        mVideoUtils.onWhiteSelected(SPUtils.with("progress").getInt("whiteningSeekbar"), 100);
        mVideoUtils.onBlurSelected(SPUtils.with("progress").getInt("dermabrasSeekbar"), 100);
        mVideoUtils.onDayanSelected(SPUtils.with("progress").getInt("bigeyesSeekbar"), 100);
        // Upload clicks go through ThrottleUtil with a 1000 ms window to throttleClickCallBack,
        // keyed by the view id; onDestroy undoes it.
        throttleUtil = new ThrottleUtil();
        throttleUtil.throttle(mRecord_UploadView, throttleClickCallBack, 1000, R.id.record_video_upload);
    }

    /**
     * Builds a timeline from the recorded segments and exports it. Frame size comes from the first
     * segment via getVideoParameter, at 25 fps, square pixels and 44.1 kHz stereo audio. A null
     * timeline or track is logged and aborts before saving.
     */
    private void initTimeline() {
        VideoParameter videoParameter = getVideoParameter(videoPath);
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        videoEditRes.imageWidth = videoParameter.getVideoWidth();
        videoEditRes.imageHeight = videoParameter.getVideoHeight();
        videoEditRes.imagePAR = new NvsRational(1, 1);
        NvsRational videoFps = new NvsRational(25, 1);
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 44100;
        audioEditRes.channelCount = 2;

        mTimeLine = mStreamingContext.createTimeline(videoEditRes, videoFps, audioEditRes);
        if (mTimeLine == null) {
            FTLog.e(TAG, "m_newTimeLine is null!");
            return;
        }
        NvsVideoTrack mVideoTrack = mTimeLine.appendVideoTrack();
        if (mVideoTrack == null) {
            FTLog.e(TAG, "m_videoTrack is null!");
            return;
        }
        NvsAudioTrack mAudioTrack = mTimeLine.appendAudioTrack();
        if (mAudioTrack == null) {
            FTLog.e(TAG, "m_audioTrack is null!");
            return;
        }

        // The music is appended as an audio clip trimmed at inTime only when from is 0; with from
        // == 1 no audio clip is added here.
        if (musicBean != null) {
            if (from == 0) {
                NvsAudioClip mAudioClip = mAudioTrack.appendClip(musicBean.getPath());
                mAudioClip.changeTrimInPoint(inTime, true);
                String name = musicBean.getName();
            }
        }
        // With no segments there is nothing to compile, so the method returns before saveVideo.
        if (recordVideoList == null || recordVideoList.size() == 0) {
            return;
        }

        for (int i = 0; i < recordVideoList.size(); i++) {
            NvsVideoClip clip = mVideoTrack.appendClip(recordVideoList.get(i));
            // Speed entry i belongs to segment i; the size check keeps a shorter speed list from
            // indexing out of range, leaving such clips at their own speed.
            if (tranSpeed != null && tranSpeed.size() > i) {
                clip.changeSpeed(tranSpeed.get(i));
            }
            // Segment audio is muted when music is chosen and kept at full gain otherwise, so
            // recorded sound and music are not mixed.
            if (musicBean != null) {
                clip.setVolumeGain(0, 0);
            } else {
                clip.setVolumeGain(1, 1);
            }
        }
        end = mTimeLine.getDuration();
        FTLog.i(Tag.RecordVideoActivity, "end:" + end);
        saveVideo();
    }

    /**
     * Save dialog result: save builds and exports the timeline, cancel closes the screen, go does
     * nothing.
     */
    private void initDialog() {
        mSaveDialog = new QmzbSave_Dialog(RecordVideoActivity.this, new QmzbSave_Dialog.ResultHandler() {
            @Override
            public void handle(String str) {
                if (str.equals("save")) {
                    initTimeline();
                } else if (str.equals("go")) {

                } else if (str.equals("cancel")) {
                    finish();
                }
            }
        });
    }

    /**
     * Replaces any watermark with the bundled image, then compiles the range start..end into the
     * camera folder under DCIM, showing a loading dialog while it runs.
     */
    private void saveVideo() {
        mTimeLine.deleteWatermark();
        String path = "assets:/video_watermark.png";
        mTimeLine.addWatermark(path, 136,
                28,
                1,
                3, 20, 20);
        String filePath = "/DCIM/Camera/";
        EditVideoUtils.compileTimeline(filePath, mStreamingContext, mTimeLine, start, end, "", new EditVideoUtils.OnCompileListener() {
            @Override
            public void onStart() {
                showLoading("保存中");
            }

            @Override
            public void onFinish(String filePath) {
                // On success the capture effects are removed, the media scanner is told about the
                // new file so it appears in the gallery, and the screen closes; on failure only a
                // toast appears and the screen stays.
                mVideoUtils.getNvs().removeAllCaptureVideoFx();
                dismissLoading();
                //扫描文件插入视频库
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(filePath)));
                getBaseContext().sendBroadcast(intent);
                showToast("草稿已保存到手机相册");
                finish();
            }

            @Override
            public void onFailed() {
                dismissLoading();
                showToast("保存失败");
            }
        });
    }

    /**
     * Sets the trim button's top icon; both branches load the same drawable. setCompoundDrawables
     * draws nothing until bounds are set, hence setBounds to the drawable's minimum size.
     */
    private void setMusicRes(boolean flag) {
        Resources res = getResources();
        Drawable img_top;
        if (flag) {
            img_top = res.getDrawable(R.drawable.record_cut_music);
        } else {
            img_top = res.getDrawable(R.drawable.record_cut_music);
        }
        img_top.setBounds(0, 0, img_top.getMinimumWidth(), img_top.getMinimumHeight());
        tvMusic.setCompoundDrawables(null, img_top, null, null);
    }

    @OnClick({R.id.record_video_start, R.id.iv_cancel, R.id.iv_ok, R.id.record_video_speed, R.id.record_video_back, R.id.record_video_stickers, R.id.record_video_music, R.id.record_cancel, R.id.record_video_delete, R.id.record_video_flashlight, R.id.record_video_overturn, R.id.record_video_filter, R.id.record_video_tv_next, R.id.record_video_delayed, R.id.record_selected_music, R.id.record_video_set})
    public void onViewClicked(View view) {

        // Click dispatcher for the bound buttons; the five speed labels and the upload button are
        // wired separately in selectSpeed and init.
        switch (view.getId()) {
            case R.id.record_video_back:
                quit();//返回
                break;
            case R.id.record_video_overturn:
                mVideoUtils.cutCamera();
                setCamera();
                break;
            case R.id.record_video_filter:
                // From the second filter tap on, the filter guide flag is cleared; the counter is
                // never reset.
                clickCount++;
                Log.e("滤镜" + clickCount);
                if (clickCount > 1) {
                    //把引导层设置为false
                    SharePreferenceUtil.getInstance(this).setBoolean("RECORDFILTERBOOLEAN", false);
                }
                showVideoFilterDialog("filter");
                break;

            case R.id.record_video_stickers:
                showVideoFilterDialog("stickers", "");
                break;
            case R.id.record_video_tv_next:
                // 30 ticks is the 3 s minimum and the check is inclusive, so exactly 30 is still
                // refused. Before editing, the per-segment speed lists are published through
                // VideoParam and live capture effects are removed.
                if (mCaptureTimeCount <= 30) {
                    android.util.Log.e("mCaptureTimeCount", mCaptureTimeCount + "");
                    showToast("录制时间不能少于3秒哦~");
                } else {
                    ivStart.onStop();
                    VideoParam.getInstance().setSpeedFloatData(tranSpeed);
                    VideoParam.getInstance().setMusicIimeFloatData(musicSpeedArray);
                    mVideoUtils.getNvs().removeAllCaptureVideoFx();
                    EditVideoActivity.actionStart(this, recordVideoList, musicBean, inTime, 0,topicId,topicName);
                }
                break;
            case R.id.record_video_flashlight:
                mVideoUtils.cutFlashOn();
                setLamp();
                break;
            case R.id.record_video_start:
                // At the 150-tick cap no new segment may start; otherwise startRecording either
                // starts or stops a segment and isRecording flips to match.
                if (mCaptureTimeCount >= 150) {
                    showToast("最多录制15秒！");
                } else {
                    startRecording();
                    isRecording = !isRecording ? true : false;
                }
                break;
            case R.id.record_cancel:
                // Cancel during the countdown restores the controls and cancels the countdown
                // timer; the cancel view is shown only by countdown messages, so delayed exists by
                // then.
                tvDelayedNum.setVisibility(View.GONE);
                mCancelView.setVisibility(View.GONE);
                ivStart.setVisibility(View.VISIBLE);
                recordVideoRelative.setVisibility(View.VISIBLE);
                delayed.cancel();
                break;
            case R.id.record_video_delete:
                // Confirmation first; deleteVideo() removes only the newest segment.
                new AlertDialog(this).builder().setTitle("确定删除上一段视频吗？")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            @SuppressLint("ResourceAsColor")
                            public void onClick(View v) {
                                deleteVideo();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                break;
            case R.id.record_video_delayed:
                delayedNum();
                break;
            case R.id.record_video_music:
                showMusicCutDialog();
                break;
            case R.id.record_video_set:
                showPopupWindow();
                break;

            case R.id.record_selected_music:
                // Opens music selection and closes this screen, so onDestroy clears the recorded
                // segments.
                ActivityLauncher.startSelectMusicActivity(this, "music", "");
                finish();
                break;


            case R.id.record_video_speed:
                //设置拍摄速度
                setRecordSpeed();
                break;
            // Both buttons close the music trim panel and stop the preview playback and its 9999
            // polling; only iv_ok keeps the new range start as inTime.
            case R.id.iv_cancel:
                rl_cover_bt.setVisibility(View.GONE);
                handler.removeMessages(9999);
                mOnlinePlayer.stop();
                ivStart.setVisibility(View.VISIBLE);
                recordVideoRelative.setVisibility(View.VISIBLE);
                music_rl.setVisibility(View.GONE);
                break;
            case R.id.iv_ok:
                rl_cover_bt.setVisibility(View.GONE);
                inTime = music_view.getRange()[0];
                handler.removeMessages(9999);
                mOnlinePlayer.stop();
                ivStart.setVisibility(View.VISIBLE);
                recordVideoRelative.setVisibility(View.VISIBLE);
                music_rl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Alternates the camera icon with isCamera, which starts true, so the first switch shows the
     * flash button, the next hides it, and so on.
     */
    private void setCamera() {
        if (isCamera) {
            Drawable drawable = getResources().getDrawable(R.drawable.record_fliping_false);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ivOverturn.setCompoundDrawables(null, drawable, null, null);
            ivFlashLight.setVisibility(View.VISIBLE);
            isCamera = false;
        } else if (!isCamera) {
            Drawable drawable = getResources().getDrawable(R.drawable.record_fliping);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ivOverturn.setCompoundDrawables(null, drawable, null, null);
            ivFlashLight.setVisibility(View.GONE);
            isCamera = true;
        }
    }

    /**
     * Alternates the flash icon between its on and off drawables, tracking the state in isLamp,
     * which starts true.
     */
    private void setLamp() {
        if (isLamp) {
            Drawable drawable = getResources().getDrawable(R.drawable.record_lamp_true);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ivFlashLight.setCompoundDrawables(null, drawable, null, null);
            isLamp = false;
        } else if (!isLamp) {
            Drawable drawable = getResources().getDrawable(R.drawable.record_lamp);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ivFlashLight.setCompoundDrawables(null, drawable, null, null);
            isLamp = true;
        }
    }

    /**
     * Toggles the speed bar and stores its visibility under record_speed_container_is_visible.
     * isSpeed holds the action for the next call: true means the next call shows the bar.
     */
    private void setRecordSpeed() {
        if (isSpeed) {
            Drawable drawable = getResources().getDrawable(R.drawable.record_speed_true);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mRecord_SpeedView.setCompoundDrawables(null, drawable, null, null);
            llSpeed.setVisibility(View.VISIBLE);
            SharePreferenceUtil.getInstance(this).setBoolean("record_speed_container_is_visible", true);
            isSpeed = false;
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.record_speed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mRecord_SpeedView.setCompoundDrawables(null, drawable, null, null);
            llSpeed.setVisibility(View.GONE);
            SharePreferenceUtil.getInstance(this).setBoolean("record_speed_container_is_visible", false);
            isSpeed = true;
        }
    }


    private VideoMusic musicBean;

    /**
     * Opens the music trim panel for the chosen track; with no musicBean nothing happens. Playback
     * starts from the range start, and once the player is prepared the total length goes to
     * music_view, the range labels are filled and the 9999 position poll begins. The panel hides
     * the start button and record controls until iv_cancel or iv_ok.
     */
    private void showMusicCutDialog() {
        mOnlinePlayer = AudioPlayer.resetInstance();
        if (musicBean != null) {
            rl_cover_bt.setVisibility(View.VISIBLE);
            ImageLoader.into(this, musicBean.getPicUrl(), img_musicIcon);
            tv_musicname.setText(musicBean.getName());
            tv_singer.setText(musicBean.getSinger());
            mOnlinePlayer.playUrl(musicBean.getPath());
            mOnlinePlayer.setOnStateChangeListener(new AudioPlayer.OnStateChangeListener() {
                @Override
                public void onPrepared(ExoPlayerUtils player) {
                    int duration = (int) player.getDuration();
                    music_view.setTotal(duration);
                    handler.sendEmptyMessageDelayed(9999, 100);

                    tv_start.setText(TimeUtil.timeToString(music_view.getRange()[0]));
                    tv_end.setText(TimeUtil.timeToString(music_view.getRange()[1]));
                }
            });
            mOnlinePlayer.setProgress(music_view.getRange()[0]);
            music_rl.setVisibility(View.VISIBLE);
            ivStart.setVisibility(View.GONE);
            recordVideoRelative.setVisibility(View.GONE);

            music_scroll.setOnScrollChangeLisener(this);
        }

    }

    @Override
    public void onCaptureDeviceCapsReady(int captureDeviceIndex) {

    }

    /**
     * 变化监听
     */

    @Override
    public void onScrollStart() {
        // While the range is dragged, playback and position polling pause.
        mOnlinePlayer.pause();
        handler.removeMessages(9999);
    }

    @Override
    public void onScrollChanged(int[] ranges) {
        // Labels follow the range while it moves; playback is untouched until the drag stops.
        tv_start.setText(TimeUtil.timeToString(ranges[0]));
        tv_end.setText(TimeUtil.timeToString(ranges[1]));
    }

    @Override
    public void onScrollStop(int[] ranges) {
        // After a drag, resume if the player is mid-track or restart the track otherwise, then
        // seek to the new range start and resume polling after 50 ms.
        if (mOnlinePlayer.isIng()) {
            mOnlinePlayer._play();
            mOnlinePlayer.seekTo(music_view.getRange()[0]);
        } else {
            mOnlinePlayer.playUrl(musicBean.getPath());
            mOnlinePlayer.seekTo(music_view.getRange()[0]);
        }
        handler.sendEmptyMessageDelayed(9999, 50);
    }

    @Override
    public void setWhiteningFloatVal(double whiteningFloatVal) {

    }

    @Override
    public void setStrengthFloatVal(double strengthVal) {
    }

    @Override
    public void onInTimeChanged(long val) {

    }

    @Override
    public void onOutTimeChanged(long val) {
        // Trim end reported by the music dialog; only outTime is updated.
        FTLog.d(TAG, "onOutTimeChanged val=" + val);
        outTime = val;

    }

    /**
     * Beauty dialog: hides the record controls and start button while open and forwards each
     * slider as progress over 100 to the matching VideoUtils call.
     */
    private void showVideoBeautyDialog() {
        VideoBeautyDialog dialog = new VideoBeautyDialog(this);
        dialog.setOnShowListener(new VideoBeautyDialog.OnShowListener() {
            @Override
            public void onShow(boolean isShow) {
                isGone(isShow);
                isIvStartGone(isShow);
            }
        });
        dialog.setOnSeekBarChangeListener(new VideoBeautyDialog.OnSeekBarChangeListener() {
            @Override
            public void onFaceLiftProgress(int progress) {
                mVideoUtils.onShoulianSelected(progress, 100);
            }

            @Override
            public void onWhiteningProgress(int progress) {
                mVideoUtils.onWhiteSelected(progress, 100);
            }

            @Override
            public void onDermabrasion(int progress) {
                mVideoUtils.onBlurSelected(progress, 100);
            }

            @Override
            public void onBigEyes(int progress) {
                mVideoUtils.onDayanSelected(progress, 100);
            }
        });
        dialog.show();
    }

    /**
     * true hides the record controls container, false shows it.
     */
    private void isGone(boolean isShow) {
        recordVideoRelative.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    private void isIvStartGone(boolean isShow) {
        ivStart.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Settings popup anchored at the set button; each switch change goes to popupWindowClick.
     */
    private void showPopupWindow() {
        RecordVideoSetPopupWindow popupWindow = new RecordVideoSetPopupWindow(this);
        popupWindow.show(ivSet);
        popupWindow.setOnCheckedListener(new RecordVideoSetPopupWindow.OnCheckedListener() {
            @Override
            public void onCheck(String type, boolean isCheck) {
                popupWindowClick(type, isCheck);
            }
        });
    }

    /**
     * Applies one settings switch. lattic, autofocus and compensation are stored in the status
     * prefs here, tilt is stored by isRotateHint, and jitter has no effect. An unknown type
     * matches no check and changes nothing.
     */
    private void popupWindowClick(String type, boolean isCheck) {
        if (isCheck) {
            if (type.equals("jitter")) {

            }
            if (type.equals("lattic")) {//网格
                SPUtils.with("status").putBoolean("lattic", true);
                recordVideoGrid.setVisibility(View.VISIBLE);
            }
            if (type.equals("tilt")) {//水平旋转
                isRotateHint(true);
            }
            if (type.equals("autofocus")) {//自动识别焦距
                SPUtils.with("status").putBoolean("autofocus", true);
                // Focus area is a 20 px square at the live window centre, e.g. a 1080x1920 window
                // gives left 530, top 950, right 550, bottom 970.
                Rect rectFrame = new Rect();
                rectFrame.set(mLiveWindow.getWidth() / 2 - 10
                        , mLiveWindow.getHeight() / 2 - 10
                        , mLiveWindow.getWidth() / 2 + 10
                        , mLiveWindow.getHeight() / 2 + 10);
                mVideoUtils.getNvs().startAutoFocus(new RectF(rectFrame));
            }
            if (type.equals("compensation")) {//自动亮度
                SPUtils.with("status").putBoolean("compensation", true);
                // Exposure compensation index 2 when on; the off branch resets it to 0.
                mVideoUtils.getNvs().setExposureCompensation(2);
            }
        } else {
            if (type.equals("jitter")) {

            }
            if (type.equals("lattic")) {
                SPUtils.with("status").putBoolean("lattic", false);
                recordVideoGrid.setVisibility(View.INVISIBLE);
            }
            if (type.equals("tilt")) {
                isRotateHint(false);
            }
            if (type.equals("autofocus")) {
                SPUtils.with("status").putBoolean("autofocus", false);
                mVideoUtils.getNvs().cancelAutoFocus();
            }
            if (type.equals("compensation")) {
                SPUtils.with("status").putBoolean("compensation", false);
                mVideoUtils.getNvs().setExposureCompensation(0);
            }
        }
    }

    /**
     * Enables or disables the level listener and saves the choice as tilt. Disabling also hides
     * the hint, because the listener no longer updates it and it would otherwise stay on screen.
     */
    private void isRotateHint(boolean isCheck) {
        if (isCheck) {
            mOrEventListener.enable();
        } else {
            mOrEventListener.disable();
            recordRotateView.setVisibility(View.GONE);
        }
        SPUtils.with("status").putBoolean("tilt", isCheck);
    }

    /**
     * dialog holds the latest filter dialog so onDestroy can dismiss it; stickersDialog is built
     * once and reused.
     */
    FilterDialog dialog;
    StickersDialog stickersDialog;

    /**
     * Builds a fresh filter dialog on each call. A selected item is applied as a filter when type
     * is filter, with the label reset to the default text for None, or as a prop when type is
     * stickers; the beautiful button opens the beauty dialog.
     */
    private void showVideoFilterDialog(String type) {
        dialog = new FilterDialog(this, mVideoUtils.getNvs(), type);
        dialog.setOnShowListener(new FilterDialog.OnShowListener() {
            @Override
            public void onShow(boolean isShow) {
                isGone(isShow);
                isIvStartGone(isShow);
            }
        });
        dialog.setOnItemSelectedListener(new FilterDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String pkg, String name) {
                if (type.equals("filter")) {
                    mVideoUtils.onFilterSelected(pkg);
                    if (name.equals("None")) {
                        tvFilter.setText("滤镜");
                    } else {
                        tvFilter.setText(name);
                    }
                }
                if (type.equals("stickers")) {
                    mVideoUtils.onPropItemSelected(pkg);
                }
            }

            @Override
            public void onBeautiful() {
                showVideoBeautyDialog();
            }
        });
        dialog.show();
    }

    /**
     * Stickers variant: the dialog and its listeners are created only on the first call, so later
     * calls reopen the same instance.
     */
    private void showVideoFilterDialog(String type, String typeStic) {
        if (stickersDialog == null) {
            stickersDialog = new StickersDialog(this, mVideoUtils.getNvs(), type);
            stickersDialog.setOnShowListener(new FilterDialog.OnShowListener() {
                @Override
                public void onShow(boolean isShow) {
                    isGone(isShow);
                    isIvStartGone(isShow);
                }
            });
            stickersDialog.setOnItemSelectedListener(new FilterDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String pkg, String name) {
                    if (type.equals("filter")) {
                        mVideoUtils.onFilterSelected(pkg);
                        if (name.equals("None")) {
                            tvFilter.setText("滤镜");
                        } else {
                            tvFilter.setText(name);
                        }
                    }
                    if (type.equals("stickers")) {
                        mVideoUtils.onPropItemSelected(pkg);
                    }
                }

                @Override
                public void onBeautiful() {
                    showVideoBeautyDialog();
                }
            });
        }


        stickersDialog.show();
    }

    /**
     * Toggles capture. If the SDK is recording, stop it, leave capture mode and pause any music.
     * Otherwise mark the segment start in timeLists and the progress bar, start or resume the
     * music, enter capture mode, and record to a new file in the capture folder; only a successful
     * start adds the path and the current speed pair.
     */
    private void startRecording() {
        // Max 150 matches the 15 s cap in ticks.
        countsProgressBar.setMax(150);
        countsProgressBar.setVisibility(View.VISIBLE);


        FTLog.d(TAG, "start record video>>>");

        if (mVideoUtils.isTranscribe()) {
            mVideoUtils.getNvs().stopRecording();
            quitCaptureMode();
            isGone(false);
            if (musicBean != null) {
                mOnlinePlayer.pause();
            }
        } else {
            //记录上一个时间点
            android.util.Log.d("时间集合", "startRecording: 时间集合+1" + "mLastCaptureTimeCount" + mLastCaptureTimeCount + "mCaptureTimeCount" + mCaptureTimeCount);
            // Count at segment start, truncated; e.g. 42.5 becomes 42, which deleteVideo later
            // restores.
            mLastCaptureTimeCount = ((int) mCaptureTimeCount);
            timeLists.add(mLastCaptureTimeCount);
            countsProgressBar.addTime(mLastCaptureTimeCount);
            if (musicBean != null) {
                // Resume if the player is mid-track, otherwise play from the trim start inTime;
                // then set the rate to musicSpeed for the chosen video speed.
                if (mOnlinePlayer.isIng()) {
                    mOnlinePlayer.play();
                } else {
                    mOnlinePlayer.playUrl(musicBean.getPath());
                    mOnlinePlayer.seekTo(inTime);
                }
                musicStartTime = mOnlinePlayer.getPosition();
                FTLog.d(TAG, "PLAY >>>>" + musicSpeed);
                mOnlinePlayer.setSpeed(musicSpeed);
            }

            isGone(true);
            enterCaptureMode();

            // Segment files live in this external storage folder, which onDestroy deletes; the
            // name comes from TimeUtils.getCharacterAndNumber, and an existing file of that name
            // is removed first.
            File captureDir = new File(Environment.getExternalStorageDirectory(), "com.example.shortvideo/video");
            if (!captureDir.exists()) {
                if (!captureDir.mkdirs()) {
                    FTLog.e(TAG, "Failed to make Record directory");
                    return;
                }
            }
            String filename = TimeUtils.getCharacterAndNumber() + ".mp4";
            File file = new File(captureDir, filename);

            if (file.exists()) {
                if (!file.delete()) {
                    LogUtil.e("RecordVideoActivity", "" + file.delete());
                }
            }
            // Bitrate multiplier 2.3 for the recorded segments.
            mVideoUtils.getNvs().setRecordVideoBitrateMultiplier(2.3f); // 调节视频录制码率系数
            if (mVideoUtils.getNvs().startRecording(file.getAbsolutePath())) {
                recordVideoList.add(file.getAbsolutePath());

                // videoPath always points to the first segment, the one getVideoParameter
                // measures.
                videoPath = recordVideoList.get(0);//录制视频（只取第一个）
                tranSpeed.add(speed);
                musicSpeedArray.add(musicSpeed);
            }
        }


    }

    /**
     * Switches the UI to recording and starts the tick timer. Every 100 ms the count grows by
     * musicSpeed on the timer thread, and the view update is posted to the UI thread, where views
     * must be touched. Reaching 150 stops recording with the same steps as a manual stop.
     */
    @SuppressLint("ResourceAsColor")
    private void enterCaptureMode() {
        ivStart.onStart();
        mRecord_UploadView.setVisibility(View.VISIBLE);
        mRecord_Status.setVisibility(View.GONE);
        if (from == 1) {
            tvMusic.setVisibility(View.VISIBLE);
        }

        setSelectMusicEnable(true);
        tvDelayed.setClickable(true);
        // Camera switching is blocked while recording; quitCaptureMode re-enables it only when
        // more than one capture device exists.
        ivOverturn.setEnabled(false);

        mCaptureTimer = new Timer();
        m_timerTask = new TimerTask() {
            @Override
            public void run() {
                mCaptureTimeCount = mCaptureTimeCount + musicSpeed;
                FTLog.e(TAG, "mCaptureTimeCount: " + mCaptureTimeCount + ">>>" + musicSpeed);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCaptureTimeCount >= 150) {
                            showToast("录制完成！");
                            if (mVideoUtils.getNvs() != null) {
                                mVideoUtils.getNvs().stopRecording();
                            }
                            quitCaptureMode();
                            isGone(false);
                            mOnlinePlayer.pause();
                        } else {
                            android.util.Log.e("mCaptureTimeCount", "mCaptureTimeCount: " + mCaptureTimeCount);
                            countsProgressBar.setProgress((long) mCaptureTimeCount);
                        }

                    }
                });
            }
        };
        mCaptureTimer.schedule(m_timerTask, 0, 100);
    }

    /**
     * Enables the selected-music label or makes it non-clickable and dims it to 30% alpha.
     */
    private void setSelectMusicEnable(boolean enabled) {
        mRecord_SelectedView.setClickable(enabled);
        mRecord_SelectedView.setAlpha(enabled ? 1.0F : 0.3F);

    }

    /**
     * Cancels the capture timer and task and nulls both fields.
     */
    private void stopTimer() {
        if (null != mCaptureTimer) {
            mCaptureTimer.cancel();
            mCaptureTimer = null;
        }
        if (null != m_timerTask) {
            m_timerTask.cancel();
            m_timerTask = null;
        }
    }

    /**
     * Ends capture: stops the ticks, shows the start button as full at 150 or else stopped, and
     * restores the idle controls. The timer field is cancelled but kept, and enterCaptureMode
     * always makes a new one.
     */
    @SuppressLint("ResourceAsColor")
    private void quitCaptureMode() {
        if (mCaptureTimer != null) {
            mCaptureTimer.cancel();
        }


        if (mCaptureTimeCount >= 150) {
            ivStart.onSuccess();
        } else {
            ivStart.onStop();
        }

        mRecord_UploadView.setVisibility(View.GONE);
        mRecord_Status.setVisibility(View.VISIBLE);
        if (from == 1) {
            tvMusic.setVisibility(View.GONE);
        }

        setSelectMusicEnable(false);
        tvDelayed.setClickable(false);
        FTLog.e("RecordVideoActivity  quiteCaptureMode ==", "" + mOnlinePlayer.getPosition());

        if (mVideoUtils.getNvs().getCaptureDeviceCount() > 1) {
            ivOverturn.setEnabled(true);
        }
    }

    /**
     * Removes the newest segment: its file, its entries in recordVideoList, tranSpeed and
     * musicSpeedArray, and its music progress, then rewinds mCaptureTimeCount to that segment's
     * start. Example: segments started at 0 and 42 and the count is 90; afterwards the count is 42
     * and timeLists holds only 0. With no segment left, the upload and idle controls return.
     */
    @SuppressLint("ResourceAsColor")
    private void deleteVideo() {
        if (recordVideoList.size() > 0) {
            File file = new File(recordVideoList.get(recordVideoList.size() - 1));
            if (file.exists()) {
                if (!file.delete()) {
                    LogUtil.e("RecordVideoActivity", "" + file.delete());
                }
            }
            recordVideoList.remove(recordVideoList.size() - 1);
            tranSpeed.remove(tranSpeed.size() - 1);
            musicSpeedArray.remove(musicSpeedArray.size() - 1);

            if (musicBean != null) {
                if (mOnlinePlayer != null) {
                    mOnlinePlayer.deleteProgress();
                }
            }
        }

        if (timeLists.size() > 0) {
            android.util.Log.i("时间集合", "startRecording: 时间集合 " + " mLastCaptureTimeCount" + mLastCaptureTimeCount + "mCaptureTimeCount" + mCaptureTimeCount + "shijainjihe");
            mCaptureTimeCount = timeLists.get(timeLists.size() - 1);//取集合里面的最后一个

            timeLists.remove(timeLists.size() - 1);
            countsProgressBar.removeTime();

            android.util.Log.i("时间集合", "startRecording: 时间集合-1 " + " mLastCaptureTimeCount" + mLastCaptureTimeCount + "mCaptureTimeCount" + mCaptureTimeCount);


        }
        if (recordVideoList.size() == 0) {
            mRecord_UploadView.setVisibility(View.VISIBLE);
            mRecord_Status.setVisibility(View.GONE);
            if (from == 1) {
                tvMusic.setVisibility(View.VISIBLE);
            }
            setSelectMusicEnable(true);
            tvDelayed.setClickable(true);
        }
        android.util.Log.e("time", "mLastCaptureTimeCount   " + mLastCaptureTimeCount + "mCaptureTimeCount" + mCaptureTimeCount);
        countsProgressBar.setProgress((long) mCaptureTimeCount);
        ivStart.onStop();
    }

    /**
     * Same steps as deleteVideo() for one segment, then calls itself while segments remain, so a
     * single call clears every segment; used by the re-shoot option. Example: segments starting at
     * 0, 40 and 90 take three calls and leave the count at 0.
     */
    @SuppressLint("ResourceAsColor")
    private void deleteVideo(String version) {
        if (recordVideoList.size() > 0) {
            File file = new File(recordVideoList.get(recordVideoList.size() - 1));
            if (file.exists()) {
                if (!file.delete()) {
                    LogUtil.e("RecordVideoActivity", "" + file.delete());
                }
            }
            recordVideoList.remove(recordVideoList.size() - 1);
            tranSpeed.remove(tranSpeed.size() - 1);
            musicSpeedArray.remove(musicSpeedArray.size() - 1);

            if (musicBean != null) {
                if (mOnlinePlayer != null) {
                    mOnlinePlayer.deleteProgress();
                }
            }
        }

        if (timeLists.size() > 0) {
            android.util.Log.i("时间集合", "startRecording: 时间集合 " + " mLastCaptureTimeCount" + mLastCaptureTimeCount + "mCaptureTimeCount" + mCaptureTimeCount + "shijainjihe");
            mCaptureTimeCount = timeLists.get(timeLists.size() - 1);//取集合里面的最后一个

            timeLists.remove(timeLists.size() - 1);
            countsProgressBar.removeTime();

            android.util.Log.i("时间集合", "startRecording: 时间集合-1 " + " mLastCaptureTimeCount" + mLastCaptureTimeCount + "mCaptureTimeCount" + mCaptureTimeCount);


        }
        if (recordVideoList.size() == 0) {
            mRecord_UploadView.setVisibility(View.VISIBLE);
            mRecord_Status.setVisibility(View.GONE);
            if (from == 1) {
                tvMusic.setVisibility(View.VISIBLE);
            }
            setSelectMusicEnable(true);
            tvDelayed.setClickable(true);
        }
        android.util.Log.e("time", "mLastCaptureTimeCount   " + mLastCaptureTimeCount + "mCaptureTimeCount" + mCaptureTimeCount);
        countsProgressBar.setProgress((long) mCaptureTimeCount);
        ivStart.onStop();
        if (recordVideoList.size() > 0) {
            deleteVideo("1.8.4");
        }
    }

    /**
     * Paints all five speed labels white, then the chosen one in the highlight colour.
     */
    private void setSelectColor(TextView tv) {
        tvVerySlow.setTextColor(getResources().getColor(R.color.white));
        tvSlow.setTextColor(getResources().getColor(R.color.white));
        tvNormal.setTextColor(getResources().getColor(R.color.white));
        tvFast.setTextColor(getResources().getColor(R.color.white));
        tvVeryFast.setTextColor(getResources().getColor(R.color.white));
        tv.setTextColor(getResources().getColor(R.color.color_494949));
    }

    /**
     * Enables all five speed labels and disables the chosen one so it cannot be tapped again.
     */
    private void setSelectEnable(TextView tv) {
        tvVerySlow.setEnabled(true);
        tvSlow.setEnabled(true);
        tvNormal.setEnabled(true);
        tvFast.setEnabled(true);
        tvVeryFast.setEnabled(true);
        tv.setEnabled(false);
    }

    /**
     * Wires the five speed labels. Each pairs a clip speed with a music rate: very slow 0.5/2,
     * slow 0.75/1.5, normal 1/1, fast 1.5/0.75, very fast 2/0.5. In slow mode the music plays at
     * 1.5 and 150 ticks fill in 10 s, which the 0.75 clip speed stretches to about 13.3 s.
     */
    private void selectSpeed() {
        tvVerySlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSpeedMode == moreSlowSpeedMode) {
                } else {
                    mSpeedMode = moreSlowSpeedMode;
                    setSelectColor(tvVerySlow);
                    setSelectEnable(tvVerySlow);
                    speed = 0.5f;
                    musicSpeed = 2f;
                    mOnlinePlayer.setSpeed(musicSpeed);
                    FTLog.e(TAG, "调整速度：", "在 " + TimeUtils.getCurrentTime() + " 设置视频速度：" + speed + ">>音乐速度>>" + musicSpeed);
                }
            }
        });
        tvSlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSpeedMode == slowSpeedMode) {

                } else {
                    mSpeedMode = slowSpeedMode;
                    setSelectEnable(tvSlow);
                    setSelectColor(tvSlow);
                    speed = 0.75f;
                    musicSpeed = 1.5f;
                    mOnlinePlayer.setSpeed(musicSpeed);
                    FTLog.e(TAG, "调整速度：", "在 " + TimeUtils.getCurrentTime() + " 设置视频速度：" + speed + ">>音乐速度>>" + musicSpeed);
                }
            }
        });
        tvNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSpeedMode == normalSpeedMode) {

                } else {
                    mSpeedMode = normalSpeedMode;
                    setSelectEnable(tvNormal);
                    setSelectColor(tvNormal);
                    speed = 1;
                    musicSpeed = 1;
                    mOnlinePlayer.setSpeed(speed);
                    FTLog.e(TAG, "调整速度：", "在 " + TimeUtils.getCurrentTime() + " 设置视频速度：" + speed + ">>音乐速度>>" + musicSpeed);
                }
            }
        });
        tvFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSpeedMode == fastSpeedMode) {

                } else {
                    mSpeedMode = fastSpeedMode;
                    setSelectEnable(tvFast);
                    setSelectColor(tvFast);
                    musicSpeed = 0.75f;
                    speed = 1.5f;
                    mOnlinePlayer.setSpeed(musicSpeed);
                    FTLog.e(TAG, "调整速度：", "在 " + TimeUtils.getCurrentTime() + " 设置视频速度：" + speed + ">>音乐速度>>" + musicSpeed);
                }
            }
        });
        tvVeryFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSpeedMode == moreFastSpeedMode) {

                } else {
                    mSpeedMode = moreFastSpeedMode;
                    setSelectEnable(tvVeryFast);
                    setSelectColor(tvVeryFast);
                    speed = 2;
                    musicSpeed = 0.5f;
                    mOnlinePlayer.setSpeed(musicSpeed);
                    FTLog.e(TAG, "调整速度：", "在 " + TimeUtils.getCurrentTime() + " 设置视频速度：" + speed + ">>音乐速度>>" + musicSpeed);
                }
            }
        });
    }

    /**
     * Starts the delayed start: a timer posts 6, 5, … down to 0 to the handler once a second, the
     * first at once, and the handler starts recording on 0. Each call creates a new timer and
     * overwrites delayed.
     */
    private void delayedNum() {
        delayed = new Timer();
        TimerTask task = new TimerTask() {
            int delayed_num = 6;

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = delayed_num--;
                handler.sendMessage(msg);
            }
        };
        delayed.schedule(task, 0, 1000);
    }

    /**
     * Restarts the camera preview whenever the screen returns, and reopens beauty when mARFace's
     * index is 0.
     */
    @Override
    protected void onResume() {
        mVideoUtils.startPreview();
        if (mVideoUtils.mARFace != null && mVideoUtils.mARFace.getIndex() == 0) {
            mVideoUtils.openBeauty();
        }
        super.onResume();

    }

    /**
     * Handles the video picked from the upload chooser. The path is resolved from the returned URI
     * and its duration read from metadata in ms: under 3000 is too short, 600000 (10 minutes) or
     * more is too long, anything else opens the editor with the file. Any other result, such as a
     * cancelled pick, only restores the idle controls when no segment exists.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从相册选择视频返回
        if (requestCode == GUIDE_INTO_VIDEO_REQUEST_CODE && resultCode == Activity.RESULT_OK &&
                data != null) {
            String videoPath = GetPathFromUri.getPath(RecordVideoActivity.this, data.getData());
            FTLog.d(TAG, "onActivityResult>>>" + videoPath);
            if (videoPath == null) {
                return;
            }
            //获取选择的视频时长
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                FileInputStream inputStream = new FileInputStream(videoPath);
                mmr.setDataSource(inputStream.getFD());
                FTLog.d(TAG, "Build.VERSION.SDK_INT >= 14");
                long millSecond = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FTLog.d(TAG, "Build.VERSION.SDK_INT>> END");
            String duration_media = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Released after the duration is read so the retriever frees its native resources.
            try { mmr.release(); } catch (IOException e) { e.printStackTrace(); }
            if (duration_media == null) {
                return;
            }
            long duration = Long.parseLong(duration_media);
            FTLog.d(TAG, "duration_media>>" + duration_media + ">>");
            if (duration < 3000) {
                showToast("视频文件太小");
            } else if (duration >= (10 * 60 * 1000)) {
                showToast("视频文件过大");
            } else {
                EditVideoActivity.actionStart2(this, 1, videoPath);
            }
        } else {
            if (recordVideoList.isEmpty()) {
                mRecord_UploadView.setVisibility(View.VISIBLE);
                mRecord_Status.setVisibility(View.GONE);
                if (from == 1) {
                    tvMusic.setVisibility(View.VISIBLE);
                }
                setSelectMusicEnable(true);
                tvDelayed.setClickable(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same quit flow as the back button and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            quit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 退出录制
     */
    private void quit() {
        // With at least 30 ticks (3 s) recorded, the action sheet offers re-shoot or exit; below
        // that a plain confirm stores RECORDTYPE as MUSICTYPE and closes.
        if (mCaptureTimeCount >= 30) {
            exitDialog();
        } else {
            new AlertDialog(this).builder().setTitle("确认返回")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharePreferenceUtil.getInstance(RecordVideoActivity.this).setString("RECORDTYPE", "MUSICTYPE");
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        }
    }

    /**
     * Non-cancellable sheet: re-shoot deletes every segment through deleteVideo(String) and stays
     * on the screen; exit closes it.
     */
    private void exitDialog() {
        new ActionSheetDialog(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("重新拍摄", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                deleteVideo("1.8.4");
                            }
                        })
                .addSheetItem("退出", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                finish();
                            }
                        }).show();
    }

    /**
     * Stops any capture when the screen leaves the foreground, resets the capture UI if segments
     * exist, shows the controls and pauses the music; recorded segment files stay in place.
     */
    @Override
    protected void onPause() {
        mVideoUtils.getNvs().stopRecording();
        if (recordVideoList.size() > 0) {
            quitCaptureMode();

        }
        isGone(false);
        if (musicBean != null) {
            if (mOnlinePlayer != null) {
                mOnlinePlayer.pause();
            }
        }
        super.onPause();

    }

    /**
     * Releases what this screen started: handler polling, player, timers, VideoUtils, the filter
     * dialog and the throttle. The capture folder is deleted on a background thread to keep file
     * I/O off the main thread, then the shared stream context is stopped and VideoParam released.
     */
    @Override
    protected void onDestroy() {

        handler.removeMessages(9999);
        if (mOnlinePlayer != null) {
            mOnlinePlayer.stop();
        }
        if (mCaptureTimer != null) {
            mCaptureTimer.cancel();
        }
        mVideoUtils.onDestroy();
        if (delayed != null) {
            delayed.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        throttleUtil.undethrottle();
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteFolderFile("com.example.shortvideo/video");
            }
        }).start();

        StreamContextManager.getInstance().stopStreamContext();
        VideoParam.getInstance().release();
        super.onDestroy();

    }

    @Override
    public void onPlaybackEOF(NvsTimeline nvsTimeline) {
    }

    @Override
    public void onCancel(int mode) {

    }

    @Override
    public void onDissmiss() {
        // Music dialog dismissal shows the record controls again.
        recordVideoRelative.setVisibility(View.VISIBLE);
    }

    /**
     * Width and height chosen for the timeline by getVideoParameter.
     */
    private class VideoParameter {
        private int videoWidth;
        private int videoHeight;

        public int getVideoWidth() {
            return videoWidth;
        }

        public void setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public void setVideoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
        }
    }


    /**
     * Timeline frame size: it starts at 540x960, and unless JUMP_TAG equals RECORDING_METHOD, the
     * file's first frame rescales it to width 540 with the height scaled by the same factor, made
     * even and capped at 960. Example: 720x1280 gives scale 1.333 and height 960; 1080x2340 gives
     * 1170, capped to 960. A missing file or frame keeps the defaults.
     */
    public VideoParameter getVideoParameter(String filePath) {
        VideoParameter videoParameter = new VideoParameter();
        videoParameter.setVideoWidth(videoWidth);
        videoParameter.setVideoHeight(videoHeight);
        if (JUMP_TAG != RECORDING_METHOD) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            File file = new File(filePath);
            if (file.exists()) {
                mmr.setDataSource(file.getAbsolutePath());
                Bitmap bitmap = mmr.getFrameAtTime();
                if (bitmap != null) {
                    float widthFloat = bitmap.getWidth();
                    float heightFloat = bitmap.getHeight();
                    float scale = widthFloat / videoWidth;
                    int width = videoWidth;
                    int height = (int) (heightFloat / scale);
                    // Odd heights drop by one, e.g. 541 becomes 540.
                    if (height % 2 == 1) {
                        height -= 1;
                    }
                    if (height > videoHeight) {
                        height = videoHeight;
                    }
                    videoParameter.setVideoWidth(width);
                    videoParameter.setVideoHeight(height);
                }
            }
        }
        return videoParameter;
    }

    @Override
    public void onFilterSelected(int value) {

    }

    @Override
    public void onComplete(int val) {
    }

    /**
     * 节流点击回调
     */
    ThrottleUtil.ThrottleClickCallBack throttleClickCallBack = new ThrottleUtil.ThrottleClickCallBack() {
        // Throttled upload: opens a chooser for videos from external media, and the result arrives
        // in onActivityResult under GUIDE_INTO_VIDEO_REQUEST_CODE (0).
        @Override
        public void throttleClick(int id) {
            switch (id) {
                case R.id.record_video_upload://导入
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/*");
                    startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"), GUIDE_INTO_VIDEO_REQUEST_CODE);
                    break;
            }
        }

        @Override
        public void click() {

        }
    };
    /**
     * Created in init and released with undethrottle in onDestroy.
     */
    ThrottleUtil throttleUtil;
}
