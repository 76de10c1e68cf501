/*
 * Binds one row of a short-video list to a VideoBean. The constructor finds the row's child views
 * in the view holder and fills them from the bean. It then resets the playback visuals and shows
 * the back, close and more controls according to the type number. A host later passes in the video
 * view through setVideoView and calls player to start the bean's file. Every registered tap
 * reaches onClick, which uses the view id to run like, follow, gift, comment, share, report,
 * delete, exit, or navigation to a live room or a user page; most of these call the Https
 * singleton and update the bean and the on-screen counters in their callbacks.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoReviewBean;
import com.dalrilia.mryan.quanminzhibo.a_palyer.PlayerActivity;
import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeManager;
import com.dalrilia.mryan.quanminzhibo.b_user.UserActivity;
import com.dalrilia.mryan.quanminzhibo.b_user.UserVideoActivity;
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
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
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
 * One onClick serves every child view that initViewHolder registers with this listener, and it
 * tells them apart by view id.
 */
public class VideoItemView implements View.OnClickListener {

    private Context context;
    private BaseViewHolder viewHolder;

    private List<VideoReviewBean> mReviewList = new ArrayList<>();

    private ImageView vBackground;
    private ImageView vActivity;
    private QmzhImageView vAvatar;
    private ImageView vFollow;
    private TextView vLiveState;
    private TextView vMsgCount;
    private ImageView vLikeIcon;
    private TextView vLikeCount;
    private TextView vShareCount;
    private ImageView vBack;
    private ImageView vClose;
    private ImageView vMore;
    private ImageView vMusicAnim;
    private TextView vTitle;
    private TextView vSummary;
    private TextView vMusicName;
    private TextView vPkCount;
    private TextView vGiftCount;
    private ImageView vPlayer;
    private ImageView vPkIcon;
    private ImageView vLiveIng;
    private RelativeLayout videoLayout;
    private RelativeLayout rootLayout;

    private VideoBean videoBean;
    private Tag TAG = Tag.VideoItemView;
    /**
     * Holds the pending single-tap action. checkClick cancels it and schedules a new one on each
     * tap that is not the second tap of a double tap.
     */
    private Handler doubleClickHandler;
    private Runnable doubleClickRunnable;
    /**
     * Last touch position inside the video layout. The touch listener records it before the click
     * is delivered, and startAnimation draws the double-tap like animation at this point.
     */
    private float touchX;
    private float touchY;
    /**
     * Returning false leaves the event unconsumed, so the click listener on the same videoLayout
     * still receives the tap after the coordinates are stored.
     */
    private View.OnTouchListener rootLayoutTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touchX = event.getX();
            touchY = event.getY();
            return false;
        }
    };

    private boolean click = true;
    /**
     * Becomes true when any like request from this row finishes. After that, a double tap only
     * plays the animation and sends no request.
     */
    boolean doubleClickLikeStatus;
    /**
     * Local like state. The constructor copies it from the bean, and each like or unlike the
     * server confirms flips it and writes it back into the bean.
     */
    private boolean isLike = false;
    private LinearLayout mClick_Zan;
    private TextView mZanView;
    private TextView mNickName;
    private RecyclerView mPopDataRcy;
    /**
     * Receives the video view in setVideoView, but only when the video config flag is on.
     */
    private VideoDataOutHolder videoLogHolder;
    private LoadingDialog mLoadingDialog;
    /**
     * Filled by getUserInfo just before downVideo runs. addWatermark reads its number for the
     * watermark text.
     */
    private UserInfoBean userInfoBean;

    /**
     * 0, 1 or 2. It decides which header controls are shown and which mode the more dialog opens
     * in.
     */
    private int type;

    /**
     * Time in milliseconds of the previous tap on the video area. onDoubleClick updates it on
     * every tap, including the second tap of a double tap.
     */
    private long firstClickTime;
    /**
     * Set by the second tap of a double tap so that the single-tap runnable already scheduled
     * skips the pause toggle and clears the flag.
     */
    private boolean isDoubleClick;

    /**
     * Null until setVideoView runs. player and addWatermark use it without checking, so both need
     * setVideoView to have been called first.
     */
    private CNCVideoViewEx mCNCVideoViewEx;

    private LinearLayout vAppendLayout;
    private LinearLayout vPkLayout;

    /**
     * Report reasons shown in the list dialog. Both arrays are read by the same position, so
     * position 0 sends id 1, and the two must stay the same length.
     */
    private String[] itemsReport = {"低俗内容", "垃圾广告", "有吸烟镜头", "有玩盗／枪镜头", "盗用他人视频", "违法行为（涉黄、涉恐等）"};
    private int[] itemsIds = {1, 2, 3, 4, 5, 6};

    /**
     * Window in milliseconds within which a second tap on the video counts as a double tap. The
     * delay before the single-tap toggle uses the same value.
     */
    private long doubleClickInterval = 300;

    /**
     * The init calls run in order because the later ones use the views that initViewHolder looks
     * up. initViewState removes any video view a recycled row still holds. isLike is assigned
     * last, and initViewData reads the bean's like flag directly for the icon.
     */
    public VideoItemView(Context context, BaseViewHolder helper, VideoBean item, int type) {
        this.context = context;
        this.viewHolder = helper;
        this.videoBean = item;
        this.type = type;
        initViewHolder();
        initViewData();
        initViewState();
        initViewTypeState();
        this.isLike = item.isLike();

        FTLog.d(TAG, "VideoItemView>>" + item.getTitle());
    }

    /**
     * Looks up every child view of the row and registers this object as the click listener for
     * each tappable one. mZanView and vLikeCount both point to the same TextView.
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
        vClose = viewHolder.getView(R.id.video_close);
        vClose.setOnClickListener(this);
        vMore = viewHolder.getView(R.id.video_more);
        vMore.setOnClickListener(this);
        vLiveIng = viewHolder.getView(R.id.video_living);
        mNickName = viewHolder.getView(R.id.video_nickname);

        vAppendLayout = viewHolder.getView(R.id.video_append_layout);
        vAppendLayout.setOnClickListener(this);

        vPkLayout = viewHolder.getView(R.id.video_pk_layout);
        vPkLayout.setOnClickListener(this);

        vPkIcon = viewHolder.getView(R.id.video_pk_icon);
        vPkCount = viewHolder.getView(R.id.video_pk_count);

        mPopDataRcy = viewHolder.getView(R.id.rv_data);
        // Wraps the row's recycler view. setVideoView later attaches the video view to it when the
        // config flag allows.
        videoLogHolder = new VideoDataOutHolder(context, mPopDataRcy);
    }

    /**
     * Type 0 hides back, close and more. Type 1 shows only back. Type 2 shows back and more. Any
     * other value leaves the layout's own visibility. Close is hidden in all three cases.
     */
    private void initViewTypeState() {

        switch (type) {
            case 0:
                vBack.setVisibility(View.GONE);
                vClose.setVisibility(View.GONE);
                vMore.setVisibility(View.GONE);
                break;
            case 1:
                vBack.setVisibility(View.VISIBLE);
                vClose.setVisibility(View.GONE);
                vMore.setVisibility(View.GONE);
                break;
            case 2:
                vBack.setVisibility(View.VISIBLE);
                vClose.setVisibility(View.GONE);
                vMore.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initViewData() {
        // Loads the cover, the large avatar, the author badge, the shake icon, the texts, the four
        // counters and the PK or append entry from the bean and from stored preferences.
        ImageLoader.smallVideoBackground(context, videoBean.getIcon(), vBackground);
        ImageLoader.avatar(context, videoBean.getUser().getIcon(), vAvatar.getBigCircleImageView());
        // The small badge starts hidden and is shown only when a badge source below supplies an
        // icon.
        vAvatar.SmallHide(true);
        vAvatar.setBorderWidth(10);
        vAvatar.setBorderColor(R.color.white);
        // If the identification object is null, the chained getter throws NullPointerException.
        // The catch prints it and leaves the badge hidden.
        try {
            if (!TextUtils.isEmpty(videoBean.getUser().getvIdentificationResVo().getvIconUrl())) {
                // A non-empty badge URL is shown only when the identification status is 1. Any
                // other status hides the badge.
                if (videoBean.getUser().getvIdentificationResVo().getStatus() == 1) {
                    vAvatar.SmallHide(false);
                    ImageLoader.avatar(context, videoBean.getUser().getvIdentificationResVo().getvIconUrl(), vAvatar.getSmallCircleImageView());
                } else {
                    Log.e("1");
                    vAvatar.SmallHide(true);
                }
            } else {
                Log.e("1");
                vAvatar.SmallHide(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These preference checks run after the identification block, so they override it. When
        // ICONSHOW is "Follow" or "User", the matching stored icon is shown, or the badge is
        // hidden when that stored string is empty. Both checks read the same key, so at most one
        // of them applies.
        if ("Follow".equals(SharePreferenceUtil.getInstance(context).getString("ICONSHOW"))) {
            if ("".equals(SharePreferenceUtil.getInstance(context).getString("ICONSMALL_FOLLOW"))) {
                vAvatar.SmallHide(true);
            } else {
                vAvatar.SmallHide(false);
                ImageLoader.avatar(context, SharePreferenceUtil.getInstance(context).getString("ICONSMALL_FOLLOW"), vAvatar.getSmallCircleImageView());
            }
        }
        if ("User".equals(SharePreferenceUtil.getInstance(context).getString("ICONSHOW"))) {
            if ("".equals(SharePreferenceUtil.getInstance(context).getString("ICONSMALL_USER"))) {
                vAvatar.SmallHide(true);
            } else {
                vAvatar.SmallHide(false);
                ImageLoader.avatar(context, SharePreferenceUtil.getInstance(context).getString("ICONSMALL_USER"), vAvatar.getSmallCircleImageView());
            }
        }
        // Shake states 2, 3 and 5 show the shake_can_not image. States 1 and 4 show shake_can. Any
        // other state hides the shake entry.
        if (ShakeManager.INSTANCE.getState() == 2 || ShakeManager.INSTANCE.getState() == 3 || ShakeManager.INSTANCE.getState() == 5) {
            vActivity.setImageResource(R.drawable.shake_can_not);
            vActivity.setVisibility(View.VISIBLE);
        } else if (ShakeManager.INSTANCE.getState() == 1 || ShakeManager.INSTANCE.getState() == 4) {
            vActivity.setImageResource(R.drawable.shake_can);
            vActivity.setVisibility(View.VISIBLE);
        } else {
            vActivity.setVisibility(View.GONE);
        }
        // Sets the like icon from the bean's own flag, because isLike is not assigned until the
        // constructor's last step.
        vLikeIcon.setImageResource(videoBean.isLike() ? R.drawable.video_zan_click : R.drawable.video_zan);

        mNickName.setText(videoBean.getUser().getNickName());
        vTitle.setText(videoBean.getTitle());
        // A null or empty title or introduction hides its TextView so that it takes no space.
        vTitle.setVisibility(TextUtils.isEmpty(videoBean.getTitle()) ? View.GONE : View.VISIBLE);
        vSummary.setText(videoBean.getIntroduction());
        vSummary.setVisibility(TextUtils.isEmpty(videoBean.getIntroduction()) ? View.GONE : View.VISIBLE);

        initMusicViewAnim();

        Log.e("首页发现的数据" + videoBean.getPraiseCount());
        // Each counter is formatted by FormUnitUtils.formOne with the unit suffix "w".
        vMsgCount.setText(FormUnitUtils.formOne(videoBean.getReviewerCount(), "w"));
        vGiftCount.setText(FormUnitUtils.formOne(videoBean.getTicketCount(), "w"));
        vLikeCount.setText(FormUnitUtils.formOne(videoBean.getPraiseCount(), "w"));
        vShareCount.setText(FormUnitUtils.formOne(videoBean.getShareCount(), "w"));

        // The follow button starts hidden. initIsFollowHim shows it only after the server reports
        // that the author is not followed.
        vFollow.setVisibility(View.GONE);
        initIsFollowHim();
        // typeStatus 1 shows the PK list entry, 2 shows the append entry, and any other value
        // shows neither.
        if (videoBean.getTypeStatus() == 1) {
            vAppendLayout.setVisibility(View.GONE);
            vPkLayout.setVisibility(View.VISIBLE);
        } else if(videoBean.getTypeStatus() == 2) {
            vAppendLayout.setVisibility(View.VISIBLE);
            vPkLayout.setVisibility(View.GONE);
        } else {
            vAppendLayout.setVisibility(View.GONE);
            vPkLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Gives the host the cover image, which stays over the video area until playback hides it.
     */
    public ImageView getBackGroundView() {
        return vBackground;
    }

    /**
     * 初始化是否关注他
     */
    public void initIsFollowHim() {
        // A reply that comes after the row shows another video is dropped.
        vFollow.setTag(R.id.video_follow, videoBean);
        // Asks the server whether the current user already follows the video's author.
        Https.getInstance().getFollowHim(videoBean.getUser().getUserId(), new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                FTLog.d(Tag.videoItemView, "initIsFollowHim onSucceed entity:" + entity);
                // The tag is compared by reference, so it matches only the exact bean object this
                // row was bound to when the request started.
                if (vFollow.getTag(R.id.video_follow) != videoBean) {
                    return;
                }
                // true means the author is already followed, so the button stays hidden. false
                // shows the add-follow image.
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
                FTLog.d(Tag.videoItemView, "initIsFollowHim onFinish");
            }
        });
    }

    /**
     * Returns the row to its idle look: cover shown, play button hidden, and no video view inside
     * the video layout until setVideoView adds one.
     */
    public void initViewState() {
        vBackground.setVisibility(View.VISIBLE);
        playerViewAnimation(View.GONE);
        videoLayout.removeAllViews();
    }

    /**
     * The argument only decides whether anything happens, by comparison with the cover's current
     * visibility. When they differ, the delayed step always sets GONE after 300 ms. For example,
     * passing GONE while the cover is visible hides it 300 ms later, and passing VISIBLE while it
     * is visible does nothing.
     */
    public void setBackgroundVisibility(int visibility) {
        if (vBackground.getVisibility() != visibility) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    vBackground.setVisibility(View.GONE);
                }
            }, 300);
        }
    }

    /**
     * With no music name, the text becomes "@" plus the author's nickname followed by the
     * original-sound label. Either text gets the same run of trailing spaces before the marquee
     * and icon animations start.
     */
    private void initMusicViewAnim() {
        String songName = videoBean.getMusicName();
        String placeholder = "                  ";
        if (!TextUtils.isEmpty(songName))
            vMusicName.setText(songName + placeholder);
        else
            vMusicName.setText("@" + videoBean.getUser().getNickName() + "创作的原声" + placeholder);
        VideoAnimationUtils.songMarqueeAnim(vMusicName);
        VideoAnimationUtils.musicIconAnim(vMusicAnim);
    }

    /**
     * Attaches the video view to this row's layout. A View can have only one parent, so the caller
     * must detach it from any other row first, or addView throws IllegalStateException.
     */
    public void setVideoView(CNCVideoViewEx mCNCVideoViewEx) {
        this.mCNCVideoViewEx = mCNCVideoViewEx;
        videoLayout.addView(mCNCVideoViewEx);
        if (InitDataConfigMgr.getInstance().isOpenVideoCfg)
            videoLogHolder.setVideoView(mCNCVideoViewEx, videoBean.getFileName());
    }

    /**
     * Closes whatever the view was playing before it starts this bean's file, so the previous
     * stream does not keep running. Requires setVideoView to have run first.
     */
    public void player() {
        mCNCVideoViewEx.closePlayer();
        mCNCVideoViewEx.play(videoBean.getFileName());

        FTLog.d(Tag.VideoAdapter, "正在播放：" + videoBean.getId());

        // Room status 1 shows the live badge and animation; any other status or no room makes
        // them invisible.
        if (videoBean.getRoom() != null) {
            vLiveState.setVisibility(videoBean.getRoom().getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
            VideoAnimationUtils.liveIngAnim(vLiveIng, videoBean.getRoom().getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
        } else {
            vLiveState.setVisibility(View.INVISIBLE);
            VideoAnimationUtils.liveIngAnim(vLiveIng, View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case matches a view that initViewHolder registered with this listener.
        switch (view.getId()) {
            case R.id.video_activity:   // 摇一摇
                FTLog.d(Tag.videoItemView, "onClick 摇一摇");
                ShakeManager.INSTANCE.clickShakeImg();
                break;
            case R.id.video_append_layout:
                // 作品追加
                ActivityLauncher.startVideoAppendLoongActivity(context, videoBean.getId());
                break;
            case R.id.video_pk_layout: // PK 列表
                ActivityLauncher.startVideoPkListActivity(context, videoBean.getId());
                break;
            case R.id.video_avatar:   // 头像
                FTLog.d(Tag.videoItemView, "onClick 头像");
                checkLivingStatus();
                break;
            case R.id.video_back:   // 返回，左上角返回箭头
                FTLog.d(Tag.videoItemView, "onClick 返回，左上角返回箭头");
                exit();
                break;
            case R.id.video_close:  // 关闭，右上角关闭按钮
                FTLog.d(Tag.videoItemView, "onClick 关闭，右上角关闭按钮");
                exit();
                break;
            case R.id.video_follow:     // 关注
                FTLog.d(Tag.videoItemView, "onClick 关注");
                attentionHim();
                break;
            case R.id.video_gift_count: // 礼物
                FTLog.d(Tag.videoItemView, "onClick 礼物");
                showGiftDialog();
                break;
            case R.id.video_layout: // 暂停
                FTLog.d(Tag.videoItemView, "onClick 暂停");
                onDoubleClick();
                break;
            case R.id.video_like_layout:    // 点赞
                FTLog.d(Tag.videoItemView, "onClick 点赞");
                // The like area stays unclickable while the request is pending. userLike's
                // callbacks make it clickable again, which blocks a second request from a fast
                // repeat tap.
                mClick_Zan.setClickable(false);
                likeVideo();
                break;
            case R.id.video_more:   // 更多，右上角更多按钮（主删除小视频功能）
                FTLog.d(Tag.videoItemView, "onClick 更多，右上角更多按钮（主删除小视频功能）" + "type：" + type);
                // The more button is visible only for type 2, which opens dialog mode 1. Types 0
                // and 1 would open mode 0, and any other type opens nothing.
                if (type == 0 || type == 1)
                    showVideoMoreDialog(0);
                if (type == 2)
                    showVideoMoreDialog(1);
                break;
            case R.id.video_msg_count:  // 评论
                FTLog.d(Tag.videoItemView, "onClick 评论");
                showReviewPopWindow();
                break;
            case R.id.video_player: // 播放
                FTLog.d(Tag.videoItemView, "onClick 播放");
                // Resumes playback only if a video view has been set; without one the tap does
                // nothing.
                if (mCNCVideoViewEx != null)
                    mCNCVideoViewEx.start();
                break;
            case R.id.video_share_count:    // 分享
                FTLog.d(Tag.videoItemView, "onClick 分享");
                shareVideo();
                break;
        }
    }

    /**
     * The parameter shadows the type field and is passed on as the dialog mode. Report opens the
     * reason list, and delete sends the delete request.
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
            public void onDeleteClick() {
                FTLog.d(Tag.videoItemView, "showVideoMoreDialog onDeleteClicktype 删除小视频");
                delete();
            }
        });
        videoMoreDialog.show();
    }

    /**
     * When the server returns true, the host is cast to UserVideoActivity and its onFinish is
     * called. This path therefore needs that activity as the context.
     */
    private void delete() {
        Https.getInstance().deleteVideo(videoBean.getId(), new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                FTLog.d(Tag.videoItemView, "delete onSucceed 删除小视频成功");
                if (entity) {
                    ((UserVideoActivity) context).onFinish();
                }
            }

            @Override
            public void onFinish() {
                FTLog.d(Tag.videoItemView, "delete onFinish ");
            }
        });
    }

    /**
     * The tapped position selects both the reason label and the id sent with the report. The
     * result is shown as a toast through BaseActivity.
     */
    private void showReportDialog() {
        ListDialog listDialog = new ListDialog(context);
        listDialog.setButton(itemsReport);
        listDialog.setOnClickListener(new ListDialog.OnClickListener() {
            @Override
            public void onClick(int position) {
                Https.getInstance().videoReport(videoBean.getId(), itemsIds[position], new HttpsCallback.OnResponseCallback<Boolean>() {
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
     * Stops playback, then returns the bean and this row's adapter position with result code 101
     * before finishing the host. The bean carries any like, gift, comment and share counts changed
     * in this row.
     */
    private void exit() {
        if (mCNCVideoViewEx != null)
            mCNCVideoViewEx.onStop();

        Intent intent = new Intent();
        intent.putExtra("item", videoBean);
        intent.putExtra("index", viewHolder.getLayoutPosition());
        ((BaseActivity) context).setResult(101, intent);
        ((BaseActivity) context).finish();
    }

    /**
     * Example: a tap at 1000 ms, with the previous tap at 0, is 1000 ms apart, which is not under
     * 300, so checkClick schedules a toggle for 1300. A tap at 1200 is 200 ms apart, so it plays
     * the like animation and sets isDoubleClick, and at 1300 the runnable sees the flag and skips
     * the toggle. firstClickTime changes on every tap, so a third tap at 1400 also counts as a
     * double tap.
     */
    private void onDoubleClick() {
        long secondClickTime = System.currentTimeMillis();
        if (secondClickTime - firstClickTime < doubleClickInterval) {
            startAnimation();
            isDoubleClick = true;
        } else {
            checkClick();
        }
        firstClickTime = secondClickTime;
    }

    /**
     * The animation always plays at the touch point. A like request is sent only when the video is
     * not yet liked and no like request from this row has finished, so a double tap never unlikes.
     */
    private void startAnimation() {
        VideoAnimationUtils.doubleClickLike(videoLayout, touchX, touchY);
        if (!isLike
                && !doubleClickLikeStatus) {
            userLike(1);
        }
    }

    /**
     * Cancels any earlier pending runnable so that only the latest single tap can toggle playback.
     * Each new Handler binds to the calling thread's looper, which is the main thread for click
     * events.
     */
    private void checkClick() {
        if (doubleClickHandler != null) {
            doubleClickHandler.removeCallbacks(doubleClickRunnable);
            doubleClickRunnable = null;
        }
        doubleClickHandler = new Handler();
        doubleClickRunnable = new Runnable() {
            @Override
            public void run() {
                if (isDoubleClick) {
                    isDoubleClick = false;
                } else {
                    changePlayState();
                    if (doubleClickHandler != null)
                        doubleClickHandler.removeCallbacks(doubleClickRunnable);
                }
            }
        };
        doubleClickHandler.postDelayed(doubleClickRunnable, doubleClickInterval);
    }


    /**
     * The play button's visibility stands for the state. When it is not visible, the video is
     * playing, so the video is paused and the button shown. Otherwise the button is hidden and
     * playback resumes.
     */
    private void changePlayState() {
        if (mCNCVideoViewEx == null) {
            return;
        }

        if (vPlayer.getVisibility() != View.VISIBLE) {
            mCNCVideoViewEx.pause();
            playerViewAnimation(View.VISIBLE);
        } else {
            playerViewAnimation(View.GONE);
            mCNCVideoViewEx.start();
        }
    }

    /**
     * Kept as a field so that the gift request's callback can push the new diamond balance into
     * the open dialog.
     */
    private GiftDialog giftDialog;

    /**
     * The gift counter stays unclickable until the dialog reports that it is showing, so fast
     * repeat taps cannot open a second dialog.
     */
    private void showGiftDialog() {
        viewHolder.getView(R.id.video_gift_count).setClickable(false);
        giftDialog = new GiftDialog(context);
        giftDialog.setOnGiftSelectListener(new GiftDialog.OnGiftSelectListener() {
            @Override
            public void onGift(GiftBean bean, int selectGiftCount) {
                sendGift(videoBean.getId(), bean.getId(), selectGiftCount);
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
     * The server replies with totals rather than deltas. The ticket sum and the level are parsed
     * with Long.valueOf and Integer.valueOf, which throw NumberFormatException if those strings
     * are not decimal numbers. The local variable videoPraiseCount holds the ticket sum, which
     * becomes the bean's ticket count and the gift counter's text.
     */
    private void sendGift(long videoId, String giftId, int count) {
        FTLog.d(Tag.videoItemView, "sendGift videoId:" + videoId + " giftId:" + giftId + " count:" + count);
        Https.getInstance().sendVideoGift(videoBean.getUser().getUserId(), videoId, giftId, count, new HttpsCallback.OnResponseCallback<SendVideoGiftBean>() {
            @Override
            public void onSucceed(SendVideoGiftBean entity) {
                FTLog.d(Tag.videoItemView, "sendGift onSucceed entity.getVideoTicketSum():" + entity.getVideoTicketSum() + " entity.getLevel():" + entity.getLevel() + " entity.getDiamond():" + entity.getDiamond());
                ToastUtils.showToast(context, "礼物赠送成功");
                long videoPraiseCount = Long.valueOf(entity.getVideoTicketSum());
                if (giftDialog != null) {
                    giftDialog.setDiamond(entity.getDiamond());
                }
                videoBean.setTicketCount(videoPraiseCount);
                // Formatted with FormUnitUtils.form over a BigDecimal, while initViewData fills
                // this counter with formOne.
                vGiftCount.setText(FormUnitUtils.form(BigDecimal.valueOf(videoPraiseCount), "w"));

                /**更新缓存**/
                UserData.setDiamond(entity.getDiamond());
                UserData.setLevel(Integer.valueOf(entity.getLevel()));
            }

            @Override
            public void onFinish() {
                FTLog.d(Tag.videoItemView, "sendGift onFinish");
            }
        });
    }

    private void attentionHim() {
        // Compares user ids so that the current user cannot follow themselves; in that case only a
        // toast is shown and no request is sent.
        if (UserData.getUid() == videoBean.getUser().getUserId())
            ToastUtils.showToast(context, "不可关注自己哟");
        else {
            // Sends a follow request with action 1 for the author. On true, the button switches to
            // the finished image and is hidden 3000 ms later; otherwise a failure toast is shown.
            Https.getInstance().fansAttention(videoBean.getUser().getImIccid(), videoBean.getUser().getUserId(), 1, new HttpsCallback.OnResponseCallback<Boolean>() {
                @Override
                public void onSucceed(Boolean entity) {
                    FTLog.d(Tag.videoItemView, "attentionHim onSucceed entity:" + entity);
                    if (entity) {
                        vFollow.setImageResource(R.drawable.video_add_finish);

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                vFollow.setVisibility(View.GONE);
                            }
                        }, 3000);
                    } else {
                        ToastUtils.showToast(context, "关注失败");
                    }

                }

                @Override
                public void onFinish() {
                    FTLog.d(Tag.videoItemView, "attentionHim onFinish");
                }
            });
        }
    }

    /**
     * Sends 0 to unlike when already liked and 1 to like otherwise.
     */
    private void likeVideo() {
        userLike(isLike ? 0 : 1);
    }

    /**
     * An author id of 0 returns at once, and the like area stays unclickable. Liking one's own
     * video only shows a toast. On a true reply, isLike flips and the praise count moves by one;
     * for example, liking at 99 shows 100. onFinish makes the like area clickable again and turns
     * off later double-tap requests.
     */
    private void userLike(int type) {
        if (videoBean.getUser().getUserId() == 0)
            return;

        if (videoBean.getUser().getUserId() == UserData.getUid())
            ToastUtils.showToast(context, "不能喜欢自己的作品哦~");
        else {
            Https.getInstance().videoLike(videoBean.getId(), type, new HttpsCallback.OnResponseCallback<Boolean>() {
                @Override
                public void onSucceed(Boolean entity) {
                    FTLog.d(Tag.videoItemView, "userLike onSucceed entity:" + entity);
                    if (entity) {
                        if (videoBean.getUser().getUserId() != UserData.getUid()){
                            isLike = !isLike;
                            videoBean.setLike(isLike);
                            int count = isLike ? 1 : -1;
                            videoBean.setPraiseCount(videoBean.getPraiseCount() + count);
                            String priaise = FormUnitUtils.formOne(videoBean.getPraiseCount(), "w");
                            FTLog.d(Tag.videoItemView, "userLike onSucceed count:" + count + " videoBean.getPraiseCount()" + videoBean.getPraiseCount() + ">>" + priaise + ">>");
                            vLikeCount.setText(priaise);
                            VideoAnimationUtils.likeVideoAnim(vLikeIcon, isLike);
                            mClick_Zan.setClickable(true);
                        }
                    }

                }

                @Override
                public void onFinish() {
                    FTLog.d(Tag.videoItemView, "userLike onFinish");
                    mClick_Zan.setClickable(true);
                    doubleClickLikeStatus = true;
                }
            });
        }
    }

    /**
     * If the author's room has status 1, opens the live room. Otherwise, it opens the author's
     * user page, or it finishes this activity when the previous activity is already a
     * UserActivity, so that a second user page is not stacked.
     */
    private void checkLivingStatus() {
        if (videoBean.getRoom() != null && videoBean.getRoom().getStatus() == 1) {
            VideoLifeCycleManager.getInstance().onLive();
            // 连麦线程存在时先暂停并释放
            if (LinkMicManager.getInstance().getHandlerThread() != null) {
                FTLog.d(Tag.videoItemView, "checkLivingStatus 跳转到直播页面");
                System.out.println(":");
                LinkMicManager.getInstance().pause();
                LinkMicManager.getInstance().release();
            }

            // Any PlayerActivity the app still holds is finished before the live room is opened
            // through OverActivity.
            PlayerActivity activity = App.getContext().getPlayerActivity();
            if (activity != null) {
                activity.finish();
            }

            // Copies the room and author fields that the live room screen is given into a
            // PlayerBean. The room id is passed as a string.
            PlayerBean playerBean = new PlayerBean();
            playerBean.setImRoomId(videoBean.getRoom().getImRoomId());
            playerBean.setRoomId(String.valueOf(videoBean.getRoom().getRoomId()));
            playerBean.setOwAccount(videoBean.getUser().getImIccid());
            playerBean.setOwAvatar(videoBean.getUser().getIcon());
            playerBean.setOnlineNum(videoBean.getRoom().getUserCount());
            playerBean.setOwUid(videoBean.getUser().getUserId());
            playerBean.setPullUrl(videoBean.getRoom().getRtmpPullUrl());
            playerBean.setOwNickName(videoBean.getUser().getNickName());
            playerBean.setPicUrl(videoBean.getRoom().getAdvertisePictureUrl());
            playerBean.setNumber(videoBean.getUser().getNumber());
            playerBean.setPicForwardUrl(videoBean.getRoom().getAdvertisePictureForwardUrl());
            IntentManager.startActivity(context, OverActivity.class, playerBean);
        } else {
            FTLog.d(Tag.videoItemView, "checkLivingStatus 跳转到用户页面");
            if (ActivityManagers.getInstance().getPreviousActivity() instanceof UserActivity) {
                ((Activity) context).finish();
            } else
                ActivityLauncher.startUserActivity(context, String.valueOf(videoBean.getUser().getUserId()));
        }
    }

    /**
     * Counts a share only while the App share tag is 1, which shareVideo sets. The share counter
     * then grows by one, for example from 9 to 10.
     */
    ShareCallbackListener.Listener shareRedWarsCallback = new ShareCallbackListener.Listener() {
        @Override
        public void onCallback(RedBagBean bean) {
            if (App.getContext().getShareTag() == 1) {
                videoBean.setShareCount(videoBean.getShareCount() + 1);
                vShareCount.setText(FormUnitUtils.form(videoBean.getShareCount(), "w"));
            }
        }
    };

    /**
     * The share tag is set before the dialog opens so that shareRedWarsCallback accepts the
     * callback that comes back from this share.
     */
    private void shareVideo() {
        App.getContext().setShareTag(1);
        initShareDialog();
    }

    /**
     * Fetches the user's earning info before the share dialog opens. The share counter stays
     * unclickable until onFinish. The callback is registered before the dialog is shown, so a
     * completed share can reach it.
     */
    private void initShareDialog() {
        viewHolder.getView(R.id.video_share_count).setClickable(false);
        Https.getInstance().getDistributionInfo(new HttpsCallback.OnResponseCallback<EarningInfoBean>() {
            @Override
            public void onSucceed(EarningInfoBean entity) {
                FTLog.d(Tag.videoItemView, "initShareDialog onSucceed");
                dismissLoading();
                if (entity != null) {
                    if (TextUtils.isEmpty(String.valueOf(entity.getEarning())))
                        entity.setEarning(new BigDecimal(0));

                    ShareCallbackListener.getInstance().setOnListener(shareRedWarsCallback);
                    showShareDialog(String.valueOf(entity.getEarning()));
                }
            }

            @Override
            public void onFinish() {
                FTLog.d(Tag.videoItemView, "initShareDialog onFinish");
                viewHolder.getView(R.id.video_share_count).setClickable(true);
            }
        });
    }

    /**
     * Fills the ShareHttp singleton with client type 1, share type 2, the creator id and the video
     * id before the dialog opens. The share link puts together the video id, the current user as
     * parent_id, the author as creator_id and client_type 1.
     */
    private void showShareDialog(String incomeTotal) {
        ShareHttp.getInstance().setClientType(1);
        ShareHttp.getInstance().setCreatorId(String.valueOf(videoBean.getUser().getUserId()));
        ShareHttp.getInstance().setType(2);
        ShareHttp.getInstance().setShareId(String.valueOf(videoBean.getId()));

        // The dialog is a shared instance, and init is called on it before each share is
        // configured.
        VideoShareDialog shareDialog = VideoShareDialog.getInstance();
        shareDialog.init();
        shareDialog.setNickname(videoBean.getTitle());
        shareDialog.setView(vAvatar);
        shareDialog.setVideoMoey(incomeTotal);
        shareDialog.setAvatar(videoBean.getUser().getIcon());
        shareDialog.setNickname(UserData.getNickName());
        shareDialog.setShareUrl(NewUrl.VIDEO_SHARE_URL + videoBean.getId() + "&parent_id=" + UserData.getUid() + "&creator_id=" + videoBean.getUser().getUserId() + "&client_type=" + 1);
        shareDialog.setOnClickListener(new VideoShareDialog.OnClickListener() {
            @Override
            public void onSaveClick() {
                // 下载小视频
                getUserInfo();
            }
        });
        shareDialog.setOnShowListener(new VideoShareDialog.OnShowListener() {
            @Override
            public void onShowing(boolean isShow) {
                viewHolder.getView(R.id.video_share_count).setClickable(true);
            }
        });
        shareDialog.show();
    }


    /*
    * 带水印下载小视频
    * */
    private void getUserInfo() {
        // Loads the author's info. Its number is needed for the watermark text, so the download
        // starts only after this succeeds.
        Https.getInstance().getUserInfo(String.valueOf(videoBean.getUser().getUserId()), new HttpsCallback.OnResponseCallback<UserInfoBean>() {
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
     * Downloads the bean's file under a fixed name. onWaiting shows the host's loading view,
     * success passes the file to addWatermark, and failure shows a toast. Each callback casts the
     * context to BarActivity.
     */
    private void downVideo() {
        FTLog.d(Tag.videoItemView, "downVideo 下载小视频");
        String fileName = "downlodVideo";
        NewDownLoadApk downLoadApk = new NewDownLoadApk(context, fileName);
        downLoadApk.initDownLoad();
        downLoadApk.setNewDownLoaderApkLitener(new NewDownLoadApk.NewDownLoaderApkLitener() {
            @Override
            public void onSuccess(File file) {
                FTLog.d(Tag.videoItemView, "downVideo onSuccess");
                addWatermark(file);
                ((BarActivity) context).dismissLoading();
            }

            @Override
            public void onFail(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
                FTLog.d(Tag.videoItemView, "downVideo onFail");
                ((BarActivity) context).dismissLoading();
                ((BarActivity) context).showCenterToast("下载失败");
            }

            @Override
            public void onDowning(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
            }

            @Override
            public void onWaiting(DownloadFileInfo downloadFileInfo) {
                FTLog.d(Tag.videoItemView, "downVideo onWaiting");
                ((BarActivity) context).showTMLoading("");
            }
        });
        downLoadApk.startDown(videoBean.getFileName());
    }

    /**
     * Uses the current video view's width and height as the video size, so a video view must have
     * been set. The label "ID:" plus the author's number is merged with the logo image, and the
     * result is compiled into the video.
     */
    private void addWatermark(File file) {
        Log.e("水印图片" + file);
        WatermarkUtils watermarkUtils = new WatermarkUtils((Activity) context, file,
                mCNCVideoViewEx.getVideoWidth(), mCNCVideoViewEx.getVideoHeight());
        Bitmap logo = WatermarkBitmap.mergeWatermark(context, "ID:" + userInfoBean.getNumber(), R.mipmap.watermark_logo);
        watermarkUtils.addWatermark(userInfoBean.getNumber(), logo, new EditVideoUtils.OnCompileListener() {
            @Override
            public void onStart() {
                showLoading("保存中");
            }

            @Override
            public void onFinish(String filePath) {
                dismissLoading();
                // Asks the media scanner to index the saved file so that it shows up in the
                // gallery.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(filePath));
                intent.setData(uri);
                context.sendBroadcast(intent);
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
     * Creates one loading dialog the first time it is needed and reuses it for later calls. The
     * dialog only changes its text and shows again.
     */
    public void showLoading(String content) {
        if (mLoadingDialog == null)
            mLoadingDialog = new LoadingDialog(context);

        mLoadingDialog.setContent(content);
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The context must be a FragmentActivity, because the comment sheet is shown through its
     * support fragment manager under the tag "ads". Each comment-count update writes the new total
     * into the bean and the message counter.
     */
    private void showReviewPopWindow() {
        FragmentActivity mActivity = (FragmentActivity) context; //必须强转
        FragmentManager fm = mActivity.getSupportFragmentManager();

        CommDialogFragment df = CommDialogFragment.getInstance(videoBean, CommDialogFragment.DialogTheme.BLACK);

        FragmentTransaction trans = fm.beginTransaction();
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        df.show(trans, "ads");
        df.setOnCommentsUpdate(new CommDialogFragment.OnCommentsUpdate() {
            @Override
            public void onCommentsUpdate(int totalComments) {
                videoBean.setReviewerCount(totalComments);
                vMsgCount.setText(FormUnitUtils.formOne(totalComments, "w"));
            }
        });
    }

    public void playerViewAnimation(int visible) {
        // Shows or hides the centre play button with an animation. changePlayState reads this
        // button's visibility as the playback state.
        VideoAnimationUtils.playerButtonAnim(vPlayer, visible);
        if (type == 0)
            if (VideoLifeCycleManager.getInstance().getCurrentFragment() instanceof SmallVideoFragment) {
            }
    }

}
