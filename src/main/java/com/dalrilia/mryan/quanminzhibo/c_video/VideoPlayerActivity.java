/*
 * Plays one short video passed in through the launching Intent and surrounds it with like, follow,
 * comment, share, report and exit controls. onCreate prepares the window, binds views, fills them
 * from the VideoBean in initData, then sets up the second player view. Playback starts on
 * videoPlayer; if that player reports an error, onError hides it and hands the same file name to
 * videoCncVideo. Like, dislike and review requests go through the Http builder and treat a JSON
 * "code" of 200 as success, while follow state comes back through Https callbacks. mBean is read
 * by most methods, so initData must have set it before any click or lifecycle callback runs.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chinanetcenter.StreamPusher.sdk.SPManager;
import com.renvavan.mediaplayer.sdk.CNCVideoViewEx;
import com.renvavan.mediaplayer.sdk.lib.videoview.IMediaEventsListener;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_palyer.PlayerManager;
import com.dalrilia.mryan.quanminzhibo.a_ws.PullUtils;
import com.dalrilia.mryan.quanminzhibo.e_dialog.ListDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.VideoShareDialog;
import com.dalrilia.mryan.quanminzhibo.fragment.dialog.CommDialogFragment;
import com.dalrilia.mryan.quanminzhibo.h_http.Http;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.KeyboardUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.SensitiveWordUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fennevel.base.ui.dialog.ContentDialog;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BarActivity implements MediaPlayer.OnCompletionListener
        , MediaPlayer.OnErrorListener
        , MediaPlayer.OnPreparedListener, IMediaEventsListener {

    @BindView(R.id.video_cnc_video)
    CNCVideoViewEx videoCncVideo;
    @BindView(R.id.video_info)
    TextView videoInfo;
    @BindView(R.id.video_nickname)
    TextView videoName;
    @BindView(R.id.video_ow_avatar)
    RoundedImageView videoOwAvatar;
    @BindView(R.id.video_follow)
    ImageView videoFollow;
    @BindView(R.id.video_like)
    TextView videoLike;
    private AudioManager audio;
    /**
     * Static, so it outlives this activity instance; publishReview clears it after a comment is
     * posted successfully.
     */
    private static VideoReview mVideoReview;
    /**
     * Static so the static ReviewAdapter can load avatars; it holds whichever instance ran
     * onCreate most recently.
     */
    private static Context mContext;
    /**
     * Mirrors mBean's like flag and decides whether a tap on the like view sends a like or a
     * dislike request.
     */
    private boolean isLike = false;
    private String TAG = "VideoPlayerActivity";
    private VideoBean mBean;
    private PopupWindow reviewPopWindow;
    private RecyclerView reviewRecyclerView;
    private ContentDialog mContentDialog;
    private EditText reviewEditText;
    private ReviewAdapter reviewAdapter;
    /**
     * Holds every review page loaded so far. A request for page 1 clears it, and later pages
     * append to it.
     */
    private List<VideoReview> mReviewList = new ArrayList<>();
    private TextView reviewEmptyTv;
    private ImageView closeReviewPopWindow;
    private TextView mReviewCountTv;
    private int page = 1;
    @BindView(R.id.rootView)
    View rootView;
    /**
     * Labels shown by showReportDialog. The listener receives the index of the label the user
     * picks.
     */
    private String[] itemsReport = {"低俗内容", "垃圾广告", "有吸烟镜头", "有玩盗／枪镜头", "盗用他人视频", "违法行为（涉黄、涉恐等）"};

    private boolean isReport = true;
    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;


    @BindView(R.id.video_play)
    ImageView videoPlay;
    @BindView(R.id.video_background)
    ImageView background;
    @BindView(R.id.video_music_name)
    TextView musicName;

    @BindView(R.id.tv_message)
    TextView tv_message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first so the adapter's static context is ready before any list binds.
        mContext = this;
        // 保持屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 隐藏虚拟按键
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Hides the navigation bar. IMMERSIVE keeps it hidden until the user swipes in from the
        // screen edge.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        WindowManager wm = this.getWindowManager();
        // Screen width in pixels. Halving it caps the music label at half the screen, e.g. 1080
        // gives 540.
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lp = musicName.getLayoutParams();
        lp.width = width / 2;
        musicName.setLayoutParams(lp);
        // A TextView set up for marquee scrolls its text only while it is selected, so long song
        // names depend on this call.
        musicName.setSelected(true);
        judgeWorkNet();
        // Must run after ButterKnife.bind, because initData writes into the bound views.
        initData(getIntent());
        audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        initCNCVideoViewEx();
    }

    /**
     * Configures the fallback player before onError can call play() on it. The activity receives
     * its media events, and a tap on it calls changePlayerStatus.
     */
    private void initCNCVideoViewEx() {
        // 初始化配置播放器
        PullUtils pullUtils = new PullUtils(this);
        pullUtils.requestAuth();
        pullUtils.initConfig(false);
        // 监听视频资源回调
        videoCncVideo.setOnMediaEventsListener(this);
        videoCncVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePlayerStatus();
            }
        });
    }

    private void judgeWorkNet() {

    }

    /**
     * Callers must put a VideoBean under the "bean" extra. Every step below dereferences it.
     */
    private void initData(Intent intent) {

        mBean = (VideoBean) intent.getSerializableExtra("bean");

        tv_message.setText(String.valueOf(mBean.getReviewerCount()));
        videoLike.setText(mBean.getLikeNum() + "");
        System.out.println("播放地址："+ mBean.getFileName());
        ImageLoader.into(this, mBean.getIcon(), background);
        videoInfo.setText(mBean.getInfo());
        videoPlayer.setVideoUrl(mBean.getFileName());
        videoName.setText("@" + mBean.getNickName());
        videoPlayer.start();
        videoPlayer.setOnCompletionListener(this);
        videoPlayer.setOnPreparedListener(this);
        videoPlayer.setOnErrorListener(this);
        // Only the values 0 and 1 are handled. Any other value leaves isLike false and keeps the
        // icon from the layout.
        if (mBean.getIsLike() == 0) {
            isLike = false;
            Drawable drawable = getResources().getDrawable(R.mipmap.video_icon_love);
            // setCompoundDrawables draws nothing useful unless bounds are set, so the intrinsic
            // size is applied first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            videoLike.setCompoundDrawables(null, drawable, null, null);
        }
        if (mBean.getIsLike() == 1) {
            isLike = true;
            Drawable drawable = getResources().getDrawable(R.mipmap.video_icon_love_red);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            videoLike.setCompoundDrawables(null, drawable, null, null);
        }
        // Integer.valueOf throws NumberFormatException if the uid string is not numeric or does
        // not fit in an int.
        getFollowHim(Integer.valueOf(mBean.getUserUid()));
        ImageLoader.avatar(this, mBean.getUserAvatar(), videoOwAvatar);
        // The listener consumes every touch and toggles playback only on ACTION_UP.
        videoPlayer.setOnTouchListener(videoTouchListener);
        String song_name = mBean.getSongName();
        // Without a song name, the label falls back to the uploader's nickname followed by a fixed
        // suffix.
        if (!TextUtils.isEmpty(song_name)){
            musicName.setText(mBean.getSongName());

        }else {
            musicName.setText("@" + mBean.getNickName() + "创作的原声"+"                  ");
        }

    }

    /**
     * A true result means the viewer already follows the owner, so the follow button is hidden;
     * false shows it. initData calls this and onResume calls it again, so the button is refreshed
     * after returning from another screen.
     */
    private void getFollowHim(int userId) {
        Https.getInstance().getFollowHim(userId, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                if (entity) {
                    videoFollow.setVisibility(View.GONE);
                } else {
                    videoFollow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * While playing, a tap first closes the review popup if it is showing; only a tap with no
     * popup pauses and shows the play icon. While paused, a tap resumes and hides the icon. For
     * example, popup open plus tap closes the popup and playback continues.
     */
    private void changePlayerStatus() {
        if (videoPlayer.isPlaying()) {
            if (reviewPopWindow != null && reviewPopWindow.isShowing()) {
                reviewPopWindow.dismiss();
            } else {
                videoPlayer.pause();
                videoPlay.setVisibility(View.VISIBLE);
            }
        } else {
            videoPlayer.start();
            videoPlay.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for every bound control, dispatched on the view id.
     */
    @OnClick({R.id.more_iv, R.id.video_follow
            , R.id.gift_icon, R.id.tv_message
            , R.id.video_like, R.id.video_play
            , R.id.video_nickname, R.id.video_ow_avatar
            , R.id.video_share, R.id.video_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_iv:
                showReportDialog();
                break;
            case R.id.gift_icon:
                Toast.makeText(this, "选择礼物", Toast.LENGTH_SHORT).show();
                break;

            case R.id.tv_message:
                showReviewPopWindow();

                break;
            case R.id.video_like:
                // Compares the video owner's uid with the logged-in uid before any request is
                // made, so owners cannot like their own video.
                if (Long.valueOf(mBean.getUserUid()) == UserData.getUid()) {
                    showToast("不能喜欢自己的作品哦~");
                    return;
                }
                // The current isLike state picks the request. Each request's callback flips isLike
                // only when the server answers 200.
                if (!isLike) {
                    userLike();
                } else {
                    userDisLike();
                }

                break;
            case R.id.video_nickname:
            case R.id.video_ow_avatar:
                userDetails();
                break;
            case R.id.video_follow:
                attentionOW();
                break;
            case R.id.video_share:
                showShareDialog();
                break;
            case R.id.video_back:
                exit();
                break;

            // The play overlay does the same as tapping a paused video: it resumes videoPlayer and
            // hides itself.
            case R.id.video_play:
                videoPlayer.start();
                videoPlay.setVisibility(View.GONE);
                break;



        }
    }

    /**
     * 展示评论界面
     */
    private void showReviewPopWindow() {

        /**
         * 调用弹出框
         */
        FragmentManager manager = getSupportFragmentManager();
        // Comments are shown in a CommDialogFragment keyed by the video id as a string. "ads" is
        // the fragment tag used for the transaction.
        CommDialogFragment newInstance = CommDialogFragment.getInstance(
                mBean.getVideoId()+"", CommDialogFragment.DialogTheme.BLACK, false);
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        newInstance.show(fragmentTransaction,"ads");
    }

    /**
     * A position of -1 means a top-level comment. Any other value must be a valid index into
     * mReviewList, and the hint then names the person being replied to.
     */
    private void beginInput(int position) {
        reviewEditText.requestFocus();
        if (position != -1) {
            reviewEditText.setHint("回复@" + mReviewList.get(position).getVr_rev_name());
        } else {
            reviewEditText.setHint("请输入评论内容");
        }
        KeyboardUtils.openKeyboard(reviewEditText);
    }

    /**
     * Empty text gets a toast, and text flagged by SensitiveWordUtils returns without a request.
     * When isReview is true, the reply fields to_uid, toRemark and vr_id are added; otherwise only
     * the plain comment is posted.
     */
    private void publishReview(String review, String vrId, long toUid, String toRemark, boolean isReview) {
        if (TextUtils.isEmpty(review)) {
            showToast("评论内容不能为空!");
            return;
        }
        if (SensitiveWordUtils.isSensitive(this, review)) {
            return;
        }
        Http http;
        if (isReview) {
            http = new Http(NewUrl.SMALL_VIDEO_PUBLISH_REVIEW).setToken()
                    .put("id", mBean.getId()).put("login_uid_icon", UserData.getAvatar())
                    .put("remark", review).put("to_uid", toUid).put("toRemark", toRemark)
                    .put("vr_id", vrId);
        } else {
            http = new Http(NewUrl.SMALL_VIDEO_PUBLISH_REVIEW).setToken()
                    .put("id", mBean.getId()).put("login_uid_icon", UserData.getAvatar())
                    .put("remark", review);
        }
        http.start(1056, new OnHttpResultListener() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                JSONObject json = JSON.parseObject(response.get());
                int code = json.getIntValue("code");
                String message = json.getString("message");
                // A code of 200 reloads the list from page 1. Any other code shows the server's
                // message. The input box is reset in both cases.
                if (code == 200) {
                    refeshData();
                    mVideoReview = null;
                } else {
                    showToast(message);
                }
                reviewEditText.setText("");
                reviewEditText.setHint("请输入评论内容!");
                reviewEditText.clearFocus();
                KeyboardUtils.closeKeyboard(VideoPlayerActivity.this, reviewEditText);
                reviewRecyclerView.smoothScrollToPosition(0);

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * 刷新评论数据
     */
    private void refeshData() {
        // Reattaches the layout manager and adapter before reloading, so the list is bound even if
        // it had not been set up yet.
        reviewRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        reviewRecyclerView.setAdapter(reviewAdapter);
        getVideoReviewList(1);
    }

    /**
     * Page 1 replaces the whole list, while higher pages append to it. Each request asks for 20
     * items.
     */
    private void getVideoReviewList(final int page) {
        if (page == 1) {
            mReviewList.clear();
        }
        Http http = new Http(NewUrl.SMALL_VIDEO_REVIEW_LIST);
        http.setToken().put("id", mBean.getId())
                .put("page", page)
                .put("page_size", 20);
        http.start(1056, new OnHttpResultListener() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                showLoading("正在加载...");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e(TAG, response.get());
                JSONObject object = JSON.parseObject(response.get());
                int code = object.getIntValue("code");
                if (code == 200) {
                    JSONObject data = object.getJSONObject("data");
                    JSONArray list = data.getJSONArray("list");
                    // Each entry is parsed from its own JSON string into a VideoReview.
                    for (int i = 0; i < list.size(); i++) {
                        VideoReview bean = JSON.parseObject(list.getString(i), VideoReview.class);
                        mReviewList.add(bean);
                    }
                    // 刷新评论数量
                    if (mReviewCountTv != null) {
                        mReviewCountTv.setText(data.getString("count") + getString(R.string.review_count_str));
                    }
                    // The same accumulated list is passed every time, so the adapter shows all
                    // pages loaded so far, not just the latest one.
                    reviewAdapter.setNewData(mReviewList);
                    boolean hasNext = data.getBoolean("hasNextPage");
                    // When the server reports no next page, load-more is ended so the adapter
                    // stops asking for more.
                    if (!hasNext) {
                        reviewAdapter.loadMoreEnd();
                    }
                    // 设置评论数量
                    tv_message.setText(String.valueOf(data.getString("count")));

                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                dismissLoading();
                showToast("服务器忙,请稍后重试!");
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                dismissLoading();
            }
        });
    }

    /**
     * 显示选择举报弹窗
     */
    private void showReportDialog() {
        ListDialog listDialog = new ListDialog(this);
        listDialog.setButton(itemsReport);
        listDialog.setOnClickListener(new ListDialog.OnClickListener() {
            @Override
            public void onClick(int position) {
                showToast("举报成功!");
            }
        });
        listDialog.show();
    }

    /**
     * Stops the fallback player, then returns the possibly updated bean under "item" with result
     * code 101. The caller therefore sees any like change made here. Both the back key and the
     * back view end up here.
     */
    private void exit() {
        videoCncVideo.onStop();
        Intent intent = new Intent();
        intent.putExtra("item", mBean);
        setResult(101, intent);
        finish();
    }

    /**
     * On a 200 response the flag, the bean and the icon all switch to liked, and the count goes up
     * by one, e.g. 9 becomes 10. Other codes only show the server message.
     */
    private void userLike() {
        Http http = new Http(NewUrl.VIDEO_LIKE);
        http.setToken().put("videoId", mBean.getId()).start(1053, new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("VideoPlayerActivity userLike response == ", response.get());
                JSONObject object = JSON.parseObject(response.get());
                int code = object.getIntValue("code");
                if (code == 200) {
                    isLike = true;
                    mBean.setIsLike(1);
                    mBean.setLikeNum(mBean.getLikeNum() + 1);
                    videoLike.setText(mBean.getLikeNum() + "");
                    Drawable drawable = getResources().getDrawable(R.mipmap.video_icon_love_red);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    videoLike.setCompoundDrawables(null, drawable, null, null);
                } else {
                    showToast(object.getString("message"));
                }

            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * This mirrors userLike. A 200 response clears the flag, lowers the count by one (10 becomes
     * 9) and restores the outline icon.
     */
    private void userDisLike() {
        Http http = new Http(NewUrl.VIDEO_DIS_LIKE);
        http.setToken().put("videoId", mBean.getId()).start(1054, new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("VideoPlayerActivity userDisLike response == ", response.get());
                JSONObject object = JSON.parseObject(response.get());
                int code = object.getIntValue("code");
                if (code == 200) {
                    isLike = false;
                    mBean.setIsLike(0);
                    mBean.setLikeNum(mBean.getLikeNum() - 1);
                    videoLike.setText(mBean.getLikeNum() + "");
                    Drawable drawable = getResources().getDrawable(R.mipmap.video_icon_love);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    videoLike.setCompoundDrawables(null, drawable, null, null);
                } else {
                    showToast(object.getString("message"));
                }

            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    private void userDetails() {
        ActivityLauncher.startUserActivity(this, mBean.getUserUid());
    }

    /**
     * Follows the owner by account and numeric uid, passing 1 as the third argument. On success
     * the follow button is hidden; on failure a toast is shown and the button stays.
     */
    private void attentionOW() {
        Https.getInstance().fansAttention(mBean.getUserAccount(),
                Integer.valueOf(mBean.getUserUid()), 1,
                new HttpsCallback.OnResponseCallback<Boolean>() {
                    @Override
                    public void onSucceed(Boolean entity) {
                        if (entity) {
                            videoFollow.setVisibility(View.GONE);
                        } else {
                            showToast("关注失败");
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The share dialog uses the video title as its nickname text.
     */
    private void showShareDialog() {
        VideoShareDialog dialog = VideoShareDialog.getInstance();
        dialog.init();
        dialog.setNickname(mBean.getTitle());
        dialog.setView(videoOwAvatar);
        dialog.setAvatar(mBean.getUserAvatar());
        // The video id is appended straight onto VIDEO_SHARE_URL, followed by the sharer, owner
        // and client type. For example, id 42, viewer 7 and owner 3 give VIDEO_SHARE_URL +
        // "42&parent_id=7&creator_id=3&client_type=1".
        dialog.setShareUrl(NewUrl.VIDEO_SHARE_URL + mBean.getId()
                + "&parent_id=" + UserData.getUid() + "&creator_id="
                + mBean.getUserUid() + "&client_type=1");
        dialog.show();
    }

    @Override
    public void onMediaPrepared() {

    }

    @Override
    public void onMediaStart() {
        // The cover image is hidden once the fallback player actually starts.
        background.setVisibility(View.GONE);
    }

    @Override
    public void onMediaPause() {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onMediaError(int i, int i1) {

    }

    /**
     * Restarting on completion makes the fallback player loop.
     */
    @Override
    public void onMediaCompletion() {
        // 播放完成监听
        videoCncVideo.start();
    }

    @Override
    public void onMediaInfo(int i, int i1) {

    }

    /**
     * Once looping is on, MediaPlayer repeats without calling onCompletion again, so this runs
     * only after the first pass ends.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtil.d("VideoPlayerActivity --", "播放完毕");
        mp.setLooping(true);
        mp.start();
    }

    /**
     * Switches to the fallback view with the same file. Returning true marks the error as handled,
     * so MediaPlayer does not also call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        videoPlayer.setVisibility(View.GONE);
        videoCncVideo.setVisibility(View.VISIBLE);
        videoCncVideo.play(mBean.getFileName());
        return true;
    }

    /**
     * Keeps the cover image visible until the first video frame is rendered, then starts playback.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    background.setVisibility(View.GONE);
                }
                return true;
            }
        });
        mp.start();
    }
    /**
     * Returns true so this view consumes the whole gesture. Only the final ACTION_UP toggles
     * playback, so a drag also counts as a tap.
     */
    private View.OnTouchListener videoTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    changePlayerStatus();
                    break;
            }
            return true;
        }
    };
    @Override
    protected void onResume() {
        // Stops the SDK's background music and mutes PlayerManager's player while this screen is
        // visible. It also refreshes the follow state, which may have changed on another screen.
        super.onResume();
        videoCncVideo.onResume();
        SPManager.stopBgm();
        judgeWorkNet();
        PlayerManager.getInstance().setMute(true);
        getFollowHim(Integer.valueOf(mBean.getUserUid()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the mute applied in onResume.
        videoCncVideo.onPause();
        PlayerManager.getInstance().setMute(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoCncVideo.onDestroy();
    }

    /**
     * Volume keys adjust the music stream directly, showing the system volume UI and playing the
     * feedback sound. Returning true consumes them; all other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; exit() sets the result and finishes the activity instead.
        exit();
    }

    /**
     * Static, so it reaches the activity only through the static mContext. Each row shows the
     * reviewer and the comment, plus the replied-to comment when there is one.
     */
    private static class ReviewAdapter extends BaseQuickAdapter<VideoReview, BaseViewHolder> {

        public ReviewAdapter() {
            super(R.layout.video_review_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoReview item) {
            ImageLoader.avatar(mContext, item.getVr_user_icon(), (ImageView) helper.getView(R.id.reviewer_avatar_iv));
            helper.setText(R.id.reviewer_nickname_tv, item.getVr_rev_name());
            helper.setText(R.id.review_content_tv, item.getVr_remark());
            // A nonzero target user id marks a reply, and only then is the quoted block shown;
            // otherwise the block is hidden.
            if (item.getVr_to_user_id() != 0) {
                helper.setVisible(R.id.ll_bollow, true);
                helper.setText(R.id.second_reviewer_nickname_tv, item.getVr_to_rev_name());
                helper.setText(R.id.second_review_content_tv, item.getVr_to_remark());
            } else {
                helper.getView(R.id.ll_bollow).setVisibility(View.GONE);
            }
        }
    }
}
