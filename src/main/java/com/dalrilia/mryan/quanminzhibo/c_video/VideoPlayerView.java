/*
 * Drives one short-video page inside a list row: it takes the row's views from a BaseViewHolder,
 * fills them from a VideoBean, plays the file through a CNCVideoViewEx and handles every tap on
 * the page: like, follow, comment, gift, report, share, delete, opening the live room and leaving.
 * The constructor builds everything in a fixed order: it binds the views, sizes the music marquee,
 * registers the media listener, fills the data and then registers with VideoInOutListener.
 * Playback starts with player(), which also starts a 200 ms polling loop. A single tap schedules a
 * pause 300 ms later, and a second tap inside that window cancels the pause and triggers a like.
 * The comment popup is built on first use and reused after that. The host must forward onResume,
 * onPause and onDestroy.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chinanetcenter.StreamPusher.sdk.SPManager;
import com.renvavan.mediaplayer.sdk.CNCVideoViewEx;
import com.renvavan.mediaplayer.sdk.lib.videoview.IMediaEventsListener;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareHttp;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_app.VideoInOutListener;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.ShareEarningInfo;
import com.dalrilia.mryan.quanminzhibo.a_beans.SendVideoGiftBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoReviewBean;
import com.dalrilia.mryan.quanminzhibo.a_palyer.PlayerActivity;
import com.dalrilia.mryan.quanminzhibo.a_palyer.PlayerManager;
import com.dalrilia.mryan.quanminzhibo.a_ws.PullUtils;
import com.dalrilia.mryan.quanminzhibo.b_user.UserVideoActivity;
import com.dalrilia.mryan.quanminzhibo.e_dialog.ListDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.VideoMoreDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.VideoShareDialog;
import com.dalrilia.mryan.quanminzhibo.e_gift.GiftDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewDownLoadApk;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.h_http_callback.UserInfoCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AndroidBugWorkaround;
import com.dalrilia.mryan.quanminzhibo.z_util.AnimatorUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.FormUnitUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.KeyboardUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.dalrilia.mryan.quanminzhibo.z_util.MyScaleAnimation;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fennevel.base.ui.LoadingDialog;
import com.fennevel.base.util.ToastUtils;
import com.alberio.wsrtclinkmicsdk.LinkMicManager;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class VideoPlayerView implements IMediaEventsListener, View.OnClickListener, GestureDetector.OnGestureListener {
    private String TAG = "VideoPlayerActivity";
    private Context context;
    private View rootView;
    private VideoBean mBean;
    /**
     * Set when a tap lands within 300 ms of the previous one. The pending pause runnable from
     * changePlayerStatus reads it, clears it and skips the pause.
     */
    private boolean isDoubleClick;
    private CNCVideoViewEx videoCncVideo;
    private ImageView videoFollow;
    private ImageView videoPlay;
    private ImageView background;
    private TextView videoInfo;
    private RoundedImageView videoOwAvatar;
    private TextView videoLike;
    private TextView tv_message;
    private TextView videoName;
    private TextView musicName;
    /**
     * The record-rotation animation loaded in initData. setVisibility restarts it when it is
     * non-null.
     */
    private Animation animation;
    private ImageView songName;
    private ImageView iconActivity;
    private TextView videoLiveIng;
    private ImageView animLiveing;
    private TextView giftNum;
    private TextView mNickName;
    private ImageView ivVideoLike;
    private ImageView ivBack;
    private TextView tvShare;
    private ImageView videoMore;
    private TextView topicName;
    private ImageView myBack;
    private RelativeLayout mBottomLayout;
    private RelativeLayout mVideoRelative;
    /**
     * Holds the delayed pause task from changePlayerStatus. Each new single tap cancels and
     * replaces it.
     */
    Handler handler;
    Runnable runnable;
    /**
     * The popup and its views are null until showReviewPopWindow first builds them. refreshData
     * and getVideoReviewList dereference them, so they only work after that.
     */
    private PopupWindow reviewPopWindow;
    private EditText reviewEditText;
    private TextView emptyView;
    private TextView mReviewCountTv;
    private RecyclerView reviewRecyclerView;
    private ReviewAdapter reviewAdapter;
    private List<VideoReviewBean> mReviewList = new ArrayList<>();
    /**
     * The comment page currently loaded. refreshData resets it to 1 and each load-more request
     * adds 1.
     */
    private int page = 1;
    /**
     * Null means the next send is a top-level comment. Tapping a list item sets it, and a send the
     * server confirms clears it again.
     */
    private VideoReviewBean mVideoReview;
    private LoadingDialog mLoadingDialog;
    private GiftDialog giftDialog;
    /**
     * Parallel to itemsIds: the label at index i is reported with the id at the same index. Both
     * arrays must keep the same length.
     */
    private String[] itemsReport = new String[]{"低俗内容", "垃圾广告", "有吸烟镜头", "有玩盗／枪镜头", "盗用他人视频", "违法行为（涉黄、涉恐等）"};
    private int[] itemsIds = new int[]{1, 2, 3, 4, 5, 6};
    /**
     * Chooses which back and more buttons initData shows and which VideoMoreDialog variant opens.
     * Only type 0 runs the bottom-panel slide animations on pause and start.
     */
    private int type;
    /**
     * Time in ms of the previous tap. It starts at 0, so the first tap can never count as a double
     * tap.
     */
    private long firstClickTime = 0L;
    /**
     * List index sent back in the result intent by exit, so the caller can locate the item.
     */
    private int position;
    private UserInfoCallback userInfoCallback;
    /**
     * Handler and runnable of the 200 ms loop that checks, through isStopVideo, whether this video
     * should stop.
     */
    private Handler mHandler;
    private Runnable mRunnable;


    @SuppressLint("ClickableViewAccessibility")
    VideoPlayerView(Context mContext, BaseViewHolder helper, VideoBean item, int position, int type) {
        context = mContext;
        this.mBean = item;
        this.position = position;
        this.type = type;
        initView(helper);
        WindowManager wm = ((Activity) context).getWindowManager();
        // The music marquee is given half the screen width; on a 1080 px wide display that is 540
        // px.
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lp = musicName.getLayoutParams();
        lp.width = width / 2;
        musicName.setLayoutParams(lp);
        // A TextView must be selected for a marquee ellipsize, if the layout sets one, to scroll.
        musicName.setSelected(true);
        initCNCVideoViewEx();
        initData();
        AndroidBugWorkaround.assistActivity((Activity) context);
        // Registering lets VideoInOutListener pause or destroy this view together with the other
        // registered video views.
        VideoInOutListener.getInstance().addVideoView(this);
    }

    //用于监听视频是否还显示在屏幕正中
    private void initHandler() {
        // The handler is reused across calls, but a new runnable replaces mRunnable each time.
        // removeCallbacks only removes the runnable held at that moment.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mRunnable = new Runnable() {
            @Override
            public void run() {
                isStopVideo();
                // The task reposts itself, so it keeps running every 200 ms until removeCallbacks
                // is called.
                mHandler.postDelayed(mRunnable, 200);
            }
        };

        mHandler.postDelayed(mRunnable, 200);
    }

    /**
     * Stops the polling loop. It is called when a delayed single-tap pause fires and from
     * onDestroy.
     */
    private void removeCallbacks() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @SuppressLint("SetTextI18n")
    public void isStopVideo() {
        if (!VideoInOutListener.getInstance().isInVideo()) {
            VideoInOutListener.getInstance().allPause();
            if (VideoInOutListener.getInstance().isFinish()) {
                VideoInOutListener.getInstance().allDestroy();
            }
            videoPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same delayed pause as a single tap, so the pause happens 300 ms later unless a
     * double tap arrives first.
     */
    public void stopView() {
        changePlayerStatus();
    }

    public CNCVideoViewEx getVideoCncVideo() {
        return videoCncVideo;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(BaseViewHolder helper) {
        // videoName and mNickName are both bound to R.id.video_nickname, so they are the same
        // TextView.
        videoCncVideo = helper.getView(R.id.video_cnc_video);
        videoFollow = helper.getView(R.id.video_follow);
        videoPlay = helper.getView(R.id.video_play);
        background = helper.getView(R.id.video_background);
        videoInfo = helper.getView(R.id.video_info);
        videoOwAvatar = helper.getView(R.id.video_ow_avatar);
        videoLike = helper.getView(R.id.video_like);
        tv_message = helper.getView(R.id.tv_message);
        videoName = helper.getView(R.id.video_nickname);
        musicName = helper.getView(R.id.video_music_name);
        rootView = helper.getView(R.id.rootView);
        ivBack = helper.getView(R.id.video_back);
        ivVideoLike = helper.getView(R.id.video_player_like);
        tvShare = helper.getView(R.id.video_share);
        videoMore = helper.getView(R.id.video_more);
        topicName = helper.getView(R.id.video_player_topic);
        songName = helper.getView(R.id.video_icon_music);
        giftNum = helper.getView(R.id.gift_icon);
        animLiveing = helper.getView(R.id.video_living);
        myBack = helper.getView(R.id.video_mydynamic_back);
        mBottomLayout = helper.getView(R.id.bottom_layout);
        mVideoRelative = helper.getView(R.id.video_relative_layout);
        videoLiveIng = helper.getView(R.id.video_live_ing);
        mNickName = helper.getView(R.id.video_nickname);
        iconActivity = helper.getView(R.id.video_play_activity);
        helper.getView(R.id.video_back).setOnClickListener(this);
        helper.getView(R.id.video_ow_avatar).setOnClickListener(this);
        helper.getView(R.id.video_share).setOnClickListener(this);
        helper.getView(R.id.video_follow).setOnClickListener(this);
        helper.getView(R.id.video_play).setOnClickListener(this);
        helper.getView(R.id.tv_message).setOnClickListener(this);
        helper.getView(R.id.video_like).setOnClickListener(this);
        helper.getView(R.id.more_iv).setOnClickListener(this);
        helper.getView(R.id.gift_icon).setOnClickListener(this);
        helper.getView(R.id.video_nickname).setOnClickListener(this);
        videoMore.setOnClickListener(this);
        myBack.setOnClickListener(this);
        iconActivity.setOnClickListener(this);
        // Moves the item view to the end of its parent's child order, so it draws above its
        // siblings.
        helper.itemView.bringToFront();
        // Taps on the whole item go through onDoubleClick, which tells a single tap (pause) from a
        // double tap (like).
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDoubleClick();
            }
        });
    }

    /**
     * Example: a tap at t=1000 with firstClickTime 0 gives a 1000 ms gap, so a pause is scheduled
     * for 1300. A tap at 1200 gives a 200 ms gap, which is under 300, so the like animation starts
     * and isDoubleClick is set; the task at 1300 then clears the flag and does not pause. Because
     * firstClickTime updates on every tap, a third quick tap also counts as a double.
     */
    private void onDoubleClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - firstClickTime < 300) {
            startAnimation();
            isDoubleClick = true;
        } else {
            changePlayerStatus();
        }
        firstClickTime = currentTime;
    }

    /**
     * The work happens in onAnimationStart. The owner is followed only while the follow button is
     * visible and the viewer is not the owner. The video is liked only if it is not already liked,
     * so a double tap never unlikes. An owner id of 0 skips the like step entirely.
     */
    private void startAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.double_like);
        ivVideoLike.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivVideoLike.setVisibility(View.VISIBLE);
                if (mBean.getUser().getUserId() != UserData.getUid()) {
                    if (videoFollow.getVisibility() == View.VISIBLE) {
                        attentionOW();
                    }
                }
                if (mBean.getUser().getUserId() != 0) {
                    if (mBean.getUser().getUserId() == UserData.getUid()) {
                        ToastUtils.showToast(context, "不能喜欢自己的作品哦~");
                    } else {
                        if (!mBean.isLike()) {
                            userLike(1);
                        }
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivVideoLike.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Loads and plays the URL stored in the bean's file name, then starts the 200 ms visibility
     * polling loop.
     */
    public void player() {
        if (videoPlay != null && videoPlay.getVisibility() == View.VISIBLE) {
            videoPlay.setVisibility(View.GONE);
        }
        videoCncVideo.play(mBean.getFileName());
        initHandler();
    }


    /**
     * Builds the pull configuration for this context, then registers this object as the media
     * listener so that onMediaStart, onMediaPause and onMediaCompletion reach it.
     */
    private void initCNCVideoViewEx() {
        PullUtils pullUtils = new PullUtils(context);
        pullUtils.initConfig(false);
        videoCncVideo.setOnMediaEventsListener(this);
    }

    private void initData() {
        // Type 0 removes the personal back button and makes ivBack invisible while it keeps its
        // space. Type 1 shows ivBack. Type 2 shows the personal back button and the more button.
        if (type == 0) {
            myBack.setVisibility(View.GONE);
            ivBack.setVisibility(View.INVISIBLE);
            videoMore.setVisibility(View.GONE);
        }
        if (type == 1) {
            myBack.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            videoMore.setVisibility(View.GONE);
        }
        if (type == 2) {
            myBack.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
            videoMore.setVisibility(View.VISIBLE);
        }
        // Each counter is formatted by FormUnitUtils with the unit "w" before it is shown.
        tv_message.setText(FormUnitUtils.form(BigDecimal.valueOf(mBean.getReviewerCount()), "w"));
        videoLike.setText(FormUnitUtils.form(BigDecimal.valueOf(mBean.getPraiseCount()), "w"));
        tvShare.setText(FormUnitUtils.form(BigDecimal.valueOf(mBean.getShareCount()), "w"));
        giftNum.setText(FormUnitUtils.form(BigDecimal.valueOf(mBean.getTicketCount()), "w"));
        mNickName.setText(mBean.getUser().getNickName());
        Log.e("昵称" + mBean.getUser().getNickName());
        System.out.println("播放地址：" + mBean.getFileName());

        ImageLoader.intoType(context, mBean.getIcon(), background);
        if (!TextUtils.isEmpty(mBean.getIntroduction())) {//视频简介内容
            videoInfo.setText(mBean.getIntroduction());
        } else {
            videoInfo.setVisibility(View.GONE);
        }
        // The default nickname is filled in after mNickName was set above, so it affects only
        // later uses such as the music caption, the reply hint and the PlayerBean.
        if (TextUtils.isEmpty(mBean.getUser().getNickName())) {
            mBean.getUser().setNickName("全民短视频用户");
        }
        // Because videoName is the same view as mNickName, a non-empty title replaces the nickname
        // text and an empty title hides that view.
        if (!TextUtils.isEmpty(mBean.getTitle())) {//视频标题
            videoName.setText(mBean.getTitle());
        } else {
            videoName.setVisibility(View.GONE);
        }
        if (!mBean.isLike()) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.video_icon_love);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            videoLike.setCompoundDrawables(drawable, null, null, null);
        }
        // The heart is red only when the viewer is not the owner and the bean is already liked. In
        // every other case the plain icon is used.
        if (mBean.getUser().getUserId() != UserData.getUid()) {
            if (mBean.isLike()) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.video_icon_love_red);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                videoLike.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.video_icon_love);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                videoLike.setCompoundDrawables(drawable, null, null, null);
            }
        } else {//视频喜欢
            Drawable drawable = context.getResources().getDrawable(R.mipmap.video_icon_love);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            videoLike.setCompoundDrawables(drawable, null, null, null);
        }
        // 视频是否关注该用户
        getFollowHim(mBean.getUser().getUserId());


        ImageLoader.avatar(context, mBean.getUser().getIcon(), videoOwAvatar);//视频用户头像

        String song_name = mBean.getMusicName();//视频音乐名称
        if (!TextUtils.isEmpty(song_name)) {
            // The music name, or an original-sound caption built from the nickname, is padded with
            // trailing spaces.
            musicName.setText(mBean.getMusicName() + "                  ");
        } else {
            musicName.setText("@" + mBean.getUser().getNickName() + "创作的原声                  ");
        }

        animation = AnimationUtils.loadAnimation(context, R.anim.image_rotate_anim);//唱片
        // A linear interpolator keeps the record's rotation at a constant speed.
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        songName.startAnimation(animation);

        // Room status 2 or 3 hides the live badge and its text. Any other status shows them with a
        // scale animation.
        if (mBean.getRoom().getStatus() == 2 || mBean.getRoom().getStatus() == 3) {
            animLiveing.setVisibility(View.GONE);//视频直播中
            videoLiveIng.setVisibility(View.GONE);
        } else {
            MyScaleAnimation myScaleAnimation = new MyScaleAnimation();
            myScaleAnimation.init(animLiveing);
            animLiveing.setVisibility(View.VISIBLE);//视频直播中
            videoLiveIng.setVisibility(View.VISIBLE);
        }

        // The advert icon is shown only when an advert picture URL exists; tapping it opens the
        // forward URL.
        if (TextUtils.isEmpty(mBean.getAdvertisePictureUrl())) {
            iconActivity.setVisibility(View.GONE);
        } else {
            iconActivity.setVisibility(View.VISIBLE);
            ImageLoader.notDefaultInto(context, mBean.getAdvertisePictureUrl(), iconActivity);
        }
    }

    /**
     * The answer arrives asynchronously. The follow button becomes visible only when the server
     * says the viewer does not follow the owner and the owner is not the viewer. onResume runs
     * this check again.
     */
    private void getFollowHim(long userId) {
        Https.getInstance().getFollowHim(userId, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                if (entity) {
                    videoFollow.setVisibility(View.INVISIBLE);
                } else {
                    if (userId != UserData.getUid()) {
                        videoFollow.setVisibility(View.VISIBLE);
                    } else {
                        videoFollow.setVisibility(View.INVISIBLE);
                    }

                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Each call cancels the previous pending task and posts a new one 300 ms ahead on a fresh
     * Handler. When it runs, a pending double tap only clears the flag. Otherwise the video
     * pauses, the play button appears and the polling loop stops.
     */
    private void changePlayerStatus() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (isDoubleClick) {
                    isDoubleClick = false;
                } else {
                    videoCncVideo.pause();
                    videoPlay.setVisibility(View.VISIBLE);
                    removeCallbacks();
                }
            }
        };
        handler.postDelayed(runnable, 300);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Every id handled here was given this object as its click listener
        // in initView.
        switch (view.getId()) {
            case R.id.gift_icon:
                giftDialog = new GiftDialog(context);
                giftDialog.setOnGiftSelectListener(new GiftDialog.OnGiftSelectListener() {
                    @Override
                    public void onGift(GiftBean bean, int selectGiftCount) {
                        // The gift goes to the video owner for this video, using the gift and
                        // count chosen in the dialog.
                        sendGift(mBean.getUser().getUserId(), mBean.getId(), bean.getId(), selectGiftCount);
                    }
                });
                giftDialog.show();
                break;
            case R.id.more_iv://举报对话框
                showReportDialog();
                break;
            case R.id.tv_message://发表评论
                showReviewPopWindow();
                break;
            case R.id.video_back://返回到上一个界面
                exit();
                break;
            case R.id.video_follow://关注他人
                attentionOW();
                break;
            case R.id.video_like://喜欢
                // An owner id of 0 does nothing, and liking your own video shows a toast.
                // Otherwise the zoom animation runs and the like state toggles: liked sends 0, not
                // liked sends 1.
                if (mBean.getUser().getUserId() != 0) {
                    if (mBean.getUser().getUserId() == UserData.getUid()) {
                        ToastUtils.showToast(context, "不能喜欢自己的作品哦~");
                    } else {
                        AnimatorUtils.getInstance().zoomBAnimtion(videoLike);
                        if (mBean.isLike()) {
                            userLike(0);
                        } else {
                            userLike(1);
                        }
                    }
                }
                break;
            case R.id.video_more:
                // Types 0 and 1 open more-dialog variant 0, and type 2 opens variant 1.
                if (type == 0 || type == 1) {
                    showVideoMoreDialog(0);
                }
                if (type == 2) {
                    showVideoMoreDialog(1);
                }
                break;
            case R.id.video_mydynamic_back:
                exit();
                break;
            case R.id.video_ow_avatar://由其他用户头像触发的事件
                checkLivingStatus();
                break;
            case R.id.video_play:
                // Resumes the paused player without loading the URL again, then restarts the
                // polling loop that a pause had stopped.
                start();
                initHandler();
                break;
            case R.id.video_play_activity:
                if (!TextUtils.isEmpty(mBean.getAdvertisePictureForwardUrl())) {
                    ActivityLauncher.startWebActivity(context, "", mBean.getAdvertisePictureForwardUrl());
                }
                break;
            case R.id.video_share://分享
                // Sharing is allowed only when the video's status is 1. Any other status shows the
                // not-approved toast.
                if (mBean.getStatus() == 1) {
                    App.getContext().setShareTag(0);//0代表视频播放页分享
                    initShareDialog();
                } else {
                    ToastUtils.showToast(context, "审核未通过的小视频不能分享");
                }
                break;
        }
    }

    /**
     * For room status 2 or 3, opens the owner's user page. Otherwise it tears down link-mic if its
     * handler thread exists, finishes any open PlayerActivity, copies room and owner fields into a
     * PlayerBean and opens OverActivity with it.
     */
    private void checkLivingStatus() {
        if (mBean.getRoom().getStatus() == 2 || mBean.getRoom().getStatus() == 3) {
            userDetails();//跳转到用户详情界面
        } else {
            if (LinkMicManager.getInstance().getHandlerThread() != null) {
                LinkMicManager.getInstance().pause();
                LinkMicManager.getInstance().release();
            }
            PlayerActivity playerActivity = App.getContext().getPlayerActivity();
            if (playerActivity != null) {
                playerActivity.finish();
            }
            PlayerBean playerBean = new PlayerBean();
            playerBean.setRoomId(String.valueOf(mBean.getRoom().getRoomId()));
            playerBean.setImRoomId(mBean.getRoom().getImRoomId());
            playerBean.setOwAccount(mBean.getUser().getImIccid());
            playerBean.setNumber(mBean.getRoom().getNumber());
            playerBean.setOnlineNum(mBean.getRoom().getUserCount());
            playerBean.setOwUid(mBean.getUser().getUserId());
            playerBean.setPullUrl(mBean.getRoom().getRtmpPullUrl());
            playerBean.setOwNickName(mBean.getUser().getNickName());
            playerBean.setPicUrl(mBean.getRoom().getAdvertisePictureUrl());
            playerBean.setPicForwardUrl(mBean.getRoom().getAdvertisePictureForwardUrl());
            IntentManager.startActivity(context, OverActivity.class, playerBean);
        }
    }

    private void showReviewPopWindow() {
        // The popup and its views are built only once. On later calls this block is skipped and
        // the existing popup is shown again with the list it already has, since refreshData runs
        // only at build time.
        if (reviewPopWindow == null) {
            reviewAdapter = new ReviewAdapter();
            View contentView = LayoutInflater.from(context).inflate(R.layout.review_pop_window_layout, null);
            reviewPopWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            reviewPopWindow.setContentView(contentView);

            ImageView closeReviewPopWindow = contentView.findViewById(R.id.close_review_pop_window);
            reviewEditText = contentView.findViewById(R.id.review_et);
            emptyView = contentView.findViewById(R.id.review_empty_tv);
            mReviewCountTv = contentView.findViewById(R.id.review_list_title_tv);
            reviewRecyclerView = contentView.findViewById(R.id.review_rv);
            reviewPopWindow.setAnimationStyle(R.style.pop_anim);
            reviewPopWindow.setOutsideTouchable(true);

            // When a finger lifts while the keyboard is showing, the keyboard closes and the event
            // is consumed, so that tap does not reach the popup contents.
            reviewPopWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (KeyboardUtils.isShowKeyboard(context, v)) {
                            KeyboardUtils.closeKeyboard(context, reviewEditText);
                            return true;
                        }
                    }
                    return false;
                }
            });

            reviewEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mVideoReview holds this VideoPlayerView's reply target. Tapping the input
                    // clears it, which makes the next send a top-level comment.
                    mVideoReview = null;
                    beginInput(-1);
                }
            });

            reviewPopWindow.setBackgroundDrawable(new BitmapDrawable());

            closeReviewPopWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reviewPopWindow.dismiss();
                }
            });
            // Loads page 1 while the popup is built; reviewRecyclerView and reviewAdapter are
            // already assigned at this point.
            refreshData();
            reviewEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-up of Enter sends, so one press sends once. Both the empty and the
                    // non-empty path return true, which consumes the key.
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_UP == event.getAction()) {
                        String content = reviewEditText.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showToast(context, "评论内容不能为空!");
                        } else {
                            sendComment(content);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        reviewPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // The item-click and load-more listeners are attached again on every show, replacing the
        // earlier ones.
        reviewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a comment makes it the reply target, and its author's nickname goes into
                // the hint.
                mVideoReview = reviewAdapter.getData().get(position);
                beginInput(position);
            }
        });
        reviewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page; getVideoReviewList appends to the list instead of
                // clearing it when the page is greater than 1.
                page++;
                getVideoReviewList(mBean.getId(), page);
            }
        }, reviewRecyclerView);
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        // The window's system UI visibility flags are rewritten each time the popup is shown.
        params.systemUiVisibility = 2050;
        ((Activity) context).getWindow().setAttributes(params);
    }

    /**
     * With no reply target, posts a top-level comment. With a target written by the viewer, shows
     * a toast and sends nothing. Otherwise replies to the target's id.
     */
    private void sendComment(String content) {
        if (mVideoReview == null) {
            postComment(content);
        } else {
            if (UserData.getUid() == mVideoReview.getUserId()) {
                ToastUtils.showToast(context, "自己不能回复自己!");
            } else {
                replyComments(content, mVideoReview.getId());
            }
        }
    }

    private void postComment(String content) {
        // A parent id of 0 makes this a top-level comment; replyComments passes the target
        // comment's id instead.
        Https.getInstance().createReview(mBean.getId(), 0,
                content, onCommentCallback());
    }

    private void replyComments(String content, long id) {
        Https.getInstance().createReview(mBean.getId(), id,
                content, onCommentCallback());
    }


    /**
     * The list reloads from page 1 and the reply target clears only when the server returns true.
     * The input reset, keyboard close and scroll to the top run on any success callback, so after
     * a false the reply target is kept.
     */
    private HttpsCallback.OnResponseCallback<Boolean> onCommentCallback() {
        return new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                if (entity) {
                    refreshData();
                    mVideoReview = null;
                }
                reviewEditText.setText("");
                reviewEditText.setHint("请输入评论内容!");
                reviewEditText.clearFocus();
                KeyboardUtils.closeKeyboard(context, reviewEditText);
                reviewRecyclerView.smoothScrollToPosition(0);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Updates the index that exit reports back to the caller.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * A position of -1 sets the top-level hint. Any other position reads that adapter item's
     * nickname for a reply hint, so it must be a valid index into the adapter data.
     */
    private void beginInput(int position) {
        reviewEditText.requestFocus();
        if (position != -1) {
            reviewEditText.setHint("回复@" + reviewAdapter.getData().get(position).getNickName());
        } else {
            reviewEditText.setHint("请输入评论内容");
        }
        KeyboardUtils.openKeyboard(reviewEditText);
    }

    /**
     * Only report and delete do anything here: report opens the reason list and delete asks the
     * server to remove the video. The save and block callbacks are empty.
     */
    private void showVideoMoreDialog(int type) {
        VideoMoreDialog dialog = new VideoMoreDialog(context, type);
        dialog.setOnClickListener(new VideoMoreDialog.OnClickListener() {
            @Override
            public void onSaveClick() {
            }

            @Override
            public void onBlackClick() {

            }

            @Override
            public void onReportClick() {
                showReportDialog();
            }

            @Override
            public void onDeleteClick() {
                delete();
            }
        });
        dialog.show();
    }

    /**
     * Downloads the video file URL under a fixed name. Waiting shows a loading view, success
     * passes the file to addWatermark and dismisses the loader, and failure dismisses it and shows
     * a toast. The context is cast to BarActivity in each callback.
     */
    private void downVideo() {
        String fileName  ="downlodVideo";
        final NewDownLoadApk newDownLoadApk = new NewDownLoadApk(context,   fileName);
        newDownLoadApk.initDownLoad();
        newDownLoadApk.setNewDownLoaderApkLitener(new NewDownLoadApk.NewDownLoaderApkLitener() {
            @Override
            public void onSuccess(File apkFile) {
                addWatermark(apkFile);
                ((BarActivity) context).dismissLoading();
            }

            @Override
            public void onFail(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {

                ((BarActivity) context).dismissLoading();
                ((BarActivity) context).showCenterToast("下载失败");
            }

            @Override
            public void onDowning(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {

            }

            @Override
            public void onWaiting(DownloadFileInfo downloadFileInfo) {
                ((BarActivity) context).showTMLoading("");
            }
        });

        newDownLoadApk.startDown(mBean.getFileName());
    }

    private void addWatermark(File file) {
    }


    /**
     * On true the host is cast to UserVideoActivity and its onFinish is called, so this path
     * requires that activity as the context. On false a failure toast is shown.
     */
    private void delete() {
        Https.getInstance().deleteVideo(mBean.getId(), new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                if (entity) {
                    ((UserVideoActivity) context).onFinish();
                } else {
                    ToastUtils.showToast(context, "删除失败");
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * On success, the gift counter shows the server's new ticket sum. The remaining diamonds go to
     * both the open gift dialog and UserData, and the level is stored as an int.
     */
    private void sendGift(long toUserId, long videoId, String giftId, int count) {
        System.out.println("发送小视频礼物：" + videoId);
        System.out.println("发送小视频礼物：" + giftId);
        System.out.println("发送小视频礼物：" + count);
        Https.getInstance().sendVideoGift(toUserId, videoId, giftId, count, new HttpsCallback.OnResponseCallback<SendVideoGiftBean>() {
            @Override
            public void onSucceed(SendVideoGiftBean entity) {
                ToastUtils.showToast(context, "礼物赠送成功");
                long ticketSum = Long.valueOf(entity.getVideoTicketSum());
                if (giftDialog != null) {
                    giftDialog.setDiamond(entity.getDiamond());
                }
                giftNum.setText(FormUnitUtils.form(BigDecimal.valueOf(ticketSum), "w"));
                UserData.setDiamond(entity.getDiamond());
                UserData.setLevel(Integer.valueOf(entity.getLevel()));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Resets to page 1 and attaches a new layout manager and the adapter before loading, because
     * the RecyclerView may not have them yet when the popup is first built.
     */
    private void refreshData() {
        page = 1;
        reviewRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        reviewRecyclerView.setAdapter(reviewAdapter);
        getVideoReviewList(mBean.getId(), 1);
    }

    private void getVideoReviewList(long videoId, int page) {
        // Page 1 clears the adapter's data before the request, so a reload replaces the list
        // instead of extending it.
        if (page == 1) {
            reviewAdapter.getData().clear();
        }
        Https.getInstance().
                getVideoReviewList(videoId, page, new HttpsCallback.OnCommentCallback<ArrayList<VideoReviewBean>>() {
                    @Override
                    public void onSucceed(ArrayList<VideoReviewBean> list, boolean hasNextPage) {
                        // A null or empty result, on any page, shows the empty view and leaves the
                        // adapter's load-more state unchanged.
                        if (list == null || list.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            reviewAdapter.addData(list);
                            // A last page calls loadMoreEnd, which stops further load-more
                            // requests. Otherwise loadMoreComplete allows the next one.
                            if (!hasNextPage) {
                                reviewAdapter.loadMoreEnd();
                            } else {
                                reviewAdapter.loadMoreComplete();
                            }
                            reviewAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onExtendInfo(JSONObject data) {
                        if (mReviewCountTv != null) {
                            // The server's totalCount updates both the popup title and the comment
                            // counter on the video page.
                            mReviewCountTv.setText(data.getString("totalCount") + context.getString(R.string.review_count_str));

                        }
                        tv_message.setText(String.valueOf(data.getString("totalCount")));
                    }

                    @Override
                    public void onFinish() {
                        ((BaseActivity) context).dismissLoading();
                    }
                });
    }

    /**
     * The chosen row maps to the id at the same index; for example, the third label is reported as
     * reason id 3. The report is sent as soon as a row is picked.
     */
    private void showReportDialog() {
        ListDialog listDialog = new ListDialog(context);
        listDialog.setButton(itemsReport);
        listDialog.setOnClickListener(new ListDialog.OnClickListener() {
            @Override
            public void onClick(int position) {
                Https.getInstance().videoReport(mBean.getId(),
                        itemsIds[position],
                        new HttpsCallback.OnResponseCallback<Boolean>() {
                            @Override
                            public void onSucceed(Boolean entity) {
                                if (entity) {
                                    ((BaseActivity) context).showToast("举报成功!");
                                } else {
                                    ((BaseActivity) context).showToast("举报失败!");
                                }
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
            }
        });
        listDialog.show();
    }

    /**
     * Stops the player, returns the possibly changed bean and its list index with result code 101,
     * and finishes the host activity.
     */
    private void exit() {
        videoCncVideo.onStop();
        Intent intent = new Intent();
        intent.putExtra("item", mBean);
        intent.putExtra("index", position);
        ((BaseActivity) context).setResult(101, intent);
        ((BaseActivity) context).finish();
    }

    /**
     * Type 1 likes and type 0 unlikes; the parameter shadows the type field. Local state changes
     * only when the server returns true. An unlike subtracts 1 and shows the plain heart. A like
     * marks the bean liked and, when the viewer is not the owner, turns a count of 9 into 10 with
     * the red heart.
     */
    private void userLike(int type) {
        Https.getInstance().videoLike(mBean.getId(), type, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                //取消点赞
                if (type == 0) {
                    if (entity) {
                        ToastUtils.showToast(context, "取消点赞成功");
                        mBean.setLike(false);
                        mBean.setPraiseCount(mBean.getPraiseCount() - 1);
                        videoLike.setText(FormUnitUtils.form(BigDecimal.valueOf(mBean.getPraiseCount()), "w"));
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.video_icon_love);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        videoLike.setCompoundDrawables(drawable, null, null, null);
                    }
                }
                //点赞
                if (type == 1) {
                    if (entity) {
                        ToastUtils.showToast(context, "点赞成功");
                        mBean.setLike(true);
                        if (mBean.getUser().getUserId() != UserData.getUid()) {
                            mBean.setPraiseCount(mBean.getPraiseCount() + 1);
                            videoLike.setText(FormUnitUtils.form(BigDecimal.valueOf(mBean.getPraiseCount()), "w"));
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.video_icon_love_red);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            videoLike.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取用户所获得的收益信息
     */
    public void initShareDialog() {
        ((BaseActivity) context).showLoading("正在加载...");
        // A null entity opens no dialog. The earning is turned into text for the dialog, and
        // onFinish dismisses the loading view whether or not a dialog opened.
        Https.getInstance().getDistributionInfo(new HttpsCallback.OnResponseCallback<EarningInfoBean>() {
            @Override
            public void onSucceed(EarningInfoBean entity) {
                if (entity != null) {
                    if (TextUtils.isEmpty(String.valueOf(entity.getEarning()))) {
                        entity.setEarning(new BigDecimal(0));
                    }
                    showShareDialog(String.valueOf(entity.getEarning()));
                }

            }

            @Override
            public void onFinish() {
                ((BaseActivity) context).dismissLoading();
            }
        });
    }

    /**
     * Parses the JSON into ShareEarningInfo, replaces an empty income total with "0" and opens the
     * share dialog with it. A null parse result opens nothing.
     */
    private void initShareEarningData(String data) {
        ShareEarningInfo shareEarningInfo = JSON.parseObject(data, ShareEarningInfo.class);
        if (shareEarningInfo != null) {
            if (TextUtils.isEmpty(shareEarningInfo.getIncomeTotal())) {
                shareEarningInfo.setIncomeTotal("0");
            }
            showShareDialog(shareEarningInfo.getIncomeTotal());
        }
    }

    private void userDetails() {
        // Opens the owner's user page, passing the user id as a string.
        ActivityLauncher.startUserActivity(context, String.valueOf(mBean.getUser().getUserId()));
    }

    private void attentionOW() {
        // The 1 argument requests a follow. A true result hides the follow button, and anything
        // else shows a failure toast.
        Https.getInstance().fansAttention(
                mBean.getUser().getImIccid(),
                mBean.getUser().getUserId(), 1,
                new HttpsCallback.OnResponseCallback<Boolean>() {
                    @Override
                    public void onSucceed(Boolean entity) {
                        if (entity) {
                            videoFollow.setVisibility(View.INVISIBLE);
                        } else {
                            ToastUtils.showToast(context, "关注失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    /**
     * The ShareHttp singleton is filled in with this video's creator and share id before the
     * dialog opens. For example, with video id 42, viewer 7 and owner 9, the link is
     * VIDEO_SHARE_URL followed by "42&parent_id=7&creator_id=9&client_type=1". The save button
     * starts downVideo.
     */
    private void showShareDialog(String incomeTotal) {
        ShareHttp.getInstance().setClientType(1);
        ShareHttp.getInstance().setCreatorId(String.valueOf(mBean.getUser().getUserId()));
        ShareHttp.getInstance().setType(2);
        ShareHttp.getInstance().setShareId(String.valueOf(mBean.getId()));
        VideoShareDialog dialog = VideoShareDialog.getInstance();
        dialog.init();
        dialog.setNickname(mBean.getTitle());
        dialog.setView(videoOwAvatar);
        dialog.setVideoMoey(incomeTotal);
        dialog.setAvatar(mBean.getUser().getIcon());
        dialog.setNickname(UserData.getNickName());
        dialog.setShareUrl(NewUrl.VIDEO_SHARE_URL + mBean.getId() + "&parent_id=" + UserData.getUid() + "&creator_id=" + mBean.getUser().getUserId() + "&client_type=1");
        dialog.setOnClickListener(new VideoShareDialog.OnClickListener() {
            @Override
            public void onSaveClick() {

                downVideo();
            }
        });
        dialog.show();
    }

    /**
     * Resumes the player, stops the pusher's background music and mutes PlayerManager while this
     * video is in front. It also re-checks follow state, which may have changed on another page.
     */
    public void onResume() {
        videoCncVideo.onResume();
        SPManager.stopBgm();
        PlayerManager.getInstance().setMute(true);
        getFollowHim(mBean.getUser().getUserId());
    }

    /**
     * Pauses the player and unmutes PlayerManager, undoing onResume.
     */
    protected void onPause() {
        videoCncVideo.onPause();
        PlayerManager.getInstance().setMute(false);
    }

    /**
     * Releases the player, shows the cover image again for the next bind and stops polling. State
     * 3 takes the default branch, which slides the panels down and releases the AnimatorUtils
     * singleton.
     */
    protected void onDestroy() {
        System.out.println("PlayerView关闭播放器");
        videoCncVideo.release(true);
        background.setVisibility(View.VISIBLE);
        removeCallbacks();
        upDownAnimation(3);
    }

    /**
     * State 1 slides the panels up unless the AnimatorUtils status is already 1. State 2 breaks
     * when the status is already 2 and otherwise falls through to default. Any other state always
     * slides the panels down, and each down path also releases the singleton.
     */
    private void upDownAnimation(int state) {
        switch (state) {
            case 1:
                if (AnimatorUtils.getInstance().getStatus() != 1) {
                    AnimatorUtils.getInstance().upAnimation(mBottomLayout);
                    AnimatorUtils.getInstance().upAnimation(topicName);
                    AnimatorUtils.getInstance().upAnimation(videoName);
                    AnimatorUtils.getInstance().upAnimation(videoInfo);
                }
                break;
            case 2:
                if (AnimatorUtils.getInstance().getStatus() == 2) {
                    break;
                }
            //跳至default
            default:
                AnimatorUtils.getInstance().downAnimation(mBottomLayout);
                AnimatorUtils.getInstance().downAnimation(topicName);
                AnimatorUtils.getInstance().downAnimation(videoName);
                AnimatorUtils.getInstance().downAnimation(videoInfo);
                AnimatorUtils.releaseInstance();
                break;
        }
    }

    @Override
    public void onMediaPause() {
        if (type == 0) {
            upDownAnimation(1);
        }
    }

    @Override
    public void onMediaStart() {
        // The cover image is hidden 200 ms after playback starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                background.setVisibility(View.INVISIBLE);
            }
        }, 200);
        if (type == 0) {
            upDownAnimation(2);
        }
        // Example: a 720x1280 video gives a ratio of about 1.78, which is above 1.5, so mode 1 is
        // used; a 1280x720 video gives 0.56, so mode 0. A width of 0 makes the float division give
        // Infinity (mode 1) or, when the height is also 0, NaN (mode 0).
        int w =  videoCncVideo.getVideoWidth();
        int h =  videoCncVideo.getVideoHeight();
        float ratio = (float) h/w;
        if(ratio > 1.5){
            videoCncVideo.setAspectRatio(1);
        }else {
            videoCncVideo.setAspectRatio(0);
        }
    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingEnd() {
    }

    @Override
    public void onMediaCompletion() {
        // Restarting when playback completes makes the video loop.
        videoCncVideo.start();
    }

    @Override
    public void onMediaPrepared() {

    }

    @Override
    public void onMediaError(int i, int i1) {
    }

    @Override
    public void onMediaInfo(int i, int i1) {

    }

    /**
     * Resumes the current source without loading the URL again, unlike player.
     */
    public void start() {
        videoPlay.setVisibility(View.GONE);
        videoCncVideo.start();
    }

    /**
     * One LoadingDialog is created lazily and reused; each call only changes its text and shows
     * it.
     */
    public void showLoading(String content) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(context);
        }
        mLoadingDialog.setContent(content);
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Called when the page becomes visible again. It restarts the record rotation, re-applies the
     * live badge rule from initData and clears any leftover like heart.
     */
    public void setVisibility() {
        if (animation != null)
            songName.startAnimation(animation);
        if (mBean.getRoom().getStatus() == 2 || mBean.getRoom().getStatus() == 3) {
            animLiveing.setVisibility(View.GONE);//视频直播中
        } else {
            animLiveing.setVisibility(View.VISIBLE);//视频直播中
            MyScaleAnimation myScaleAnimation = new MyScaleAnimation();
            myScaleAnimation.init(animLiveing);
        }
        ivVideoLike.clearAnimation();
        ivVideoLike.setVisibility(View.GONE);
    }


    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    /**
     * Static so that it holds no reference to the page object. Each row shows the reviewer's
     * avatar, nickname and text.
     */
    private static class ReviewAdapter extends BaseQuickAdapter<VideoReviewBean, BaseViewHolder> {
        ReviewAdapter() {
            super(R.layout.video_review_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoReviewBean item) {
            ImageLoader.avatar(mContext, item.getUserIcon(),
                    (ImageView) helper.getView(R.id.reviewer_avatar_iv));
            helper.setText(R.id.reviewer_nickname_tv, item.getNickName());
            helper.setText(R.id.review_content_tv, item.getContent());
            //是否显示被回复的评论
            if (item.getToUserId() != 0) {
                helper.setVisible(R.id.ll_bollow, true);
                helper.setText(R.id.second_reviewer_nickname_tv, item.getToUserNickName());
                helper.setText(R.id.second_review_content_tv, item.getToContent());
            } else {
                helper.getView(R.id.ll_bollow).setVisibility(View.GONE);
            }
        }
    }
}
