/*
 * Binds one row of a vertical short-video list to a NearbyRecommendedVideoBean and handles every
 * tap on that row. The constructor looks up the row's views, fills them from the bean, resets the
 * player area and sets the back arrow by type; the caller then attaches a shared CNCVideoViewEx
 * with setVideoView before calling player(). Taps on the video area go through a 300 ms timer that
 * tells a single tap (pause or resume) from a double tap (heart animation plus like). Like, gift,
 * comment and share replies change the bean's counters and the matching TextViews. exit() hands
 * the changed bean and the row position back to the host activity through setResult.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvavan.mediaplayer.sdk.CNCVideoViewEx;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.ActivityManagers;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareCallbackListener;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareHttp;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.SendVideoGiftBean;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.InitDataConfigMgr;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RedBagBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.UserInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoReviewBean;
import com.dalrilia.mryan.quanminzhibo.a_palyer.PlayerActivity;
import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeManager;
import com.dalrilia.mryan.quanminzhibo.a_video.SmallVideoFragment;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoAnimationUtils;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoDataOutHolder;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoLifeCycleManager;
import com.dalrilia.mryan.quanminzhibo.b_user.UserActivity;
import com.dalrilia.mryan.quanminzhibo.b_user.UserVideoActivity;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.NearbyRecommendedVideoBean;
import com.dalrilia.mryan.quanminzhibo.db.SharePreferenceUtil;
import com.dalrilia.mryan.quanminzhibo.e_dialog.ListDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.VideoMoreDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.VideoShareDialog;
import com.dalrilia.mryan.quanminzhibo.e_gift.GiftDialog;
import com.dalrilia.mryan.quanminzhibo.fragment.dialog.CommDialogFragment;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewDownLoadApk;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.EditVideoUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.FormUnitUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.WatermarkBitmap;
import com.dalrilia.mryan.quanminzhibo.z_util.WatermarkUtils;
import com.fennevel.base.ui.LoadingDialog;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;
import com.alberio.wsrtclinkmicsdk.LinkMicManager;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * One instance is built per bind and keeps the holder, the bean and the context, so later
 * callbacks update the row they were started from.
 */
public class NearbyVideoItemView implements View.OnClickListener {
    /**
     * Fed with the player view only when InitDataConfigMgr reports isOpenVideoCfg, together with
     * the file name being played.
     */
    private VideoDataOutHolder videoLogHolder;
    private BaseViewHolder viewHolder;
    /**
     * Changed in place by the like, gift, comment and share callbacks, so the object exit()
     * returns already carries the new counts.
     */
    private NearbyRecommendedVideoBean videoBean;

    private TextView redact;
    private LinearLayout vAppendLayout;
    private LinearLayout vPkLayout;
    private RelativeLayout rootLayout;
    private RelativeLayout videoLayout;
    private ImageView vBackground;
    private ImageView vActivity;
    private ImageView vPlayer;
    private QmzhImageView vAvatar;
    private ImageView vFollow;
    private TextView vLiveState;
    private TextView vTitle;
    private TextView vSummary;
    private ImageView vMusicAnim;
    private TextView vMusicName;
    private TextView vMsgCount;
    private TextView vGiftCount;
    private TextView vLikeCount;
    private TextView vShareCount;
    private ImageView vBack;
    private ImageView vLiveIng;
    private LinearLayout progressLayout;
    private ProgressBar videoProgress;
    private TextView mNickName;
    private TextView vLocation;
    private LoadingDialog mLoadingDialog;
    private RecyclerView mPopDataRcy;
    private VideoReviewBean mVideoReview;

    private Context context;
    /**
     * 0 hides the back arrow; 1 and 2 show it. The value also picks the more-dialog mode: 0 or 1
     * gives mode 0, 2 gives mode 1.
     */
    private int type;
    /**
     * Stays null until setVideoView runs. player() and addWatermark use it without a null check,
     * so setVideoView must come first.
     */
    private CNCVideoViewEx mCNCVideoViewEx;

    private List<VideoReviewBean> mReviewList = new ArrayList<>();
    private Tag TAG = Tag.NearbyVideoItemViewAdapter;

    private Handler doubleClickHandler;
    private Runnable doubleClickRunnable;
    /**
     * Time in milliseconds of the last tap on the video area. Starting at 0 means the first tap is
     * always treated as a single tap.
     */
    private long firstClickTime;
    /**
     * Last touch position inside videoLayout, recorded by the touch listener before the click
     * fires and used to place the double-tap heart.
     */
    private float touchX;
    private float touchY;
    /**
     * Set by the second tap of a double tap and cleared by the pending single-tap runnable, which
     * then skips its play or pause toggle.
     */
    private boolean isDoubleClick;
    /**
     * The line's own comment gives this field the role of a message page counter.
     */
    private int msgPage;        //消息页数

    /**
     * Returns false so the touch event still reaches videoLayout's click listener. The listener
     * only records coordinates.
     */
    private View.OnTouchListener rootLayoutTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touchX = event.getX();
            touchY = event.getY();
            return false;
        }
    };

    private PopupWindow reviewPopWindow;
    /**
     * Filled by getUserInfo just before the download starts; addWatermark reads its number for the
     * watermark text.
     */
    private UserInfoBean userInfoBean;        //用户信息 主要是获取number（视频水印）
    private GiftDialog giftDialog;
    private boolean click = true;
    private LinearLayout mClick_Zan;
    private TextView mZanView;
    /**
     * The default here is replaced at the end of the constructor by item.like == 1.
     */
    private boolean isLike = false;//默认没有点赞
    private ImageView vLikeIcon;
    private ReviewAdapter reviewAdapter;

    /**
     * Parallel to itemsIds: the entry picked at index i is reported with itemsIds[i]. For example,
     * the third entry sends id 3. Both arrays hold six entries.
     */
    private String[] itemsReport  = {"低俗内容", "垃圾广告", "有吸烟镜头", "有玩盗／枪镜头", "盗用他人视频", "违法行为（涉黄、涉恐等）"};
    private int[] itemsIds = {1, 2, 3, 4, 5, 6};
    /**
     * Serves as both the longest gap in ms that still counts as a double tap and the delay before
     * a single tap's action runs.
     */
    private long doubleClickInterval = 300;
    /**
     * Becomes true after any like request finishes, whether or not it succeeded. After that,
     * double taps only animate and no longer send like requests for this instance.
     */
    boolean doubleClickLikeStatus;          // 双击点赞专属


    /**
     * initViewHolder must run first because the other init methods read the fields it sets. isLike
     * is read from the bean last.
     */
    public NearbyVideoItemView(Context context, BaseViewHolder viewHolder, NearbyRecommendedVideoBean item, int type) {
        this.context = context;
        this.viewHolder = viewHolder;
        this.videoBean = item;
        this.type = type;
        initViewHolder();
        initViewData();
        initViewState();
        initViewTypeState();
        isLike = item.like == 1;
    }

    /**
     * Looks up every view once from the holder and registers this object as the click listener.
     * The like click is set on the whole like layout, while the other counters register on their
     * TextViews.
     */
    private void initViewHolder() {
        rootLayout = viewHolder.getView(R.id.root_layout);
        videoLayout = viewHolder.getView(R.id.video_layout);
        videoLayout.setOnTouchListener(rootLayoutTouchListener);
        videoLayout.setOnClickListener(this);

        vBackground = viewHolder.getView(R.id.video_background);
        vActivity = viewHolder.getView(R.id.video_activity);
        vActivity.setOnClickListener(this);
        vPlayer = viewHolder.getView(R.id.video_player);
        vPlayer.setOnClickListener(this);
        vAvatar = viewHolder.getView(R.id.video_avatar);
        vAvatar.setOnClickListener(this);
        vFollow = viewHolder.getView(R.id.video_follow);
        vFollow.setOnClickListener(this);
        vLiveState = viewHolder.getView(R.id.video_live_state);

        vTitle = viewHolder.getView(R.id.video_title);
        vSummary = viewHolder.getView(R.id.video_summary);
        vMusicAnim = viewHolder.getView(R.id.video_music_anim);
        vMusicAnim.setOnClickListener(this);
        vMusicName = viewHolder.getView(R.id.video_music_name);
        vMusicName.setOnClickListener(this);

        viewHolder.getView(R.id.video_msg_count).setOnClickListener(this);
        vMsgCount = viewHolder.getView(R.id.video_msg_count);
        viewHolder.getView(R.id.video_gift_count).setOnClickListener(this);
        vGiftCount = viewHolder.getView(R.id.video_gift_count);
        viewHolder.getView(R.id.video_like_count).setOnClickListener(this);
        vLikeIcon = viewHolder.getView(R.id.video_like_icon);
        mClick_Zan = viewHolder.getView(R.id.video_like_layout);
        mClick_Zan.setOnClickListener(this);
        mZanView = viewHolder.getView(R.id.video_like_count);
        vLikeCount = viewHolder.getView(R.id.video_like_count);
        viewHolder.getView(R.id.video_share_count).setOnClickListener(this);
        vShareCount = viewHolder.getView(R.id.video_share_count);

        vBack = viewHolder.getView(R.id.video_back);
        vBack.setOnClickListener(this);
        vLiveIng = viewHolder.getView(R.id.video_living);

        mNickName = viewHolder.getView(R.id.video_nickname);
        redact = viewHolder.getView(R.id.comment);
        redact.setOnClickListener(this);

        progressLayout = viewHolder.getView(R.id.progress_layout);

        vAppendLayout = viewHolder.getView(R.id.video_append_layout);
        vAppendLayout.setOnClickListener(this);

        vPkLayout = viewHolder.getView(R.id.video_pk_layout);
        vPkLayout.setOnClickListener(this);
        mPopDataRcy = viewHolder.getView(R.id.rv_data);
        // The data holder is built over the row's rv_data list; it receives a player later in
        // setVideoView.
        videoLogHolder = new VideoDataOutHolder(context, mPopDataRcy);

        vLocation = viewHolder.getView(R.id.location);
    }

    /**
     * A type other than 0, 1 or 2 leaves the back arrow as the layout defined it.
     */
    private void initViewTypeState() {
        switch (type) {
            case 0:
                vBack.setVisibility(View.GONE);
                break;

            case 1:
                vBack.setVisibility(View.VISIBLE);
                break;

            case 2:
                vBack.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sets the avatar's small badge in stages, and later stages win. It starts hidden, is shown
     * when the user has a viconUrl, and can then be overridden by the ICONSHOW preference.
     * "Follow" uses ICONSMALL_FOLLOW and "User" uses ICONSMALL_USER, and an empty stored string
     * hides the badge.
     */
    private void initViewData() {
        //背景封面
        ImageLoader.smallVideoBackground(context, videoBean.coverIcon, vBackground);
        //直播用户头像
        ImageLoader.avatar(context, videoBean.user.icon, vAvatar.getBigCircleImageView());
        // 设置小视频直播用户的标示
        vAvatar.SmallHide(true);
        vAvatar.setBorderWidth(10);
        vAvatar.setBorderColor(R.color.white);
        // Errors raised while loading the badge are printed and do not stop the rest of the
        // binding.
        try {
            if (!TextUtils.isEmpty(videoBean.user.viconUrl)) {
                vAvatar.SmallHide(false);
                ImageLoader.avatar(context, videoBean.user.viconUrl, vAvatar.getSmallCircleImageView());
            } else {
                vAvatar.SmallHide(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置状态图标
        if (videoBean.user != null && videoBean.user.roomStatus == 1) {
            vLiveState.setText(videoBean.distance+"[直播中]");
        } else {
            vLiveIng.setVisibility(View.INVISIBLE);
            vLiveState.setText(videoBean.distance);
        }

        // 根据 ICONSHOW 配置显示头像小图标
        if ("Follow".equals(SharePreferenceUtil.getInstance(context).getString("ICONSHOW"))) {
            if ("".equals(SharePreferenceUtil.getInstance(context).getString("ICONSMALL_FOLLOW"))) {
                vAvatar.SmallHide(true);
            } else {
                vAvatar.SmallHide(false);
                ImageLoader.avatar(context, SharePreferenceUtil.getInstance(context).
                        getString("ICONSMALL_FOLLOW"), vAvatar.getSmallCircleImageView());
            }
        }

        if ("User".equals(SharePreferenceUtil.getInstance(context).getString("ICONSHOW"))) {
            if ("".equals(SharePreferenceUtil.getInstance(context).getString("ICONSMALL_USER"))) {
                vAvatar.SmallHide(true);
            } else {
                vAvatar.SmallHide(false);
                ImageLoader.avatar(context, SharePreferenceUtil.getInstance(context).
                        getString("ICONSMALL_USER"), vAvatar.getSmallCircleImageView());
            }
        }

        // ShakeManager states 1 and 4 show the shake_can icon, while 2, 3 and 5 show
        // shake_can_not. Any other state hides the shake entry.
        if (ShakeManager.INSTANCE.getState() == 1 || ShakeManager.INSTANCE.getState() == 4) {
            vActivity.setImageResource(R.drawable.shake_can);
            vActivity.setVisibility(View.VISIBLE);
        } else if (ShakeManager.INSTANCE.getState() == 2 || ShakeManager.INSTANCE.getState() == 3 || ShakeManager.INSTANCE.getState() == 5) {
            vActivity.setImageResource(R.drawable.shake_can_not);
            vActivity.setVisibility(View.VISIBLE);
        } else {
            vActivity.setVisibility(View.GONE);
        }

        // like == 1 shows the filled like icon; any other value shows the outline icon.
        if (videoBean.like == 1) {
            vLikeIcon.setImageResource(R.drawable.video_zan_click);
        } else {
            vLikeIcon.setImageResource(R.drawable.video_zan);
        }

        mNickName.setText(videoBean.user.nickName);

        vTitle.setText(videoBean.title);
        vTitle.setVisibility(TextUtils.isEmpty(videoBean.title) ? View.GONE : View.VISIBLE);

        vSummary.setText(videoBean.introduction);
        vSummary.setVisibility(TextUtils.isEmpty(videoBean.introduction) ? View.GONE : View.VISIBLE);

        initMusicViewAnim();

        // All four counters pass through FormUnitUtils.formOne with the "w" unit. The gift, like,
        // comment and share callbacks later rewrite them with FormUnitUtils.form.
        vMsgCount.setText(FormUnitUtils.formOne(videoBean.reviewerCount, "w"));
        vGiftCount.setText(FormUnitUtils.formOne(videoBean.giftNum, "w"));
        vLikeCount.setText(FormUnitUtils.formOne(videoBean.praiseCount, "w"));
        vShareCount.setText(FormUnitUtils.formOne(videoBean.shareCount, "w"));
        // The follow button starts hidden. initIsFollowHim shows it only when the server replies
        // that the viewer does not follow this user.
        vFollow.setVisibility(View.GONE);
        if (TextUtils.isEmpty(videoBean.place)) {
            vLocation.setVisibility(View.GONE);
        } else {
            vLocation.setText(videoBean.place);
            vLocation.setVisibility(View.VISIBLE);
        }
        initIsFollowHim();

        // typeStatus 1 shows the PK entry and 2 shows the append entry; any other value hides
        // both. At most one of the two is ever visible.
        if(videoBean.typeStatus == 1){
            vAppendLayout.setVisibility(View.GONE);
            vPkLayout.setVisibility(View.VISIBLE);

        } else if(videoBean.typeStatus == 2){
            vAppendLayout.setVisibility(View.VISIBLE);
            vPkLayout.setVisibility(View.GONE);

        }else {
            vAppendLayout.setVisibility(View.GONE);
            vPkLayout.setVisibility(View.GONE);
        }

    }

    public ImageView getBackGroundView() {
        return vBackground;
    }

    /**
     * Asks the server whether the viewer follows the video's owner. The reply is checked against
     * the bean stored in vFollow's tag before it touches the view.
     */
    public void initIsFollowHim() {
        // A reply that comes after the row shows another video is dropped.
        vFollow.setTag(R.id.video_follow, videoBean);
        Https.getInstance().getFollowHim(videoBean.user.userId, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                FTLog.d(TAG, "initIsFollowHim onSucceed entity:" + entity);
                if (vFollow.getTag(R.id.video_follow) != videoBean) {
                    return;
                }
                // true means the viewer already follows this user, so the button stays hidden.
                // false shows the add icon so the viewer can follow.
                if (entity) {
                    vFollow.setVisibility(View.GONE);
                    vFollow.setImageResource(R.drawable.video_add_finish);
                } else {
                    vFollow.setVisibility(View.VISIBLE);
                    vFollow.setImageResource(R.drawable.video_add);
                }
            }

            @Override
            public void onFinish() {
                FTLog.d(TAG, "initIsFollowHim onFinish");
            }
        });
    }


    /**
     * Puts the row back to its idle look: cover shown, play button hidden. It also detaches any
     * player view left from an earlier bind, so setVideoView can add the shared player again.
     */
    public void initViewState() {
        vBackground.setVisibility(View.VISIBLE);
        playerViewAnimation(View.GONE);
        videoLayout.removeAllViews();
    }

    /**
     * When the cover's current visibility differs from the argument, the cover is set to GONE 300
     * ms later. The Handler takes the calling thread's Looper, so this must be called on a thread
     * that has one, such as the main thread.
     */
    public void setBackgroundVisibility(int visibility) {
        if (vBackground.getVisibility() != visibility) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    vBackground.setVisibility(View.GONE);
                }
            }, 300);
        }
    }

    private void initMusicViewAnim() {
        String songName = videoBean.musicName;
        String name = "                  ";
        if (!TextUtils.isEmpty(songName)) {
            vMusicName.setText(songName + name);
        } else {
            vMusicName.setText("@" + videoBean.user.nickName + "创作的原声" + name);
        }
        VideoAnimationUtils.songMarqueeAnim(vMusicName);
        VideoAnimationUtils.musicIconAnim(vMusicAnim);
    }

    /**
     * addView fails if the view already has a parent, so the caller must detach the shared player
     * from its previous row first. initViewState clears this row's layout for that purpose.
     */
    public void setVideoView(CNCVideoViewEx cncVideoViewEx) {
        mCNCVideoViewEx = cncVideoViewEx;
        videoLayout.addView(cncVideoViewEx);
        if(InitDataConfigMgr.getInstance().isOpenVideoCfg) {
            videoLogHolder.setVideoView(cncVideoViewEx, videoBean.fileName);
        }
    }


    /**
     * Stops whatever the shared player was playing before starting this row's file. The live
     * indicator animates only for users with roomStatus 1.
     */
    public void player() {
        mCNCVideoViewEx.closePlayer();
        mCNCVideoViewEx.play(videoBean.fileName);
        FTLog.d(TAG, "正在播放：" + videoBean.videoId + ">>>" + videoBean.title + ">>>" + videoBean.introduction + ">>"+videoBean.user.nickName);

        if (videoBean.user != null && videoBean.user.roomStatus == 1) {
            VideoAnimationUtils.liveIngAnim(vLiveIng, View.VISIBLE);
        }

        initMusicViewAnim();
    }

    /**
     * Dispatches on the id of the tapped view, and ids without a case do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_back:
                FTLog.d(TAG, "onClick 返回，左上角返回箭头");
                exit();
                break;
            case R.id.video_close:
                FTLog.d(TAG, "onClick 关闭，右上角关闭按钮");
                exit();
                break;
            case R.id.video_more:
                FTLog.d(TAG, "onClick 更多，右上角更多按钮（主删除小视频功能）type："+type);
                // Types 0 and 1 open the dialog in mode 0 and type 2 opens it in mode 1; any other
                // type opens nothing.
                if (type == 0  || type == 1) {
                    showVideoMoreDialog(0);
                }
                if (type == 2) {
                    showVideoMoreDialog(1);
                }
                break;
            case R.id.video_avatar:
                FTLog.d(TAG, "onClick 头像");
                checkLivingStatus();
                break;
            case R.id.video_follow:
                FTLog.d(TAG, "onClick 关注");
                attentionHim();
                break;
            // Taps on the video itself do not toggle playback directly. onDoubleClick decides
            // whether they form a single or a double tap.
            case R.id.video_layout:
                FTLog.d(TAG, "onClick 暂停");
                onDoubleClick();
                break;
            case R.id.video_player:
                FTLog.d(TAG, "onClick 播放");
                if (mCNCVideoViewEx != null) {
                    mCNCVideoViewEx.start();
                }
                break;
            case R.id.video_append_layout:
                ActivityLauncher.startVideoAppendLoongActivity(context, videoBean.videoId);
                break;
            case R.id.video_pk_layout:
                ActivityLauncher.startVideoPkListActivity(context, videoBean.videoId);
                break;
            case R.id.video_activity:
                FTLog.d(Tag.NearbyVideoItemView, "onClick 摇一摇");
                ShakeManager.INSTANCE.clickShakeImg();
                break;
            case R.id.video_msg_count:
                FTLog.d(TAG, "onClick 评论");
                showReviewPopWindow(false);
                break;
            case R.id.comment:
                showReviewPopWindow(true);
                break;
            case R.id.video_gift_count:
                FTLog.d(TAG, "onClick 礼物");
                showGiftDialog();
                break;
            case R.id.video_like_layout:  //点赞
                FTLog.d(TAG, "onClick 点赞");
                // The like layout stays disabled until the request's onFinish enables it again, so
                // repeated taps cannot start overlapping like requests.
                mClick_Zan.setClickable(false);
                likeVideo();
                break;
            case R.id.video_share_count:
                FTLog.d(TAG, "onClick 分享");
                shareVideo();
                break;
            default:
                break;
        }
    }

    /**
     * 根据不同type 显示
     *
     * @param type type
     */
    private void showVideoMoreDialog(int type) {
        VideoMoreDialog videoMoreDialog = new VideoMoreDialog(context, type);
        videoMoreDialog.setOnClickListener(new VideoMoreDialog.OnClickListener() {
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
            public void onDeleteClick() { //删除小视频
                FTLog.d(TAG, "showVideoMoreDialog onDeleteClicktype 删除小视频");
                delete();
            }
        });
        videoMoreDialog.show();
    }

    /**
     * Asks the server to delete this video. On a true reply the context is cast to
     * UserVideoActivity and its onFinish is called, so this path needs that activity as host.
     */
    private void delete() {
        Https.getInstance().deleteVideo(videoBean.videoId, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                FTLog.d(TAG, "delete onSucceed 删除小视频成功");
                if (entity) {
                    ((UserVideoActivity)context).onFinish();
                }
            }

            @Override
            public void onFinish() {
                FTLog.d(TAG, "delete onFinish ");
            }
        });
    }

    /**
     * 显示低俗 垃圾广告 等的dialog
     */
    private void showReportDialog() {
        ListDialog listDialog = new ListDialog(context);
        listDialog.setButton(itemsReport);

        listDialog.setOnClickListener(new ListDialog.OnClickListener() {
            @Override
            public void onClick(int which) {
                Https.getInstance().videoReport(videoBean.videoId, itemsIds[which], new HttpsCallback.OnResponseCallback<Boolean>() {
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
     * Stops the player, returns the changed bean and the row's layout position with result code
     * 101, and finishes the host activity, which must be a BaseActivity.
     */
    private void exit() {
        if (mCNCVideoViewEx != null) {
            mCNCVideoViewEx.onStop();
        }
        // 更改数据的状态进行更新操作
        Intent intent = new Intent();
        intent.putExtra("item", videoBean);
        intent.putExtra("index", viewHolder.getLayoutPosition());
        ((BaseActivity) context).setResult(101, intent);
        ((BaseActivity) context).finish();
    }


    /**
     * Trace: with firstClickTime at 0, a tap at t=1000 gives a gap of 1000 ms (at least 300), so
     * checkClick schedules the single-tap action for t=1300. A tap at t=1200 gives a 200 ms gap:
     * startAnimation runs and isDoubleClick is set. At t=1300 the runnable sees the flag, clears
     * it and skips the play toggle.
     */
    private void onDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - firstClickTime < doubleClickInterval) {// 认为双击
            startAnimation();
            isDoubleClick = true;
        } else {
            checkClick();
        }
        // Updated on every tap, so each gap is measured from the tap just before it.
        firstClickTime = time;
    }

    /**
     * The heart animation plays on every double tap at the last touch point. A like request is
     * sent only when the video is not liked and no like request has finished yet. A double tap
     * never removes a like.
     */
    private void startAnimation() {
        VideoAnimationUtils.doubleClickLike(videoLayout, touchX, touchY);
        if(!isLike && !doubleClickLikeStatus) {
            userLike(1);
        }
    }

    /**
     * 这个方法，用来识别是双击还是单击
     */
    private void checkClick() {
        if (null != doubleClickHandler) {
            doubleClickHandler.removeCallbacks(doubleClickRunnable);
            doubleClickRunnable = null;
        }
        doubleClickHandler = new Handler();
        doubleClickRunnable = new Runnable() {
            @Override
            public void run() {
                if (isDoubleClick) {// 双击
                    isDoubleClick = false;
                } else {// 单击
                    changePlayState();
                    if (null != doubleClickHandler) {
                        doubleClickHandler.removeCallbacks(doubleClickRunnable);
                    }
                }
            }

        };
        doubleClickHandler.postDelayed(doubleClickRunnable, doubleClickInterval);
    }

    /**
     * The play button's visibility serves as the paused state. Hidden means playing, so the player
     * pauses and the button appears; visible means paused, so the button hides and playback
     * resumes. Nothing happens while no player is attached.
     */
    private void changePlayState() {
        if (mCNCVideoViewEx != null) {
            if (vPlayer.getVisibility() != View.VISIBLE) {
                mCNCVideoViewEx.pause();
                playerViewAnimation(View.VISIBLE);
            } else {
                playerViewAnimation(View.GONE);
                mCNCVideoViewEx.start();
            }
        }
    }

    /**
     * The gift counter is disabled until the dialog reports it is showing, which keeps a fast
     * second tap from opening a second dialog.
     */
    private void showGiftDialog() {
        viewHolder.getView(R.id.video_gift_count).setClickable(false);
        giftDialog = new GiftDialog(context);
        giftDialog.setOnGiftSelectListener(new GiftDialog.OnGiftSelectListener() {
            @Override
            public void onGift(GiftBean gift, int giftCount) {
                sendGift(videoBean.videoId, gift.getId(), giftCount);
            }
        });
        giftDialog.setOnShowListener(new GiftDialog.OnShowListener() {
            @Override
            public void onShowing(boolean isShow) {
                viewHolder.getView(R.id.video_gift_count).setClickable(true);
            }
        });
        giftDialog.show();
    }

    /**
     * Sends the gift to the video's owner. On success, the reply's ticket sum is parsed with
     * Long.valueOf and the level with Integer.valueOf, which throw NumberFormatException for
     * non-numeric text. The row counter, the bean, the dialog's diamond balance and the global
     * UserData are then all updated from the reply.
     */
    private void sendGift(long videoId, String giftId, int giftCount) {
        FTLog.d(TAG, "sendGift videoId:" + videoId + " giftId:" + giftId + " count:" + giftCount);
        Https.getInstance().sendVideoGift(videoBean.user.userId, videoId, giftId, giftCount,
                new HttpsCallback.OnResponseCallback<SendVideoGiftBean>() {
                    @Override
                    public void onSucceed(SendVideoGiftBean entity) {
                        FTLog.d(TAG, "sendGift onSucceed entity.getVideoTicketSum():" + entity.getVideoTicketSum()
                                + " entity.getLevel():" + entity.getLevel() + " entity.getDiamond():" + entity.getDiamond());
                        ToastUtils.showToast(context, "礼物赠送成功");

                        long videoTicketSum = Long.valueOf(entity.getVideoTicketSum());
                        if (giftDialog != null) {
                            giftDialog.setDiamond(entity.getDiamond());
                        }
                        vGiftCount.setText(FormUnitUtils.form(BigDecimal.valueOf(videoTicketSum), "w"));
                        videoBean.giftNum = videoTicketSum;
                        UserData.setDiamond(entity.getDiamond());
                        UserData.setLevel(Integer.valueOf(entity.getLevel()));
                    }

                    @Override
                    public void onFinish() {
                        FTLog.d(TAG, "sendGift onFinish");
                    }
                });
    }

    /**
     * 关注
     */
    private void attentionHim() {
        if (UserData.getUid() == videoBean.user.userId) {
            ToastUtils.showToast(context, "不可关注自己哟");
        } else {
            Https.getInstance().fansAttention(videoBean.user.imaccid, videoBean.user.userId, 1, new HttpsCallback.OnResponseCallback<Boolean>() {
                @Override
                public void onSucceed(Boolean entity) {
                    FTLog.d(TAG, "attentionHim onSucceed entity:" + entity);
                    if (entity) {
                        vFollow.setImageResource(R.drawable.video_add_finish);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                vFollow.setVisibility(View.GONE);
                            }
                        }, 3 * 1000);
                    } else {
                        ToastUtils.showToast(context, "关注失败");
                    }
                }

                @Override
                public void onFinish() {
                    FTLog.d(TAG, "attentionHim onFinish");
                }
            });
        }
    }

    /**
     * A liked video sends 0 (unlike) and an unliked one sends 1 (like).
     */
    private void likeVideo() {
        userLike(isLike ? 0 : 1);
    }

    /**
     * 点赞喜欢接口
     * @param likeStatus 喜欢状态 1 喜欢 0 取消喜欢
     */
    private void userLike(final int likeStatus) {
        if (videoBean.user.userId == 0) {
            return;
        }
        if (videoBean.user.userId == UserData.getUid()) {
            ToastUtils.showToast(context, "不能喜欢自己的作品哦~");
            return;
        }

        Https.getInstance().videoLike(videoBean.videoId, likeStatus, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                FTLog.d(TAG, "userLike onSucceed entity:" + entity);
                if (!entity) {                // 喜欢或取消喜欢失败
                    return;
                }

                if (videoBean.user.userId == UserData.getUid()) {
                    return;
                }

                isLike = !isLike;
                int changeNum = isLike ? 1 : -1;
                videoBean.praiseCount += changeNum;
                videoBean.like = likeStatus;
                String formOne = FormUnitUtils.form(BigDecimal.valueOf(videoBean.praiseCount), "w");
                vLikeCount.setText(formOne);
                VideoAnimationUtils.likeVideoAnim(vLikeIcon, isLike);

                mClick_Zan.setClickable(true);
            }

            @Override
            public void onFinish() {
                FTLog.d(TAG, "userLike onFinish");
                // Runs after every reply, so the like layout disabled in onClick is enabled again
                // even when the request failed.
                mClick_Zan.setClickable(true);
                doubleClickLikeStatus = true;
            }
        });
    }

    /**
     * 是否直播中
     */
    private void checkLivingStatus() {
        if (videoBean.user != null && videoBean.user.roomStatus == 1) {
            // Before the live room opens, the lifecycle manager is told, any running link-mic
            // session is paused and released, and any open PlayerActivity is finished.
            VideoLifeCycleManager.getInstance().onLive();
            if (LinkMicManager.getInstance().getHandlerThread() != null) {
                FTLog.d(TAG, "checkLivingStatus 跳转到直播页面");
                System.out.println(":" );
                LinkMicManager.getInstance().pause();
                LinkMicManager.getInstance().release();
            }

            PlayerActivity oldActivity = App.getContext().getPlayerActivity();
            if (oldActivity != null) {
                oldActivity.finish();
            }

            // The PlayerBean for OverActivity uses the owner's user id both as the account string
            // and as the numeric uid.
            PlayerBean playerBean = new PlayerBean();
            playerBean.setRoomId(String.valueOf(videoBean.user.roomId));
            playerBean.setOwAccount(videoBean.user.userId + "");
            playerBean.setOwAvatar(videoBean.user.icon);
            playerBean.setOwUid(videoBean.user.userId);
            playerBean.setOwNickName(videoBean.user.nickName);
            playerBean.setNumber(videoBean.user.number);
            IntentManager.startActivity(context, OverActivity.class,playerBean);
        } else {
            FTLog.d(TAG, "checkLivingStatus 跳转到用户页面");
            // When the activity below this one is already a UserActivity, finishing the current
            // one returns to it instead of stacking another user page.
            if (ActivityManagers.getInstance().getPreviousActivity() instanceof UserActivity) {
                ((Activity) context).finish();
            } else {
                ActivityLauncher.startUserActivity(context, String.valueOf(videoBean.user.userId));
            }
        }
    }

    /**
     * 分享
     */
    private void shareVideo() {
        // Share tag 1 is what shareRedWarsCallback checks before it counts a share for this row.
        App.getContext().setShareTag(1);
        initShareDialog();
    }

    /**
     * The share button stays disabled until the earnings request finishes. On a non-null reply,
     * the share callback is registered on the ShareCallbackListener singleton before the dialog
     * opens, so a completed share can update this row's counter.
     */
    private void initShareDialog() {
        viewHolder.getView(R.id.video_share_count).setClickable(false);
        Https.getInstance().getDistributionInfo(new HttpsCallback.OnResponseCallback<EarningInfoBean>() {
            @Override
            public void onSucceed(EarningInfoBean entity) {
                FTLog.d(TAG, "initShareDialog onSucceed");
                dismissLoading();
                if (entity != null) {
                    if (TextUtils.isEmpty(String.valueOf(entity.getEarning()))) {
                        entity.setEarning(new BigDecimal(0));
                    }
                    ShareCallbackListener.getInstance().setOnListener(shareRedWarsCallback);
                    showShareDialog(String.valueOf(entity.getEarning()));
                }
            }

            @Override
            public void onFinish() {
                FTLog.d(TAG, "initShareDialog onFinish");
                viewHolder.getView(R.id.video_share_count).setClickable(true);
            }
        });
    }

    private void showShareDialog(String money) {
        // These setters write to the ShareHttp singleton, so they must run before the dialog is
        // shown for this video: client type 1, this creator, type 2 and this video's id.
        ShareHttp.getInstance().setClientType(1);  //应用安卓客户端小视频类型（）
        ShareHttp.getInstance().setCreatorId(String.valueOf(videoBean.user.userId));//小视频创作者id
        ShareHttp.getInstance().setType(2);            //视频小视频职业分享（） 为 2
        ShareHttp.getInstance().setShareId(String.valueOf(videoBean.videoId));// 小视频id
        final VideoShareDialog dialog = VideoShareDialog.getInstance();
        dialog.init();
        dialog.setNickname(videoBean.title);
        dialog.setView(vAvatar);
        dialog.setVideoMoey(money);
        dialog.setAvatar(videoBean.user.icon);
        dialog.setNickname(UserData.getNickName());
        // Example: with videoId 42, viewer uid 7 and creator uid 9, the result is
        // NewUrl.VIDEO_SHARE_URL + "42&parent_id=7&creator_id=9&client_type=1".
        dialog.setShareUrl(NewUrl.VIDEO_SHARE_URL + videoBean.videoId + "&parent_id=" + UserData.getUid() + "&creator_id=" + videoBean.user.userId + "&client_type=" + 1);
        dialog.setOnClickListener(new VideoShareDialog.OnClickListener() {
            // Save starts a chain: getUserInfo, then downVideo, then addWatermark. Each step
            // starts the next from its success callback.
            @Override
            public void onSaveClick() {
                getUserInfo();
            }
        });
        dialog.setOnShowListener(new VideoShareDialog.OnShowListener() {
            @Override
            public void onShowing(boolean isShow) {
                viewHolder.getView(R.id.video_share_count).setClickable(true);
            }
        });
        dialog.show();
    }

    /**
     * Fetches the video owner's profile, not the viewer's. The download starts only after
     * userInfoBean is set, because addWatermark reads it. Nothing happens on failure.
     */
    private void getUserInfo() {
        Https.getInstance().getUserInfo(String.valueOf(videoBean.user.userId), new HttpsCallback.OnResponseCallback<UserInfoBean>() {
            @Override
            public void onSucceed(UserInfoBean entity) {
                userInfoBean = entity;
                downVideo();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 下载小视频
     */
    private void downVideo() {
        FTLog.d(TAG, "downVideo 下载小视频");
        String name = "downlodVideo";
        final NewDownLoadApk down = new NewDownLoadApk(context, name);
        down.initDownLoad();
        down.setNewDownLoaderApkLitener(new NewDownLoadApk.NewDownLoaderApkLitener() {
            @Override
            public void onSuccess(File file) {
                FTLog.d(TAG, "downVideo onSuccess");
                addWatermark(file);
                ((BarActivity) context).dismissLoading();
            }

            @Override
            public void onFail(String errMsg, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
                FTLog.d(TAG, "downVideo onFail");
                ((BarActivity) context).dismissLoading();
                ((BarActivity) context).showCenterToast("下载失败");
            }

            @Override
            public void onDowning(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {

            }

            @Override
            public void onWaiting(DownloadFileInfo downloadFileInfo) {
                FTLog.d(TAG, "downVideo onWaiting");
                ((BarActivity) context).showTMLoading("");
            }
        });
        down.startDown(videoBean.fileName);
    }

    /**
     * 动态添加水印工具类
     */
    private void addWatermark(File file) {
        WatermarkUtils watermark = new WatermarkUtils((Activity)context, file, mCNCVideoViewEx.getVideoWidth(), mCNCVideoViewEx.getVideoHeight());
        Bitmap bitmap = WatermarkBitmap.mergeWatermark(context, "ID:" + userInfoBean.getNumber(), R.mipmap.watermark_logo);
        watermark.addWatermark(userInfoBean.getNumber(), bitmap, new EditVideoUtils.OnCompileListener() {
            @Override
            public void onStart() {
                showLoading("保存中");
            }

            @Override
            public void onFinish(String mCompileOutFilePath) {
                dismissLoading();
                // The media-scanner broadcast with the output file's Uri gets the saved video
                // indexed, which is what makes it visible in the gallery.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File mCompileFile = new File(mCompileOutFilePath);
                Uri contentUri = Uri.fromFile(mCompileFile);
                intent.setData(contentUri);
                context.sendBroadcast(intent);// 这样在系统的相册中就可以找到了
                ToastUtils.showToast(context, "保存成功");
            }

            @Override
            public void onFailed() {
                dismissLoading();
                ToastUtils.showToast(context, "保存失败");
            }
        });
    }

    /**
     * One dialog is created lazily and reused; later calls only change its text and show it again.
     */
    public void showLoading(String content) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(context);
        }
        mLoadingDialog.setContent(content);
        mLoadingDialog.show();
    }

    /**
     * Does nothing when the dialog was never created.
     */
    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Opens the comment sheet as a fragment and requires a FragmentActivity context. Opening from
     * the counter passes false and from the comment box passes true. 4099 is
     * FragmentTransaction.TRANSIT_FRAGMENT_FADE. Each comment count the sheet reports is written
     * to the bean and the counter.
     */
    private void showReviewPopWindow(boolean show) {
        FragmentActivity context = (FragmentActivity)NearbyVideoItemView.this.context;
        FragmentManager supportFragmentManager = context.getSupportFragmentManager();
        CommDialogFragment instance = CommDialogFragment.getInstance("" +videoBean.videoId , CommDialogFragment.DialogTheme.BLACK, show);
        instance.show(supportFragmentManager.beginTransaction().setTransition(4099), "ads");
        instance.setOnCommentsUpdate(new CommDialogFragment.OnCommentsUpdate() {
            @Override
            public void onCommentsUpdate(int commentCount) {
                videoBean.reviewerCount = commentCount;
                vMsgCount.setText(FormUnitUtils.formOne(commentCount, "w"));
            }
        });
    }

    /**
     * Counts a share only when the app-wide share tag is 1, as shareVideo sets it, then raises the
     * bean's shareCount by one and shows the new value.
     */
    ShareCallbackListener.Listener shareRedWarsCallback = new ShareCallbackListener.Listener() {
        @Override
        public void onCallback(RedBagBean redBagBean) {
            if (App.getContext().getShareTag() == 1) {
                videoBean.shareCount++;
                vShareCount.setText(FormUnitUtils.form(videoBean.shareCount, "w"));
            }
        }
    };

    /**
     * 播放、暂停按钮动画
     *
     * @param visibility 播放按钮的可见性
     */
    public void playerViewAnimation(int visibility) {
        VideoAnimationUtils.playerButtonAnim(vPlayer, visibility);
        if (type == 0 && VideoLifeCycleManager.getInstance().getCurrentFragment() instanceof SmallVideoFragment) {
        }
    }

    /**
     * 设置视频进度
     *
     * @param progressBar 进度条
     */
    public void setVideoProgress(ProgressBar progressBar) {
        progressLayout.removeAllViews();
        progressLayout.addView(progressBar);
    }

    /**
     * 评论列表适配器
     */
    private class ReviewAdapter extends BaseQuickAdapter<VideoReviewBean, BaseViewHolder> {

        ReviewAdapter() {
            super(R.layout.video_review_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoReviewBean item) {
            ImageLoader.avatar(mContext, item.getUserIcon(), (ImageView) helper.getView(R.id.reviewer_avatar_iv));
            helper.setText(R.id.reviewer_nickname_tv, item.getNickName());
            helper.setText(R.id.review_content_tv, item.getContent());
            // A nonzero toUserId marks a reply, so the nested block shows the reply target's
            // nickname and content. 0 hides that block.
            if(item.getToUserId() != 0){
                helper.setVisible(R.id.ll_bollow,true);
                helper.setText(R.id.second_reviewer_nickname_tv, item.getToUserNickName());
                helper.setText(R.id.second_review_content_tv, item.getToContent());
            } else {
                helper.getView(R.id.ll_bollow).setVisibility(View.GONE);
            }
        }
    }
}
