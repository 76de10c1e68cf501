/*
 * Runs the video editing screen. It builds a Meicam timeline from recorded or imported clips plus
 * optional background music and previews it in a live window. The user can trim, filter, change
 * the voice, set volume, pick a cover and cut the music, then save a draft or move on to
 * publishing. onCreate reads the intent, initTimeline creates the timeline, tracks and clips, and
 * playbackTimeline loops the preview over the start..end range, restarted from onPlaybackEOF
 * through the handler. Each editing panel is a view added to videoLinear or videoRela while rlMain
 * is hidden, and item_number records which one is open so the shared cancel/ok buttons and the
 * back key act on it. The shared start, end, inTime and coverTime fields feed both the preview and
 * the final compile or upload.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoMusic;
import com.dalrilia.mryan.quanminzhibo.activity.video.VideoMgr;
import com.dalrilia.mryan.quanminzhibo.c_video.cutmusic.CustomLinearLayoutManager;
import com.dalrilia.mryan.quanminzhibo.c_video.cutmusic.CutMusicRecycleViewAdapter;
import com.dalrilia.mryan.quanminzhibo.e_dialog.CoverDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.CutVideoDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.CutVideoDialog2;
import com.dalrilia.mryan.quanminzhibo.e_dialog.FilterDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.FilterSelectDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.MusicCutDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.VolumeDialog;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.u_view.MusicScrollView;
import com.dalrilia.mryan.quanminzhibo.u_view.MusicView;
import com.dalrilia.mryan.quanminzhibo.widget.AlertDialog;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.DensityUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.EditVideoUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.SensitiveWordUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.meicam.sdk.NvsVolume;
import com.netease.nim.uikit.session.fragment.SensitivewordFilter;
import com.fennevel.base.util.SPUtils;
import com.tencent.mars.xlog.FTLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditVideoActivity extends BarActivity implements
        NvsStreamingContext.StreamingEngineCallback, NvsStreamingContext.PlaybackCallback, View.OnFocusChangeListener, MusicScrollView.OnScrollChangeLisener {
    /**
     * Set in getDataFromIntent from the JUMP_TAG extra, defaulting to 1001, the recording value.
     * Because it is static, every instance sees the value from the last editor opened;
     * getVideoParameter probes the source file only when it differs from RECORDING_METHOD.
     */
    private static int JUMP_TAG;
    /**
     * Launch codes that actionStart (recording) and actionStart2 (import) pass to
     * ActivityLauncher.
     */
    private static int RECORDING_METHOD = 1001;
    private static int IMPORT_METHOD = 1003;
    /**
     * Request code for topic selection; onActivityResult reads topicId and topicName back only
     * when the result is RESULT_OK and carries data.
     */
    private final int SELECT_TOPIC_REQUEST_CODE = 0;
    @BindView(R.id.img_musicIcon)
    ImageView img_musicIcon;

    @BindView(R.id.rl_cover_bt)
    RelativeLayout rl_cover_bt;
    @BindView(R.id.iv_cover_ok)
    TextView iv_cover_ok;
    @BindView(R.id.iv_cover_cancel)
    TextView iv_cover_cancel;

    @BindView(R.id.rl_cover_top)
    RelativeLayout rl_cover_top;
    @BindView(R.id.tv_musicname)
    TextView tv_musicname;
    @BindView(R.id.tv_singer)
    TextView tv_singer;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.iv_ok)
    ImageView iv_ok;
    @BindView(R.id.music_rl)
    RelativeLayout music_rl;
    @BindView(R.id.music_view)
    MusicView music_view;
    @BindView(R.id.music_scroll)
    MusicScrollView music_scroll;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.eidt_video_topic)
    TextView tvVideoTopic;
    @BindView(R.id.iv_select_music)
    ImageView iv_select_music;
    @BindView(R.id.tv_cut_music)
    TextView tv_cut_music;
    @BindView(R.id.tv_select_music_name)
    TextView tv_select_music_name;
    @BindView(R.id.tv_volume)
    TextView tv_volume;
    boolean isCanSelectMusic = false;
    /**
     * 视频数据
     */
    @BindView(R.id.edit_video_liveWindow)
    NvsLiveWindow mLiveWindow;
    @BindView(R.id.edit_video_play)
    ImageView editVideoPlay;
    @BindView(R.id.edit_video_cut)
    TextView edit_video_cut;
    @BindView(R.id.edit_video_effect)
    TextView edit_video_effect;
    @BindView(R.id.edit_video_filter)
    TextView edit_video_filter;
    @BindView(R.id.edit_video_voice_changer)
    TextView edit_video_voice_changer;
    @BindView(R.id.edit_video_volume)
    TextView edit_video_volume;
    @BindView(R.id.edit_video_et_title)
    EditText etTitle;
    @BindView(R.id.edit_video_et_introduction)
    EditText etIntroduction;
    private ArrayList<String> mClips;
    /**
     * Speed factors per clip from VideoParam: entry i applies to clip i, and clips past the end of
     * the list keep their normal speed.
     */
    private ArrayList<Float> speedFloatData;//变速bean
    private NvsTimeline mTimeLine;
    private VideoMusic mp3Bean;
    private NvsVideoTrack mVideoTrack;
    private NvsAudioTrack mAudioTrack;
    private NvsAudioClip mAudioClip;//音乐裁剪
    private NvsVideoClip mClip;
    private NvsStreamingContext mStreamingContext;//视频流
    private String song_name;
    /**
     * Captured once at the end of initTimeline, after all clips and speed changes are applied.
     */
    private long timeLineDurtion;
    // 背景音乐的裁剪起点
    long inTime;
    private Intent intent;
    private View supplementView;

    private SensitivewordFilter sensitivewordFilter;

    //视频类型
    int from;
    @BindView(R.id.edit_video_rela)
    RelativeLayout videoRela;
    FilterDialog filterDialog;
    @BindView(R.id.edit_video_layout)
    RelativeLayout rlMain;
    //下一步
    @BindView(R.id.record_video_tv_next)
    TextView record_video_tv_next;
    private String topicId;
    private String topicName;


    @BindView(R.id.edit_video_linear)
    LinearLayout videoLinear;


    /**
     * Playback and compile range on the timeline. Both start at 0, and playbackTimeline and
     * playback clamp start to at least 0 and replace an end of 0 or past the duration with the
     * full duration, so 0/0 means the whole timeline. The trim panel's onOK overwrites them.
     */
    private long start, end;
    long curStamp;//当前时间戳
    String videoPath;


    VolumeDialog volumeDialog;
    /**
     * The music track gain, saved by showMusicCutDialog before it mutes the track. The music
     * panel's ok, cancel and back paths restore it.
     */
    NvsVolume volumeGain;
    CoverDialog coverDialog;
    FilterSelectDialog filterSelectDialog;
    CutVideoDialog2 cutVideoDialog;
    /**
     * Shared AudioPlayer used to preview the music inside the music cut panel; it is separate from
     * the timeline's own audio.
     */
    private AudioPlayer mOnlinePlayer;
    MusicCutDialog musicCutDialog;

    @OnClick({R.id.edit_video_liveWindow, R.id.edit_video_back, R.id.eidt_video_topic, R.id.edit_video_cover,
            R.id.edit_video_cut, R.id.edit_video_tv_save_draft, R.id.edit_video_tv_release,
            R.id.record_video_tv_next, R.id.edit_video_filter, R.id.edit_video_effect, R.id.edit_video_volume,
            R.id.tv_volume, R.id.edit_video_play, R.id.edit_video_voice_changer, R.id.iv_cancel, R.id.iv_ok,
            R.id.tv_cut_music, R.id.iv_select_music, R.id.iv_cover_cancel, R.id.iv_cover_ok, R.id.tv_cut_music_ok})

    public void onViewClicked(View view) {
        // One handler serves every bound view. The cover_ok and cover_cancel cases act on
        // whichever panel item_number names.
        switch (view.getId()) {
            case R.id.edit_video_back:
                // If the music cut panel was open, this press only closes it. Otherwise a
                // confirmation appears when the filter panel reports isReffet; if not, or if no
                // filter panel exists, the activity finishes directly.
                if (!judgeMusicIsVisility()) {
                    if (filterSelectDialog != null && filterSelectDialog.isReffet()) {
                        videoBack();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.edit_video_cover:
                showCoverDialog();
                break;
            case R.id.edit_video_cut:
                showCutVideoDialog();
                break;
            case R.id.record_video_tv_next: {
                // Trim points from the trim panel take priority, and a value of 0, or no panel at
                // all, falls back to start and end. The presenter singleton then carries the
                // timeline, context, music, topic, song name and cover time to the publish screen
                // that the VideoMgr publish type selects; type 0 picks the plain publish activity.
                long m_trimIn = 0;
                long m_trimOut = 0;
                if (cutVideoDialog != null) {
                    m_trimIn = cutVideoDialog.getM_trimIn();
                    m_trimOut = cutVideoDialog.getM_trimOut();
                    FTLog.d(TAG, "m_trimIn>>" + m_trimIn + ">>" + m_trimOut);
                }
                NvsPresenter.getInstance().setContext(this).setVideoMusic(mp3Bean).setTopicName(topicName).setTopicId(topicId)
                        .setTimeLine(mTimeLine).setStreamContext(mStreamingContext).setStartEnd(m_trimIn == 0 ? start : m_trimIn, m_trimOut == 0 ? end : m_trimOut)
                        .setSongName(song_name).setConvertTime(coverTime);
                if (VideoMgr.getInstance().getPublish_type() == 0) {
                    ActivityLauncher.startPublishActivity(EditVideoActivity.this);
                } else {
                    ActivityLauncher.startVideoPublishActivity(EditVideoActivity.this, VideoMgr.getInstance().getPublish_type(), VideoMgr.getInstance().getCurrVideoId());
                }
                break;
            }
            case R.id.eidt_video_topic:
                ActivityLauncher.startSelectTopicActivity(this, SELECT_TOPIC_REQUEST_CODE);
                break;
            case R.id.edit_video_tv_save_draft:
                // Type 1 compiles a watermarked draft into the camera folder.
                startSaveVideo(1);
                break;
            case R.id.edit_video_tv_release:
                // Checks the text, fills an empty title, then compiles for upload.
                publish();
                break;
            case R.id.edit_video_filter:
                showVideoFilterDialog("edit_video_filter");
                break;
            case R.id.edit_video_effect:
                showFilterDialog();
                break;
            case R.id.edit_video_volume:
                showVolumeDialog();
                break;
            case R.id.tv_volume:
                showVolumeDialog();
                break;
            case R.id.edit_video_play:
                playBackVideo();
                break;
            case R.id.edit_video_voice_changer:
                showVideoFilterDialog("voice_changer");
                break;
            case R.id.edit_video_liveWindow:
                // Tapping the preview while it plays stops it and shows the play button. Tapping
                // again does nothing; only the play button resumes.
                if (editVideoPlay.getVisibility() != View.VISIBLE) {
                    mStreamingContext.stop();
                    editVideoPlay.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_cancel:
                // Closes the music cut panel without changing inTime, restores the saved music
                // gain, and restarts timeline playback.
                judgeMusicIsVisility();
                rl_cover_top.setVisibility(View.GONE);
                playbackTimeline();
                break;
            case R.id.iv_ok:
                // Commits the music cut. The left edge of the selected range, multiplied by 1000,
                // becomes the new trim-in point, and setAudioClip rebuilds the music clip from it;
                // a range starting at 5000 gives an inTime of 5000000.
                inTime = music_view.getRange()[0] * 1000;
                mOnlinePlayer.pause();
                music_rl.setVisibility(View.GONE);
                mAudioTrack.setVolumeGain(volumeGain.leftVolume, volumeGain.rightVolume);//音量
                rl_cover_top.setVisibility(View.GONE);
                rlMain.setVisibility(View.VISIBLE);
                FTLog.d(TAG, "inTime>>>iv_ok " + inTime);
                setAudioClip();
                playbackTimeline();
                break;
            case R.id.iv_select_music:
                toSelectMusicActivity();
                break;
            case R.id.tv_cut_music:
                showMusicCutDialog();
                break;
            case R.id.tv_cut_music_ok:
                // Unlike iv_ok, this closes the panel without rebuilding the audio clip, so the
                // trim stays at whatever setAudioClip last applied.
                mOnlinePlayer.pause();
                music_rl.setVisibility(View.GONE);
                mAudioTrack.setVolumeGain(volumeGain.leftVolume, volumeGain.rightVolume);//音量
                rl_cover_top.setVisibility(View.GONE);
                rlMain.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_cover_cancel:
                // Cancel per panel: 0 is the filter/effect panel, 1 volume (nothing done), 2 cover
                // and 3 trim. Cancelling the trim also finishes the activity.
                if (item_number == 0) {
                    filterSelectDialog.dismissDialogCancel();
                } else if (item_number == 1) {
                    //音量
                } else if (item_number == 2) {
                    if (coverDialog != null) {
                        coverDialog.dismissDialogCancel();
                    }
                } else if (item_number == 3) {
                    if (cutVideoDialog != null) {
                        cutVideoDialog.dismissDialogCancel();
                    }
                    finish();
                }
                break;
            case R.id.iv_cover_ok:
                // Confirm per panel, mirroring the cancel branch; the dialogs' listeners then
                // reset item_number.
                if (item_number == 0) {
                    filterSelectDialog.okDialog();
                } else if (item_number == 1) {
                    //音量
                } else if (item_number == 2) {
                    if (coverDialog != null) {
                        coverDialog.dismissDialogOk();
                    }
                } else if (item_number == 3) {
                    if (cutVideoDialog != null) {
                        cutVideoDialog.dismissDialogOk();
                    }
                }
                break;
        }
    }

    private void toSelectMusicActivity() {
        if (mStreamingContext != null) {
            mStreamingContext.grabImageFromTimeline(mTimeLine, coverTime, new NvsRational(9, 16));
        }
        // Opens music selection with request code 1607; onActivityResult installs the chosen music
        // from the MUSIC extra.
        ActivityLauncher.startSelectMusicActivity(EditVideoActivity.this, "edit", "", 1607);
    }

    /**
     * 退出视频编辑
     */
    private void videoBack() {
        // Asks for confirmation before leaving. The negative button only closes the dialog, so
        // editing continues.
        new AlertDialog(EditVideoActivity.this).builder().setTitle("确认返回").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }


    private void showVideoFilterDialog(final String type) {
        // The FilterDialog is built once, with the type from the first call. Later calls reuse it,
        // and its listener keeps the type captured on that first call.
        if (filterDialog == null) {
            filterDialog = new FilterDialog(this, mStreamingContext, type);
            //设置显示监听
            filterDialog.setOnShowListener(new FilterDialog.OnShowListener() {
                @Override
                public void onShow(boolean isShow) {
                    // Hides the main controls while the dialog is shown and brings them back when
                    // it closes.
                    if (isShow) {
                        rlMain.setVisibility(View.GONE);
                    } else {
                        rlMain.setVisibility(View.VISIBLE);
                    }
                }
            });
            //设置按钮监听
            filterDialog.setOnItemSelectedListener(new FilterDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String filterName, String name) {
                    // Filters replace rather than stack. Every clip's effects are removed, then
                    // the chosen packaged effect is appended unless its name is "None", and
                    // playback() resumes from the current position.
                    if (type.equals("filter") || type.equals("edit_video_filter")) {
                        //遍历所有的剪辑应用滤镜
                        for (int i = 0; i < mVideoTrack.getClipCount(); i++) {
                            NvsVideoClip videoClip = mVideoTrack.getClipByIndex(i);
                            videoClip.removeAllFx();
                            if (!filterName.equals("None")) {
                                videoClip.appendPackagedFx(filterName);
                            }
                        }
                        curStamp = mStreamingContext.getTimelineCurrentPosition(mTimeLine);
                        playback();
                    }
                    if (type.equals("stickers")) {
                    }
                    // Voice changes rebuild both tracks in setVoiceChanger.
                    if (type.equals("voice_changer")) {
                        setVoiceChanger(filterName);
                    }
                }

                @Override
                public void onBeautiful() {

                }

            });
        }
        filterDialog.show();
    }

    private void setVoiceChanger(String name) {
        // The whole video track is rebuilt from mClips, and every video clip is muted. Without
        // music, original sound is then carried by a separate audio clip appended from the same file.
        mVideoTrack.removeAllClips();
        mAudioTrack.removeAllClips();
        for (int i = 0; i < mClips.size(); i++) {
            //为每段video增加音频
            mClip = mVideoTrack.appendClip(mClips.get(i));
            mClip.setVolumeGain(0, 0);

            // The audio track was cleared above. Without music, each clip's own audio is appended.
            NvsAudioClip mAudioVoiceClip = mp3Bean != null ? null : mAudioTrack.appendClip(mClips.get(i));

            //配置变速
            if (speedFloatData != null && speedFloatData.size() > i) {
                mClip.changeSpeed(speedFloatData.get(i));
            }
            // With music, the voice effect goes on the music clip, which is added once on the
            // first pass and trimmed to inTime. Without music, it goes on each clip's own audio.
            if (mp3Bean != null && i == 0) {//增加背景音效音频
                mAudioClip = mAudioTrack.appendClip(mp3Bean.getPath());
                //音效裁剪
                mAudioClip.changeTrimInPoint(inTime, true);
                mAudioClip.appendFx(name);
            } else if (mp3Bean == null) {
                mAudioVoiceClip.appendFx(name);
            }
        }
        //播放视频
        mStreamingContext.playbackTimeline(mTimeLine, 0, -1,
                1, true, 0);
    }

    private void publish() {
        // A sensitive word in either field stops publishing here. An empty title becomes "@" plus
        // the user's nickname before compiling.
        sensitivewordFilter = new SensitivewordFilter(this);
        if (SensitiveWordUtils.isSensitive(this, etTitle.getText().toString().trim())
                || SensitiveWordUtils.isSensitive(this, etIntroduction.getText().toString().trim())) {
            return;
        } else {
            if (TextUtils.isEmpty(etTitle.getText())) {
                etTitle.setText("@" + UserData.getNickName());
            }
            startSaveVideo(2);
        }
    }

    /**
     * Gives the field focus and toggles the soft keyboard through InputMethodManager.
     */
    private void thePopUpKeyboard(EditText etTitle) {

        //请求获取编辑焦点
        etTitle.setFocusable(true);
        etTitle.setFocusableInTouchMode(true);
        etTitle.requestFocus();
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }


    /**
     * type==1保存视频，type==2合成视频
     */
    private void startSaveVideo(int type) {
        // Publishing removes the watermark and compiles the start..end range, passing the title as
        // Unicode escapes. On success, readyUpload receives the output path.
        if (type == 2) {
            mTimeLine.deleteWatermark();

            EditVideoUtils.compileTimeline(mStreamingContext, mTimeLine, start, end, stringToUnicode(etTitle.getText().toString()), new EditVideoUtils.OnCompileListener() {
                @Override
                public void onStart() {
                    showLoading("准备发布");
                }

                @Override
                public void onFinish(String filePath) {
                    dismissLoading();
                    readyUpload(filePath);
                }

                @Override
                public void onFailed() {
                    dismissLoading();
                    showToast("发布失败");
                }
            });
        }

        if (type == 1) {
            // Drafts add the watermark image from assets before compiling into the "/DCIM/Camera/"
            // path with the plain title.
            String path = "assets:/video_watermark.png";
            mTimeLine.addWatermark(path, 136, 28, 1, 3, 20, 20);
            String filePath = "/DCIM/Camera/";
            EditVideoUtils.compileTimeline(filePath, mStreamingContext, mTimeLine, start, end, etTitle.getText().toString(), new EditVideoUtils.OnCompileListener() {
                @Override
                public void onStart() {
                    showLoading("保存中");
                }

                @Override
                public void onFinish(String filePath) {
                    dismissLoading();
                    // Broadcasts a media scan for the new file so it shows up in the gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(filePath)));
                    getBaseContext().sendBroadcast(intent);
                    showToast("草稿已保存到手机相册");
                }

                @Override
                public void onFailed() {
                    dismissLoading();
                    showToast("保存失败");
                }
            });
        }
    }


    /**
     * 视频准备上传
     **/
    private void readyUpload(String filePath) {
        // The cover frame is grabbed at coverTime with a 9:16 ratio and saved as
        // img_<title><millis>.jpg under the app's image folder; a title "abc" at millis 1000 gives
        // img_abc1000.jpg. The music id stays empty when no music was chosen.
        String fileName = etTitle.getText().toString().trim();
        Bitmap bitmap = mStreamingContext.grabImageFromTimeline(mTimeLine, coverTime, new NvsRational(9, 16));
        fileName += String.valueOf(System.currentTimeMillis());
        File file = saveFile(bitmap, "com.dalrilia.mryan.quanminzhibo/image", "img_" + fileName + ".jpg");
        String musicId = "";
        if (mp3Bean != null) {
            musicId = mp3Bean.getId();
        }
        ActivityLauncher.startUploadActivity(EditVideoActivity.this, filePath, file.getAbsolutePath(),
                etTitle.getText().toString(),
                TextUtils.isEmpty(etIntroduction.getText()) ? "" : etIntroduction.getText().toString(),
                song_name, topicId, topicName, musicId);

    }

    /**
     * 最重进行unicode编码
     */
    public static String stringToUnicode(String string) {
        StringBuffer unicode = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            // 取出每一个字符
            char c = string.charAt(i);
            // 转换为unicode
            unicode.append("\\u" + Integer.toHexString(c));
        }
        return unicode.toString();
    }

    /**
     * Writes the bitmap into a folder under external storage; readyUpload uses it for the cover
     * image.
     */
    public static File saveFile(Bitmap bm, String path, String fileName) {
        // mkdirs creates any missing parent directories. The returned File is the target path
        // whether or not the JPEG (quality 100) was written.
        File dirFile = new File(Environment.getExternalStorageDirectory(), path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(dirFile, fileName);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            LogUtil.e("Exception", e.getMessage());
        }

        return myCaptureFile;
    }


    /**
     * 继续播放
     */
    private void playBackVideo() {
        // Sets the isPlay flag in the "playback" preferences, hides the play button, and restarts
        // playback over start..end.
        SPUtils.with("playback").putBoolean("isPlay", true);
        editVideoPlay.setVisibility(View.GONE);
        playbackTimeline();
    }


    /**
     * 选择封面
     */
    public void showCoverDialog() {
        // The cover panel is built once with the current coverTime. Later opens reset its maximum
        // to the timeline duration and its position to the last chosen cover time.
        if (coverDialog == null) {
            coverDialog = new CoverDialog(this, mStreamingContext, mClips, mVideoTrack, mTimeLine, coverTime);
        } else {
            coverDialog.setMax(mTimeLine.getDuration());
            coverDialog.setProgress(coverTime);
        }
        // A listener is added and the panel view is added to videoLinear on every open; onOK
        // removes the view again if it still has a parent.
        coverDialog.addShowDismissListener(new CoverDialog.OnStateListener() {
            @Override
            public void onOK(long time) {
                rlMain.setVisibility(View.VISIBLE);
                rl_cover_bt.setVisibility(View.GONE);
                editVideoPlay.setVisibility(View.GONE);
                // Panels can replace the playback callback, so closing one points it back at this
                // activity before playback resumes.
                mStreamingContext.setPlaybackCallback(EditVideoActivity.this);
                playbackTimeline();
                if (coverDialog.dismiss().getParent() != null) {
                    videoLinear.removeView(coverDialog.dismiss());
                }
                item_number = -1;
                // The chosen position becomes coverTime, which readyUpload and the publish
                // presenter use for the cover image.
                coverTime = time;
            }

            @Override
            public void onShow() {
                rlMain.setVisibility(View.GONE);
                editVideoPlay.setVisibility(View.GONE);
                rl_cover_bt.setVisibility(View.VISIBLE);
                item_number = 2;
            }

            @Override
            public void onProgressChange(long time) {

            }

        });
        videoLinear.addView(coverDialog.getView());
    }

    /**
     * 滤镜和特效选择dialog
     */
    private void showFilterDialog() {
        FTLog.d(TAG,"showFilterDialog>>>"+start+">>>"+end);
        // Obtained through getInstance with the current start..end range; onCreate calls
        // resetInstance before this is first used.
        filterSelectDialog = FilterSelectDialog.getInstance(this, mStreamingContext, mClips, mVideoTrack, mTimeLine, start, end);
        filterSelectDialog.addShowDismissListener(new FilterSelectDialog.OnStateListener() {
            @Override
            public void onCancel() {
                cancelEffect();
            }

            @Override
            public void onOk() {
                closeFilterDialog();
            }

            @Override
            public void onShow() {
                // State 0 routes the shared cancel/ok buttons and the back key to this panel.
                item_number = 0;
                com.dalrilia.mryan.quanminzhibo.z_util.Log.e("show");
                editVideoPlay.setVisibility(View.GONE);
                rlMain.setVisibility(View.GONE);
                rl_cover_bt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayBackEOF() {
                editVideoPlay.setVisibility(View.GONE);
            }

            @Override
            public void onLongClick(long position) {
                editVideoPlay.setVisibility(View.GONE);
                // A long press seeks the preview to the given position; out-of-range values are
                // replaced by start.
                seekTimeline(position);
            }
        });
        videoLinear.addView(filterSelectDialog.getView());
    }

    /**
     * 取消特效弹框
     */
    private void cancelEffect() {
        // Confirming removes all added effects and closes the panel. Declining keeps the panel
        // open.
        new AlertDialog(EditVideoActivity.this).builder().setMsg("是否清除已添加的特效").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterSelectDialog.removeAll();
                closeFilterDialog();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }


    /**
     * 滤镜的dialog关闭
     */
    private void closeFilterDialog() {
        // Brings the main controls back, resets the playback callback and playback, removes the
        // panel view, and clears item_number.
        rlMain.setVisibility(View.VISIBLE);
                mStreamingContext.setPlaybackCallback(EditVideoActivity.this);
                playbackTimeline();
                videoLinear.removeView(filterSelectDialog.dismiss());
                editVideoPlay.setVisibility(View.GONE);
                rl_cover_bt.setVisibility(View.GONE);
        item_number = -1;
    }


    /**
     * 裁剪视频
     **/
    CustomLinearLayoutManager linearLayoutManager;
    /**
     * Filled with zeros by initMusicData.
     */
    List mDatas;
    CutMusicRecycleViewAdapter mAdapter;

    private void showCutVideoDialog() {
        //裁剪
        if (cutVideoDialog == null) {
            // Created once per activity with the live window, the duration and both tracks, then
            // set up from videoPath through initSequenceView and addTimeSpan.
            cutVideoDialog = new CutVideoDialog2(this, mStreamingContext, mClips, mLiveWindow, mTimeLine.getDuration(), mVideoTrack, mTimeLine);


            cutVideoDialog.initSequenceView(videoPath);
            cutVideoDialog.addTimeSpan();
        }
        cutVideoDialog.addShowDismissListener(new CutVideoDialog.OnStateListener() {
            @Override
            public void onRangeChange(long start, long end) {
                editVideoPlay.setVisibility(View.GONE);
            }

            @Override
            public void onLeftChange(long start) {

            }

            @Override
            public void onRightChange(long end) {

            }

            @Override
            public void oncancel() {
                rlMainVisib();
                item_number = -1;
                // Cancelling the trim leaves the editor entirely.
                finish();
            }

            @Override
            public void onOK(long start, long end) {
                // The accepted range becomes the playback and compile range for playbackTimeline,
                // startSaveVideo and the next step.
                EditVideoActivity.this.start = start;
                EditVideoActivity.this.end = end;
                FTLog.d(TAG,"剪辑视频后》》"+start+">>"+end);
                rlMainVisib();
                item_number = -1;
                playbackTimeline();
            }

            @Override
            public void onShow() {
                editVideoPlay.setVisibility(View.GONE);
                rl_cover_bt.setVisibility(View.VISIBLE);
                rlMain.setVisibility(View.GONE);
                item_number = 3;
            }

            @Override
            public void onPlayBackEOF() {
                editVideoPlay.setVisibility(View.GONE);
            }
        });
        videoLinear.addView(cutVideoDialog.getView());
    }

    //裁剪后再次播放
    private void rlMainVisib() {
        // Returns from the trim panel: the main controls come back, the callback is reset,
        // playback runs over the new range, and the panel view is removed.
        rlMain.setVisibility(View.VISIBLE);
        rl_cover_bt.setVisibility(View.GONE);
        mStreamingContext.setPlaybackCallback(EditVideoActivity.this);
        mStreamingContext.setPlaybackCallback(EditVideoActivity.this);
        playbackTimeline();
        videoLinear.removeView(cutVideoDialog.dismiss());
        editVideoPlay.setVisibility(View.GONE);
    }

    /**
     * 音量
     */
    public void showVolumeDialog() {
        if (volumeDialog == null) {
            volumeDialog = new VolumeDialog(this);
        }
        // Passes the tracks and the source type to the panel each time it opens.
        volumeDialog.setEnable(mVideoTrack, mAudioTrack, from);
        volumeDialog.setmOnStateListener(new VolumeDialog.OnStateListener() {

            @Override
            public void onOk() {
                rlMain.setVisibility(View.VISIBLE);
                mStreamingContext.setPlaybackCallback(EditVideoActivity.this);
                playbackTimeline();
                videoRela.removeView(volumeDialog.dismiss());
                item_number = -1;
            }

            @Override
            public void onShow() {
                rlMain.setVisibility(View.GONE);
                item_number = 1;
            }
        });
        // The panel is 180dp high and pinned to the bottom of videoRela.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 180));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        videoRela.addView(volumeDialog.getView(), params);
    }

    /**
     * Created on the thread that builds the activity, so its messages run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what of 0 restarts playback after EOF. A what of 9999 copies the preview player
            // position into music_view and reposts itself every 100 ms while music_rl is shown.
            if (msg.what == 0) {
                playbackTimeline();
            } else if (msg.what == 9999) {
                music_view.setProgress(mOnlinePlayer.getPosition());
                if (music_rl.getVisibility() == View.VISIBLE) {
                    handler.sendEmptyMessageDelayed(9999, 100);
                }
            } else if (msg.what > 0) {


            }
        }
    };

    public static void actionStart(Context context, ArrayList<String> clipPath, VideoMusic bean, long inTime, int from, String topicId, String topicName) {
        // Launches with recorded clips, music and its trim start, marked with RECORDING_METHOD.
        ActivityLauncher.startEditVideoActivity(context, clipPath, bean, inTime, from, topicId, topicName, RECORDING_METHOD);
    }

    //导入
    public static void actionStart2(Context context, int from, String videoPath) {
        // Launches for a single imported file, marked with IMPORT_METHOD.
        ActivityLauncher.startEditVideoActivity(context, from, videoPath, IMPORT_METHOD);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FTLog.d(TAG, "EditVideoActivity oncreate");
        mOnlinePlayer = AudioPlayer.getInstance();

        Window window = getWindow();
        // Keeps the screen on and hides the navigation bar in immersive mode while editing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);

        mStreamingContext = StreamContextManager.getInstance().getStreamContext();
        setContentView(R.layout.activity_editvideo);
        VideoActivityList.getInstance().addActivity(this);
        //变速
        speedFloatData = VideoParam.getInstance().getSpeedFloatData();
        mStreamingContext.setCompileVideoBitrateMultiplier(2.3f);
        EditVideoUtils.init(getApplicationContext());
        // Views must be bound before getDataFromIntent sets the topic text and initTimeline
        // connects mLiveWindow.
        ButterKnife.bind(this);
        getDataFromIntent();
        initTimeline();
        judgeMusicIsClickable();
        FilterSelectDialog.resetInstance();
        EditVideoUtils.resetInstance(this);
        etIntroduction.setOnFocusChangeListener(this);
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Warns only when the title length is exactly 10.
                if (s.length() == 10)
                    showToast("标题最长10个字符");
            }
        });
        // Imports open the trim panel right away.
        if (from == 1)
            showCutVideoDialog();
    }

    private void judgeMusicIsClickable() {
        // Runs after initTimeline's setAudioClip, so when music is present the picker ends up
        // disabled even though setAudioClip enabled it.
        if(mp3Bean == null){
            iv_select_music.setClickable(true);
        }else {
            iv_select_music.setClickable(false);
        }
    }


    /**
     * Starts from the default 540x960. For sources that are not recorded and whose file exists,
     * the width stays 540 and the height follows the first frame's aspect, rounded down to an even
     * number and capped at 960. A 1920x1080 frame gives scale 3.556 and height 303, then 302; a
     * 1080x1920 frame gives 960.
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
                    if (height % 2 == 1) {
                        height--;
                    }
                    // Frames taller than 9:16 are capped: a 720x1600 frame gives scale 1.333 and
                    // height 1200, which becomes 960.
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


    /**
     * Holds the width and height chosen for the timeline resolution.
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
     * Default timeline size, used unchanged for recorded clips.
     */
    private int videoWidth = 540;
    private int videoHeight = 960;
    Tag TAG = Tag.EditVideoActivity;

    private void initTimeline() {
        // Each failure logs and returns early, skipping the later steps, so mTimeLine, mVideoTrack
        // or mAudioTrack can remain null.
        if (mStreamingContext == null) {
            FTLog.e(TAG, "m_streamingContext is null!");
            return;
        }
        VideoParameter videoParameter = getVideoParameter(videoPath);

        // Square pixels, 25 fps, and 44.1 kHz stereo audio.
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


        mLiveWindow.setFillMode(NvsLiveWindow.FILLMODE_PRESERVEASPECTFIT);
        mLiveWindow.setClickable(false);
        mStreamingContext.connectTimelineWithLiveWindow(mTimeLine, mLiveWindow);
        // Registers this activity for engine and playback callbacks; the preview loop in
        // onPlaybackEOF depends on this.
        mStreamingContext.setStreamingEngineCallback(this);
        mStreamingContext.setPlaybackCallback(this);
        mVideoTrack = mTimeLine.appendVideoTrack();
        if (mVideoTrack == null) {
            FTLog.e(TAG, "m_videoTrack is null!");
            return;
        }
        mAudioTrack = mTimeLine.appendAudioTrack();
        if (mAudioTrack == null) {
            FTLog.e(TAG, "m_audioTrack is null!");
            return;
        }
        // The music clip goes in before the video clips and replaces any clip already on the audio
        // track.
        setAudioClip();

        if (mClips == null || mClips.size() == 0)
            return;
        for (int i = 0; i < mClips.size(); i++) {
            mClip = mVideoTrack.appendClip(mClips.get(i));

            //配置变速
            if (speedFloatData != null && speedFloatData.size() > i) {
                mClip.changeSpeed(speedFloatData.get(i));
            }

            if (mp3Bean != null) {
                //有背景音乐时视频原声静音
                mClip.setVolumeGain(0, 0);
            } else {
                //不添加背景音效
                mClip.setVolumeGain(1, 1);
            }
        }
        timeLineDurtion = mTimeLine.getDuration();
        Log.e("timeLineDurtion", timeLineDurtion + "");
        // Seeks to 0 so the first frame shows; playback itself starts from the delayed call in
        // onStart.
        seekTimeline(0);
    }

    /**
     * Called after new music is chosen: rebuilds the music clip, seeks to 0 and plays.
     */
    private void setTimeLine() {
        mStreamingContext.setPlaybackCallback(this);
        setAudioClip();

        seekTimeline(0);
        playbackTimeline();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * With music, replaces the audio track's contents with the music file trimmed at inTime, shows
     * the music's name and picture, and enables the cut button. Without music, the cut button is
     * disabled and greyed and the track is left untouched.
     */
    private void setAudioClip() {
        if (mp3Bean != null) {
            mAudioTrack.removeAllClips();
            mAudioClip = mAudioTrack.appendClip(mp3Bean.getPath());
            mAudioClip.changeTrimInPoint(inTime, true);
            song_name = mp3Bean.getName();
            tv_select_music_name.setText(mp3Bean.getName());
            ImageLoader.into(this,mp3Bean.getPicUrl(),iv_select_music);
            iv_select_music.setClickable(true);
            tv_cut_music.setEnabled(true);
            tv_cut_music.setTextColor(Color.WHITE);
        } else {
            tv_cut_music.setEnabled(false);
            tv_cut_music.setTextColor(Color.GRAY);
            iv_select_music.setClickable(true);

        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Starts playback 50 ms after each onStart, including returns from other screens.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playbackTimeline();
            }
        }, 50);
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        // clipsPath lists the segments in order, INTIME is multiplied by 1000 below, and JUMP_TAG
        // defaults to the recording code.
        mClips = intent.getStringArrayListExtra("clipsPath");
        mp3Bean = (VideoMusic) intent.getSerializableExtra("MUSIC");
        if (mp3Bean != null)
            FTLog.d(TAG, "getDataFromIntent>>" + mp3Bean.toString());
        inTime = intent.getLongExtra("INTIME", 0) * 1000;
        from = intent.getIntExtra("FROM", 0);
        videoPath = intent.getStringExtra("VIDEO_PATH");
        topicId = intent.getStringExtra("TOPICID");
        JUMP_TAG = intent.getIntExtra("JUMP_TAG", 1001);
        topicName = intent.getStringExtra("TOPICNAME");
        // For imports the single file becomes the clip list, which is created if the intent sent
        // none.
        if (from == 1 && !TextUtils.isEmpty(videoPath)) {
            if (mClips == null) mClips = new ArrayList<>();
            mClips.add(videoPath);
        }
        if (!TextUtils.isEmpty(topicName)) {
            tvVideoTopic.setText(topicName);
        }
    }


    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onPlaybackStopped(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onPlaybackEOF(NvsTimeline nvsTimeline) {
        LogUtil.e("播放进度：", mStreamingContext.getTimelineCurrentPosition(mTimeLine) + "," + "总长：" + mTimeLine.getDuration());
        // Loops the preview by posting what 0, which calls playbackTimeline over start..end.
        handler.sendEmptyMessage(0);//播放完成重新播放
    }


    @Override
    public void onStreamingEngineStateChanged(int i) {

    }

    @Override
    public void onFirstVideoFramePresented(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onBackPressed() {
        // Back first closes the music cut panel if it is open; otherwise default handling runs and
        // the activity finishes.
        if (!judgeMusicIsVisility()) {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Returns true when it closed the music panel, so callers treat the back press as handled. It
     * relies on volumeGain, which showMusicCutDialog sets when it makes music_rl visible.
     */
    private boolean judgeMusicIsVisility() {
        boolean z = false;
        if (music_rl.getVisibility() == View.VISIBLE) {
            FTLog.d(TAG,"judgeMusicIsVisility>>"+volumeGain.leftVolume+">>"+volumeGain.rightVolume);
            music_rl.setVisibility(View.GONE);
            mAudioTrack.setVolumeGain(volumeGain.leftVolume, volumeGain.rightVolume);//音量
            rl_cover_bt.setVisibility(View.GONE);
            mOnlinePlayer.pause();
            rlMain.setVisibility(View.VISIBLE);
            rl_cover_top.setVisibility(View.GONE);
            z = true;
        }
        return z;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Moves the caret to the end of the introduction on any focus change.
        etIntroduction.setSelection(etIntroduction.length());
    }


    /**
     * 播放timeline
     */
    public void playbackTimeline() {
        if (mTimeLine == null || mStreamingContext == null) return;
        // Example: with start -5 and end 0 on any timeline, playback runs over 0..duration.
        start = start < 0 ? 0 : start;
        end = end > 0 && end <= mTimeLine.getDuration() ? end : mTimeLine.getDuration();
        mStreamingContext.playbackTimeline(mTimeLine, start, end, 1, true, 0);
    }

    public void playback() {
        if (mTimeLine == null || mStreamingContext == null) return;
        // Resumes from the current position instead of start and keeps the clamped end, so a
        // filter change does not send the preview back to the beginning.
        curStamp = mStreamingContext.getTimelineCurrentPosition(mTimeLine);
        start = start < 0 ? 0 : start;
        end = end > 0 && end <= mTimeLine.getDuration() ? end : mTimeLine.getDuration();
        mStreamingContext.playbackTimeline(mTimeLine, curStamp, end, 1, true, 0);
    }

    public void seekTimeline(long time) {
        if (mTimeLine == null || mStreamingContext == null) return;
        // Negative times or times past the duration fall back to start.
        if (time < 0 || time > mTimeLine.getDuration()) {
            time = start;
        }
        mStreamingContext.seekTimeline(mTimeLine, time, 1, 0);

    }

    /**
     * Overload that takes an explicit seek flag, without the null checks of the public version.
     */
    private void seekTimeline(long timestamp, int seekFlag) {
        mStreamingContext.seekTimeline(mTimeLine, timestamp, 1, seekFlag);
    }

    /**
     * Cover frame position on the timeline; stays 0 until chosen in the cover panel.
     */
    long coverTime = 0;
    /**
     * Open panel: -1 none, 0 filter/effect, 1 volume, 2 cover, 3 trim, 4 music cut.
     */
    int item_number = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_TOPIC_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            topicId = data.getStringExtra("topicId");
            topicName = data.getStringExtra("topicName");
            tvVideoTopic.setText(topicName);
        }

        // Music selection result: with data of any result code, it replaces mp3Bean and rebuilds
        // the music clip through setTimeLine.
        if (requestCode == 1607 && data != null) {
            mp3Bean = null;
            mp3Bean = (VideoMusic) data.getSerializableExtra("MUSIC");
            setTimeLine();
            FTLog.e(TAG,"onActivityResult>>"+mp3Bean.getName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending loop and polling messages so none run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (filterDialog != null)
            filterDialog.dismiss();
        if (mOnlinePlayer != null) {
            mOnlinePlayer.stop();
            mOnlinePlayer.setOnStateChangeListener(null);
        }
        cutVideoDialog = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. An open panel is cancelled according to item_number;
        // otherwise leaving needs confirmation when no filter panel exists or it reports isReffet.
        // Other keys return false.
        boolean z = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!judgeMusicIsVisility()) {
                if (item_number == 0) {
                    filterSelectDialog.dismissDialogCancel();
                } else if (item_number == 2) {
                    if (coverDialog != null) {
                        coverDialog.dismissDialogCancel();
                    }
                } else if (item_number == 3) {
                    if (cutVideoDialog != null) {
                        cutVideoDialog.dismissDialogCancel();
                    }
                } else {
                    if (filterSelectDialog == null || filterSelectDialog.isReffet()) {
                        videoBack();
                    } else {
                        finish();
                    }
                }
            }
            z = true;
        }
        return z;
    }

    @Override
    public void onScrollStart() {
        // Pauses the preview while the user drags the range.
        mOnlinePlayer.pause();
        handler.removeMessages(100);
    }

    @Override
    public void onScrollChanged(int[] ranges) {
        // Updates the range edge labels live while scrolling.
        tv_start.setText(TimeUtil.timeToString(ranges[0]));
        tv_end.setText(TimeUtil.timeToString(ranges[1]));
    }

    @Override
    public void onScrollStop(int[] ranges) {
        FTLog.d(TAG, "onScrollStop onScrollStop");
        // Resumes or starts the preview, then seeks to the new range start; inTime takes that
        // start value unchanged.
        if (mOnlinePlayer.isIng()) {
            mOnlinePlayer._play();
            mOnlinePlayer.seekTo(music_view.getRange()[0]);
        } else {
            mOnlinePlayer.playUrl(mp3Bean.getPath());
            mOnlinePlayer.seekTo(music_view.getRange()[0]);
        }
        inTime = music_view.getRange()[0];

    }


    /**
     * 点击edittext以外的地方，隐藏键盘
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down, a focused EditText loses its keyboard when the touch lands outside
        // it; the event still passes on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // Compares the touch with the field's position in the window; points on the edge also
            // count as outside.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showMusicCutDialog() {
            if (mp3Bean != null) {
                // Saves the music track gain and mutes the track so only the preview player is
                // heard; every close path restores the saved gain.
                volumeGain = mAudioTrack.getVolumeGain();
                FTLog.d(TAG,"showMusicCutDialog>>"+volumeGain.leftVolume+">>"+volumeGain.rightVolume);
                mAudioTrack.setVolumeGain(0, 0);//去掉音量
                ImageLoader.into(this, mp3Bean.getPicUrl(), img_musicIcon);
                tv_musicname.setText(mp3Bean.getName());
                tv_singer.setText(mp3Bean.getSinger());
                mOnlinePlayer.playUrl(mp3Bean.getPath());
                mOnlinePlayer.setOnStateChangeListener(new AudioPlayer.OnStateChangeListener() {
                    @Override
                    public void onPrepared(ExoPlayerUtils mp) {
                        // Once the preview is prepared, its duration sizes the music view and the
                        // 9999 polling starts, replacing any earlier loop.
                        int duration = (int) mp.getDuration();
                        FTLog.d("zhouke", "duration>>" + duration);
                        music_view.setTotal(duration);
                        handler.removeMessages(9999);
                        handler.sendEmptyMessageDelayed(9999, 100);
                        tv_start.setText(TimeUtil.timeToString(music_view.getRange()[0]));
                        tv_end.setText(TimeUtil.timeToString(music_view.getRange()[1]));
                    }
                });
                mOnlinePlayer.setProgress(music_view.getRange()[0]);
                music_rl.setVisibility(View.VISIBLE);
                music_scroll.setOnScrollChangeLisener(this);
                // State 4 has no cancel/ok branch; the panel's own iv_cancel, iv_ok and
                // tv_cut_music_ok buttons close it.
                item_number = 4;
                rl_cover_top.setVisibility(View.VISIBLE);
                rlMain.setVisibility(View.GONE);
            }

    }
    /**
     * Fills mDatas with count zeros; a count of zero or less leaves it empty.
     */
    protected void initMusicData(int count) {
        mDatas = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            mDatas.add(0);
        }
    }

}
