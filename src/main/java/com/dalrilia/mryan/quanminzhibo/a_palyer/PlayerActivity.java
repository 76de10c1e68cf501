/*
 * Runs the viewer side of a live room. It reads the room passed in the launching intent under
 * "member", fills the header and asks the server to join; only a successful join creates the
 * stream player (linkMicUtils) and the chat-room helper (mChatUtils), so both stay null before
 * that point. Chat-room callbacks then feed the shared message adapter, the gift and bullet
 * animators, the red-packet views and the online-user list, while onClick opens dialogs for gifts,
 * sharing, co-hosting, ranking and profiles. A self-rescheduling handler checks every 20 seconds
 * whether the stream has started and offers a retry dialog. Leaving goes through quitRoom or
 * onDestroy, which notify the server, leave the chat room and release the player.
 */
package com.dalrilia.mryan.quanminzhibo.a_palyer;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.IMUserInfos;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.LivePlayerStatus;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareCallbackListener;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareHttp;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.AtionBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.BulletBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.FullTitleBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftMsgBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.MemberBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.OnLineNumBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.OnLineUserBeans;
import com.dalrilia.mryan.quanminzhibo.a_bean.OnlineUserBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.RedWarsBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.ShareBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.UserNimBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.WalkOfFameMsgBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.WalkOfFameNotificationBean;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.AudienceListener;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.InitDataConfigMgr;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.LinkMicUtils;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RedBagBean;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoDataOutHolder;
import com.dalrilia.mryan.quanminzhibo.a_ws.PullUtils;
import com.dalrilia.mryan.quanminzhibo.c_live_anchor.ChatBean;
import com.dalrilia.mryan.quanminzhibo.c_live_anchor.ChatMsgAdapter;
import com.dalrilia.mryan.quanminzhibo.c_player_wy.InRoomAnim;
import com.dalrilia.mryan.quanminzhibo.d_im_util.ChatUtils;
import com.dalrilia.mryan.quanminzhibo.d_im_util.IMUtils;
import com.dalrilia.mryan.quanminzhibo.d_im_util.MemberAdapter;
import com.dalrilia.mryan.quanminzhibo.d_im_util.RedPacketAnimation;
import com.dalrilia.mryan.quanminzhibo.d_im_util.UserInfoUtils;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.AttentionAttachment;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.BulletAnimation;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.BulletAttachment;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.ShareAttachment;
import com.dalrilia.mryan.quanminzhibo.d_jpush.JPushListener;
import com.dalrilia.mryan.quanminzhibo.e_dialog.ChatDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.LinkMicApplyDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.OnLineNumDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.OperationDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.PrivateMsgDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.PrivateMsgDialogNew;
import com.dalrilia.mryan.quanminzhibo.e_dialog.RankFragmentDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.RedWarsDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.RedWarsResultDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.SendRedBagDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.ShareDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.UserDialog;
import com.dalrilia.mryan.quanminzhibo.e_gift.GiftAnimUtils;
import com.dalrilia.mryan.quanminzhibo.e_gift.GiftDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.h_http.RedbagConfig;
import com.dalrilia.mryan.quanminzhibo.h_http_callback.SendGiftCallback;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.LiveRoportManager;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.PullStreamToastManager;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.UploadTryStartTimeManager;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.u_view.FullTitleView;
import com.dalrilia.mryan.quanminzhibo.u_view.QmxgView;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.FormCountUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.NetUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.UserUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.fennevel.base.ui.dialog.ContentDialog;
import com.fennevel.base.util.SPUtils;
import com.tencent.mars.xlog.FTLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.alberio.wsrtclinkmicsdk.LinkMicManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Views used here but not declared here, such as viewId, playerImg, playerSurfacView, viewMsgRv
 * and the red-packet badge, come from PlayerBaseActivity; this class only fills and wires them.
 */
public class PlayerActivity extends PlayerBaseActivity {

    /**
     * Interval in milliseconds between stream-start checks. onCreate uses it for the first check
     * and CountDownTimerHandler for every reschedule, so the retry dialog can come back every 20 s
     * for as long as the stream has not started.
     */
    private static int pullFailLoopTimer = 20000;
    private Tag TAG = Tag.PlayerActivity;

    private CountDownTimer countDownTimer;
    public String roomId;
    private String owUserId;
    private String imRoomId;
    private String owAccount;
    private String owAvatar;
    private String owNickName;
    /**
     * True while the message list is idle. Any scroll state sets it false, so new messages do not
     * pull the list back to the bottom while the user is reading older lines.
     */
    private boolean rvTouchState = true;
    private ChatMsgAdapter mChatMsgAdapter;
    private RedPacketAnimation redPacketAnimation;
    private ChatUtils mChatUtils;
    private InRoomAnim mInRoomAnim;
    private ChatRoomInfo roomInfo;
    /**
     * The same list instance is handed to OnLineNumDialog; initOnlineUserIcon clears and refills
     * it in place rather than replacing it.
     */
    private ArrayList<OnLineNumBean> onLineUserList;
    private long onlineUserCount;
    private LinkMicUtils linkMicUtils;
    /**
     * Co-host state as written by the AudienceListener callbacks and the close dialog: 0 for none,
     * 101 after a successful application, 102 once the anchor accepts. changeLinkMicUI turns it
     * into a button background and passes it to the apply dialog.
     */
    private int LINK_MIC_STATUS = 0;
    /**
     * Last network type from onNetChange, handed to NetUtils.judgeWorkNet; -2 is what is passed
     * until the first change arrives.
     */
    private int netMobile = -2;
    /**
     * Set from the join response only when it is non-empty, and sent along with the event gift in
     * initQmxgEvent.
     */
    private String roomKey;
    private UserDialog userDialog;
    /**
     * Time of the last like sent; sendLikeMsg compares against it to allow at most one like per
     * second. It starts at 0, so the first tap always gets through.
     */
    private long writeTime;
    /**
     * Makes sure the kick-out toast appears only once when the kick-out observer fires more than
     * once; finish is still called every time.
     */
    private boolean showKickTip = false;
    /**
     * Blocks a second follow request while one is pending. Both onSucceed and onFinish in
     * attentionOW clear it again.
     */
    private boolean following = false;
    private CountDownTimerHandler countDownHandler;
    protected RedWarsBean bean;
    /**
     * Start time used to measure how long playback takes to begin. It is taken when the activity
     * object is built, reported and zeroed by the first pullSuccess, and set again when the user
     * confirms a retry.
     */
    private long startTrystart = System.currentTimeMillis();
    private MemberAdapter mMemberAdapter;
    private BulletAnimation mBulletAnimation;
    private IMUserInfos mImUserInfos;
    private PlayerBean playerBean;
    private Intent intent;
    private VideoDataOutHolder videoLogHolder;
    private GiftAnimUtils mGiftAnimUtils;

    private PrivateMsgDialog privateMsgDialog;
    private PrivateMsgDialogNew privateMsgDialogNew;
    private String pullUrl;
    private OnLineNumDialog onLineNumDialog;
    private GiftDialog giftDialog;
    private LinkMicApplyDialog applyDialog;
    /**
     * The red packet this viewer can currently claim. Only type-2 packets are stored (from
     * showRedPacket), and getBonus and onDeleteRedbag check against it.
     */
    private RedBagBean redBagBean;
    /**
     * Read by CountDownTimerHandler to decide whether to show the retry dialog. pullSuccess sets
     * it true, pullFailure sets it false, and finish forces it true.
     */
    private boolean isPullSuccess;
    ContentDialog pullFailuredialog;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (linkMicUtils != null) {
                linkMicUtils.release();
            }
            // Must run before roomId is reassigned below; otherwise the leave notice would be sent
            // for the new room instead of the old one.
            Https.getInstance().quiteRoom(roomId);
            if (mChatUtils != null) {
                mChatUtils.exitChatRoom();
            }
            playerBean = (PlayerBean) intent.getSerializableExtra("member");
            roomId = playerBean.getRoomId();
            imRoomId = String.valueOf(playerBean.getImRoomId());
            viewId.setText("ID:" + playerBean.getNumber());
            owNickName = playerBean.getOwNickName();
            viewName.setText(owNickName);
            pullUrl = playerBean.getPullUrl();
            FTLog.d(TAG, "用户端拉流地址>>>" + pullUrl);
            owAccount = playerBean.getOwAccount();
            playerImg.setVisibility(View.VISIBLE);
            owAvatar = playerBean.getOwAvatar();
            ImageLoader.setFastBlur(this, owAvatar, playerImg);
            ImageLoader.avatar(this, owAvatar, 100, 100, viewHead);
            owUserId = String.valueOf(playerBean.getOwUid());
            onlineUserCount = playerBean.getOnlineNum();
            viewNum.setText(onlineUserCount + "人");
            // A successful rejoin runs initPullUtils and initChatUtils again, which replace
            // linkMicUtils and mChatUtils with fresh instances.
            inRoomNotification();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while watching. FLAG_NOT_TOUCH_MODAL lets touches outside this
        // window reach the windows behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        FTLog.d(TAG, "ONcreate>>");
        onLineUserList = new ArrayList<>();
        // Registers this instance as the app's current player activity.
        App.getContext().setPlayerActivity(this);
        // Arms the first stream-start check 20 s from now. The handler keeps rescheduling itself
        // until onDestroy removes its messages.
        countDownTimerShowToast(pullFailLoopTimer);
        judgeWorkNet();
        // Starts the asynchronous join. The calls after it build mChatMsgAdapter and
        // mGiftAnimUtils, which the join and chat callbacks write into later.
        initPlayerBean();
        initViewPager();
        initGiftAnimUtils();
        initMsgRv();
        initJPushListener();
        // Marks the app as being inside a player; onDestroy reverses this with inLeisure.
        LivePlayerStatus.getInstance().inPlayer();
        RedbagConfig.init();
    }

    //播放过程中日志收集
    private void initPopView() {
        // Only called from pullSuccess, so linkMicUtils already exists. The video view is attached
        // to the stats holder only when the config flag is on.
        videoLogHolder = new VideoDataOutHolder(this, mPopDataRcy);
        if (InitDataConfigMgr.getInstance().isOpenVideoCfg) {
            videoLogHolder.setVideoView(linkMicUtils.getCNCVideoViewEx(), null);
        }
    }

    /**
     * 延时检查拉流状态，若仍未拉流成功则显示拉流失败提示
     */
    private void countDownTimerShowToast(int deleayTime) {
        // Created once and reused, so every reschedule goes to the same handler whose queue
        // onDestroy clears.
        if (countDownHandler == null) {
            countDownHandler = new CountDownTimerHandler(this);
        }
        // Message 0 is the only kind posted; handleMessage ignores its contents and only checks
        // the pull state.
        countDownHandler.sendEmptyMessageDelayed(0, deleayTime);
    }

    private void initViewPager() {
        // Adds the content view into the playerSlippery container.
        playerSlippery.addView(view);
    }

    private void judgeWorkNet() {
        // Passes the last known network type. onResume and onNetChange call this again so the
        // check follows network changes.
        NetUtils.judgeWorkNet(this, netMobile);
    }

    private void initOnLineDialog() {
        // Rebuilt each time initOnlineUserIcon receives a non-empty list. It is given the shared
        // onLineUserList and type 1.
        onLineNumDialog = new OnLineNumDialog(this, onLineUserList, 1);
        onLineNumDialog.setOnClickOnLineItemListenter(new OnLineNumDialog.OnClickOnLineListenter() {
            @Override
            public void onClick(OnLineNumBean onLineNumBean) {
                {
                    // Turns the tapped list row into the MemberBean the profile dialog expects,
                    // then closes the list so only the profile stays on screen.
                    MemberBean bean = new MemberBean();
                    bean.setUid(onLineNumBean.getUid());
                    bean.setAccount(onLineNumBean.getAccid());
                    bean.setAvatar(onLineNumBean.getIcon());
                    bean.setNickName(onLineNumBean.getNick_name());
                    showUserDialog(bean);

                    if (onLineNumDialog != null)
                        onLineNumDialog.dismiss();
                }
            }
        });
    }

    private void initPlayerBean() {
        // Expects a serializable PlayerBean under "member" in the launching intent. The pullUrl
        // and imRoomId set here are provisional: the join response in inRoomNotification
        // overwrites them with the server's values before the player and chat are created.
        playerBean = (PlayerBean) getIntent().getSerializableExtra("member");
        roomId = playerBean.getRoomId();
        imRoomId = String.valueOf(playerBean.getImRoomId());
        viewId.setText("ID:" + playerBean.getNumber());
        owNickName = playerBean.getOwNickName();
        viewName.setText(owNickName);
        pullUrl = playerBean.getPullUrl();
        FTLog.d(TAG, "用户端拉流地址>>>" + pullUrl);
        owAccount = playerBean.getOwAccount();
        playerImg.setVisibility(View.VISIBLE);
        owAvatar = playerBean.getOwAvatar();
        ImageLoader.setFastBlur(this, owAvatar, playerImg);
        ImageLoader.avatar(this, owAvatar, 100, 100, viewHead);
        // Kept as a string. getFollow and attentionOW parse it back with Integer.valueOf.
        owUserId = String.valueOf(playerBean.getOwUid());
        onlineUserCount = playerBean.getOnlineNum();
        viewNum.setText(onlineUserCount + "人");
        inRoomNotification();
    }

    private void setShareRoomListenr() {
        // Registered only after a successful join. A completed room share (share tag 2, routed
        // through onActivityResult) posts a share message into the chat and resets the tag to 0.
        ShareCallbackListener.getInstance().setOnShareRoomListener(new ShareCallbackListener.OnShareRoomListener() {
            @Override
            public void onShareSucceed() {
                FTLog.d(TAG, "分享回调>> onShareSucceed");
                sendShareMsg();
                App.getContext().setShareTag(0);
            }
        });
    }

    //音视频连麦
    private void initPullUtils() {
        // Runs only after the join, because it needs the server's pullUrl. owUserId is passed in
        // both identity slots of LinkMicUtils. Turning off both z-order flags keeps the video
        // surface beneath the chat, gift and animation overlays.
        PullUtils pullUtils = new PullUtils(this);
        pullUtils.initConfig(true);
        linkMicUtils = new LinkMicUtils(this, owUserId, owUserId, pullUrl, playerSurfacView);
        linkMicUtils.initLinkMicManager();
        playerSurfacView.setZOrderOnTop(false);
        playerSurfacView.setZOrderMediaOverlay(false);
        linkMicUtils.setAudienceListener(new AudienceListener() {
            @Override
            public void onApplyLinkMicCallback(boolean isSuccess) {
                // Success moves the state to 101, waiting for the anchor; failure resets it to 0.
                // Passing false keeps the apply dialog open so it can show the new state.
                LINK_MIC_STATUS = isSuccess ? 101 : 0;
                FTLog.d(TAG, "onApplyLinkMicCallback", "申请连麦状态回调>>" + LINK_MIC_STATUS);
                dismissLoading();
                changeLinkMicUI(false);
            }

            @Override
            public void onCancelApplyLinkMicCallback(boolean isSuccess) {
                // A failed cancel keeps the current state, while a successful one resets it to 0.
                // The dialog is closed in both cases.
                LINK_MIC_STATUS = isSuccess ? 0 : LINK_MIC_STATUS;
                FTLog.d(TAG, "onCancelApplyLinkMicCallback", "消申请连麦状态回调>>" + LINK_MIC_STATUS);
                dismissLoading();
                changeLinkMicUI(true);
            }

            @Override
            public void onAnchorAgreeLinkMicCallback(boolean isSuccess) {
                // Acceptance moves the state to 102 and rejection resets it to 0. A toast tells
                // the viewer which happened, then the dialog closes.
                LINK_MIC_STATUS = isSuccess ? 102 : 0;
                FTLog.d(TAG, "onAnchorAgreeLinkMicCallback", "主播同意连麦申请状态回调>>" + LINK_MIC_STATUS);
                showToast(isSuccess ? "主播已经同意与您连麦" : "主播拒绝与您连麦");
                dismissLoading();
                changeLinkMicUI(true);
            }

            @Override
            public void cutLinkMic() {
                // The link was cut: the state goes back to 0 and the button is refreshed, but the
                // apply dialog is left open.
                LINK_MIC_STATUS = 0;
                changeLinkMicUI(false);
            }

            @Override
            public void closeLinkMic(String userId) {
                FTLog.d(TAG, "closeLinkMic", "closeLinkMic>>" + userId);
                // The dialog is built through runOnUiThread because Android dialogs have to be
                // created on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCloseLinkMicDialog();
                    }
                });
            }

            @Override
            public void onWaitList() {
                FTLog.d(TAG, "onWaitList", "onWaitList>>");
            }

            @Override
            public void onLinkServerFailed() {
                FTLog.d(TAG, "onLinkServerFailed", "onLinkServerFailed>>");
            }

            @Override
            public void pullFailure(int errorCode) {
                FTLog.e(TAG, "pullFailure>>" + errorCode);
                // Reports the error code for this room and shows the matching toast. Setting
                // isPullSuccess false lets the next 20-second check offer the retry dialog.
                LiveRoportManager.getInstance().setAudienceErrorCode(errorCode,roomId);
                PullStreamToastManager.getInstance().showToast(errorCode);
                isPullSuccess = false;
            }

            @Override
            public void pullSuccess() {
                // The stats view is attached only once video is actually flowing, and the
                // blurred-avatar placeholder in playerImg is hidden.
                initPopView();
                FTLog.d(TAG, "pullSuccess>> " + (startTrystart));
                isPullSuccess = true;
                playerImg.setVisibility(View.GONE);
                // 0 表示当前没有待上报的起播计时
                if (startTrystart > 0) {
                    // Example: the object was built at t=1000 ms and the stream starts at t=3500
                    // ms, so 2500 ms is uploaded for this room and the timer is cleared so it is
                    // not reported twice.
                    UploadTryStartTimeManager.getInstance().uploadTryStartTime((System.currentTimeMillis() - startTrystart),roomId);
                    startTrystart = 0;
                }
            }
        });
    }

    private void showPullFailRetryDialog() {
        // Built once and kept in pullFailuredialog. The isShowing check stops the periodic handler
        // from stacking a second copy on top of an open one.
        if (pullFailuredialog == null) {
            pullFailuredialog = new ContentDialog(this);
            pullFailuredialog.setContent("连接失败,是否重试?");
            pullFailuredialog.setCancelContent("取消");
            pullFailuredialog.setAffirmContent("确定");
            pullFailuredialog.setOnTwoClickListener(new ContentDialog.OnTwoClickListener() {
                @Override
                public void onAffirm() {
                    // Starts a new measurement only if the previous one was already reported, so a
                    // retry is timed from the moment the user confirms.
                    if (startTrystart == 0) {
                        startTrystart = System.currentTimeMillis();
                    }
                    retry();

                }

                @Override
                public void onCancel() {
                    pullFailuredialog.dismiss();
                    // Declining the retry leaves the room: the server is notified, the chat is
                    // exited and the activity finishes.
                    quitRoom();
                }
            });
        }
        if (!pullFailuredialog.isShowing()) {
            pullFailuredialog.show();
        }
    }

    private void retry() {
        // Restarts playback through the shared LinkMicManager instance, not through linkMicUtils.
        LinkMicManager.getInstance().restart();
    }

    private void showCloseLinkMicDialog() {
        // A new dialog is created on every request. Confirming stops the link, resets the state to
        // 0 and refreshes the button; cancelling does nothing.
        ContentDialog dialog = new ContentDialog(this);
        dialog.setContent("是否要结束连麦");
        dialog.setCancelContent("取消");
        dialog.setAffirmContent("结束连麦");
        dialog.setOnTwoClickListener(new ContentDialog.OnTwoClickListener() {
            @Override
            public void onAffirm() {
                LinkMicManager.getInstance().stopLinkMic();
                LINK_MIC_STATUS = 0;
                dismissLoading();
                changeLinkMicUI(false);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void changeLinkMicUI(boolean isDismiss) {
        // Posted to the button's own queue so it runs on the UI thread even when called from
        // player callbacks. Any state other than 0, 101 or 102 leaves the background as it is.
        playerViewMic.post(new Runnable() {
            @Override
            public void run() {
                switch (LINK_MIC_STATUS) {
                    case 0:
                        playerViewMic.setBackgroundResource(R.drawable.radius_live_img);
                        break;
                    case 101:
                        playerViewMic.setBackgroundResource(R.mipmap.live_icon_message_selected);
                        break;
                    case 102:
                        playerViewMic.setBackgroundResource(R.mipmap.icon_link_bg);
                        break;
                }
            }
        });

        // applyDialog exists only after the mic button has been tapped at least once. It receives
        // the new state whether or not it is closed.
        if (applyDialog != null) {
            applyDialog.setStatus(LINK_MIC_STATUS);
            if (isDismiss) {
                applyDialog.dismiss();
            }
        }
    }

    private void initJPushListener() {
        // A kick-out delivered through push shows a toast and closes the activity.
        JPushListener.getInstance().setListener(new JPushListener.Listener() {
            @Override
            public void onStartLive(String json) {

            }

            @Override
            public void onKickOutListener() {
                FTLog.d(TAG, "您被踢出了直播间>>>");
                showToast("您被踢出了直播间");
                finish();
            }
        });
    }

    @Override
    public void onNetChange(int mobile) {
        super.onNetChange(mobile);
        // Stores the new network type before checking again, so judgeWorkNet sees the current
        // value.
        netMobile = mobile;
        judgeWorkNet();
    }

    private void initQmxgEvent() {
        // Wired at the end of a successful join, after roomKey has been read from the response.
        playerQmxg.setOnSendGiftListener(new QmxgView.OnSendGiftListener() {
            @Override
            public void onSendGift() {
                Https.getInstance().sendEventGift(owUserId, roomKey);
            }
        });
    }

    /**
     * Shared 500 ms debounce for opening profile dialogs from the anchor avatar, chat lines and
     * the member row. Starting at -1000 lets the first tap through, because elapsedRealtime is
     * never negative and the gap is therefore at least 1000 ms.
     */
    private long lastClickTime = -1000L;

    @Override
    public void onClick(View v) {
        // Dispatches every header and toolbar tap by view id. onLineNumDialog and
        // privateMsgDialogNew are null-checked because they are only built after the join or the
        // chat-room entry succeeds.
        switch (v.getId()) {
            case R.id.player_activity:
                // Opens the banner's web page only when a forward URL is present; an empty one
                // makes the tap do nothing.
                if (!TextUtils.isEmpty(playerBean.getPicForwardUrl())) {
                    ActivityLauncher.startWebActivity(this, "", playerBean.getPicForwardUrl());
                }

                break;
            case R.id.player_view_quit:
                quitRoom();
                break;
            case R.id.player_view_share://分享
                // Tag 2 marks a room share, so onActivityResult sends a completed share to the
                // room-share listener.
                App.getContext().setShareTag(2);
                showShareDialog();
                break;
            case R.id.player_view_mic://麦克风
                showLinkMicApplyDialog();
                break;
            case R.id.player_view_num://在线人数
                if (onLineNumDialog != null) {
                    onLineNumDialog.show();
                }
                break;
            case R.id.player_view_msg://私聊
                if (privateMsgDialogNew != null) {
                    privateMsgDialogNew.show(getSupportFragmentManager().beginTransaction(), "tag");
                }
                break;
            case R.id.player_view_red://红包
                showSendRedBagDialog();
                break;
            case R.id.player_view_attention://关注
                // Ignores taps while a follow request is pending; attentionOW's callbacks clear
                // the flag again.
                if (!following) {
                    following = true;
                    attentionOW();
                }
                break;
            case R.id.red_bag_layout:
                showRedbagShare();
                break;
            case R.id.player_view_head: {
                // Tapping the anchor avatar builds the profile from the anchor fields, subject to
                // the shared 500 ms debounce.
                long currentTime = SystemClock.elapsedRealtime();
                if ((currentTime - lastClickTime) >= 500L) {
                    lastClickTime = currentTime;
                    MemberBean bean = new MemberBean();
                    bean.setNickName(owNickName);
                    bean.setAccount(owAccount);
                    bean.setAvatar(owAvatar);
                    bean.setUid(owUserId);
                    showUserDialog(bean);
                }

                break;
            }
            case R.id.player_view_gift:
                // Disabled for 1 s after a tap so a double tap cannot open two gift dialogs. Each
                // tap builds a new GiftDialog and keeps it in giftDialog, so sendGift can update
                // its diamond balance.
                viewGift.setClickable(false);
                if (!PlayerActivity.this.isFinishing()) {
                    giftDialog = new GiftDialog(PlayerActivity.this);
                    giftDialog.setOnGiftSelectListener(new GiftDialog.OnGiftSelectListener() {
                        @Override
                        public void onGift(GiftBean bean, int count) {
                            sendGift(bean, count);
                        }
                    });
                    giftDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewGift.setClickable(true);
                        }
                    }, 1000);
                }

                break;
            case R.id.player_view_chat:
                mChatUtils.showChatDialog();
                break;
            case R.id.player_ll_money:
                // Opens the contribution ranking for this anchor, with type 0 and the anchor id
                // passed as arguments.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                RankFragmentDialog rankFragmentDialog = new RankFragmentDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("anchorUserId",owUserId);
                rankFragmentDialog.setArguments(bundle);
                rankFragmentDialog.show(fragmentTransaction, "rank");
                break;


        }
    }

    private void showLinkMicApplyDialog() {
        // Built fresh on each tap and seeded with the current state. Its three actions map to
        // applying, cancelling an application and disconnecting an active link.
        applyDialog = new LinkMicApplyDialog(this);
        applyDialog.setStatus(LINK_MIC_STATUS);
        applyDialog.setOnApplyClickListener(new LinkMicApplyDialog.OnApplyClickListener() {
            @Override
            public void onApplyLinkMic() {
                applyLinkMic();
            }

            @Override
            public void onCancelLinkMic() {
                linkMicUtils.audienceCancelLinkMic();
            }

            @Override
            public void onDisconnectLinkMic() {
                linkMicUtils.audienceCutLinkMic();
            }

        });
        applyDialog.show();
    }

    private void applyLinkMic() {
        // The server is told first. Only if it accepts does the stream layer send the request, and
        // the loading indicator then closes in the AudienceListener callback; onError closes it
        // here instead.
        showLoading("申请连麦");
        Https.getInstance().applyLinkMic(roomId, String.valueOf(UserData.getUid()), new HttpsCallback.OnResponseErrorCallback() {
            @Override
            public void onSucceed(Object entity) {
                linkMicUtils.sendLinkMic();
            }

            @Override
            public void onError(String error) {
                FTLog.e(TAG, "申请连麦 >>onError ");

                showToast(error);
                dismissLoading();

            }

            @Override
            public void onFinish() {

            }

        });


    }

    private void showRedbagShare() {
        // Asks the viewer to share before the packet can be claimed. Confirming sets share tag 1
        // and starts the red-packet share.
        ContentDialog dialog = new ContentDialog(this);
        dialog.setCancelContent("给钱也不要");
        dialog.setAffirmContent("马上分享");
        dialog.setContent("距离包到手还差一步分享哦！大量钻石等你来抢！！");
        dialog.setOnTwoClickListener(new ContentDialog.OnTwoClickListener() {
            @Override
            public void onAffirm() {
                App.getContext().setShareTag(1);
                shareRedbag();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void shareRedbag() {
        FTLog.e(TAG, "shareRedbag", "分享红包 >> shareRedbag ");
        // Parks the packet and the callback in ShareCallbackListener. After a completed share,
        // onActivityResult (tag 1) calls callback(), which reaches shareRedWarsCallback and claims
        // the bonus.
        ShareCallbackListener.getInstance().setRedWarsBean(redBagBean);
        ShareCallbackListener.getInstance().setOnListener(shareRedWarsCallback);
        shareRedBaoDialog();
    }

    /**
     * Runs after a completed red-packet share: it claims the packet passed back by
     * ShareCallbackListener and resets the share tag to 0.
     */
    ShareCallbackListener.Listener shareRedWarsCallback = new ShareCallbackListener.Listener() {
        @Override
        public void onCallback(RedBagBean redWarsBean) {
            getBonus(redWarsBean);
            App.getContext().setShareTag(0);
        }
    };

    private void getBonus(RedBagBean redBagBean) {
        // Claims only when a type-2 packet is stored in the field, but uses the id of the packet
        // passed in. On success a dialog shows the amount won; on error the server message is
        // shown in a dialog.
        if (this.redBagBean != null) {
            Https.getInstance().getBonus(redBagBean.getRedEnvelopeId(), imRoomId, new HttpsCallback.OnResponseErrorCallback<Long>() {
                @Override
                public void onSucceed(Long price) {
                    FTLog.i(TAG, "shareRedbag", "抢红包 >> getBonus>>price>>" + price);
                    RedWarsResultDialog dialog = new RedWarsResultDialog(PlayerActivity.this);
                    dialog.setCount(price);
                    dialog.show();
                }

                @Override
                public void onError(String error) {
                    FTLog.e(TAG, "shareRedbag", "抢红包 >> getBonus>>onError>>" + error);
                    showDialog(error);
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    private void showSendRedBagDialog() {
        FTLog.i(TAG, "showSendRedBagDialog", "发红包弹窗 >> getBonus>>onError>>");
        // imRoomId has to be numeric here, because it is parsed with Long.valueOf for the send
        // dialog.
        SendRedBagDialog dialog = new SendRedBagDialog(this, mChatUtils, Long.valueOf(imRoomId));
        dialog.show();
    }

    private void initGiftAnimUtils() {
        // Every finger-down on the video area adds a floating heart locally and tries to send a
        // like. Returning false leaves the touch for other handlers.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    playerPeriscope.addHeart();
                    sendLikeMsg();
                }
                return false;
            }
        });
        mGiftAnimUtils = new GiftAnimUtils(this);
        mGiftAnimUtils.setBigGiftView(playerGiftBig);
        mGiftAnimUtils.setSmallGiftView(giftSmall);
        mGiftAnimUtils.setGiftTitleView(playerGiftTitle);
        mBulletAnimation = new BulletAnimation(viewBulletLayout, this);
        redPacketAnimation = new RedPacketAnimation(this, playerRedPacket);
        // Tapping a site-wide banner jumps to another room. The player is paused and released, the
        // banner's JSON is parsed into a PlayerBean and passed to OverActivity, and this activity
        // finishes. onResume clears isFullClick again.
        playerFullTitleView.setOnClickTitleListener(new FullTitleView.OnClickTitleListener() {
            @Override
            public void onClick(FullTitleBean bean) {
                isFullClick = true;//设置全频道消息跳转标记位已点击
                linkMicUtils.pause();
                linkMicUtils.release();
                PlayerBean fullBean = JSON.parseObject(bean.getBean(), PlayerBean.class);
                IntentManager.startActivity(PlayerActivity.this, OverActivity.class, fullBean);
                finish();
            }
        });
    }

    private void sendLikeMsg() {
        // At most one like per second, and none before the chat helper exists. Example: with
        // writeTime at 5000, a tap at 5600 is dropped and a tap at 6200 is sent.
        long currentTime = System.currentTimeMillis();
        if (currentTime - writeTime > 1000 && mChatUtils != null) {
            mChatUtils.sendLikeMsg();
            writeTime = currentTime;
        }
    }

    /**
     * For chat lines without a numeric uid, looks up the uid from the IM account asynchronously,
     * then opens the profile with the line's name and account and the uid found.
     */
    private void showUserDialog(ChatBean bean) {
        UserUtils.getAccountUid(bean.getAccount(), new UserUtils.OnGetUidCallback() {
            @Override
            public void onUid(String uid) {
                FTLog.i(TAG, "showUserDialog", "获取用户信息 >> uid >>" + uid);
                MemberBean memberBean = new MemberBean();
                memberBean.setNickName(bean.getName());
                memberBean.setAccount(bean.getAccount());
                memberBean.setUid(uid);
                showUserDialog(memberBean);
            }
        });
    }

    private void initMsgRv() {
        mChatMsgAdapter = new ChatMsgAdapter(this);
        viewMsgRv.setAdapter(mChatMsgAdapter);
        mChatMsgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.chat_content:
                        long currentTime = SystemClock.elapsedRealtime();
                        if ((currentTime - lastClickTime) >= 500L) {
                            lastClickTime = currentTime;
                            ChatBean bean = mChatMsgAdapter.getItem(position);
                            FTLog.i(TAG, "showUserDialog", "获取用户信息 >> uid >>");
                            // Type 100 is the room notice added at join and opens nothing. A uid
                            // of 0 triggers the account lookup; any other uid is used directly.
                            if (bean != null && 100 != bean.getMsgType()) {
                                if (bean.getUid() == 0) {
                                    showUserDialog(bean);
                                } else {
                                    MemberBean memberBean = new MemberBean();
                                    memberBean.setNickName(bean.getName());
                                    memberBean.setAccount(bean.getAccount());
                                    memberBean.setUid(String.valueOf(bean.getUid()));
                                    showUserDialog(memberBean);
                                }
                            }

                        }

                        break;
                }
            }
        });
        mChatMsgAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.chat_content:
                        ChatBean bean = mChatMsgAdapter.getItem(position);
                        FTLog.e(TAG, "setOnItemChildLongClickListener>>" + bean.toString());
                        // A long press passes the sender name to mChatUtils.callUser, as the
                        // profile dialog's call action does. The notice (100) and types 106 to 110
                        // are excluded. Returning false leaves the long press unconsumed.
                        if (bean != null && 100 != bean.getMsgType() && 106 != bean.getMsgType()
                                && 107 != bean.getMsgType() && 108 != bean.getMsgType()
                                && 109 != bean.getMsgType() && 110 != bean.getMsgType()) {
                            mChatUtils.callUser(bean.getName());
                        }
                        break;
                }

                return false;
            }
        });

        viewMsgRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // While idle, rollMsgRv may jump to the newest message again.
                    case RecyclerView.SCROLL_STATE_IDLE://静止时允许自动滚动到最新消息
                        rvTouchState = true;
                        break;
                    default://滚动中暂停自动滚动
                        rvTouchState = false;
                        break;
                }
            }
        });

    }

    /**
     * Scrolls to the newest line only while the list is idle and not empty. Every path that adds a
     * chat line calls this after addData.
     */
    public void rollMsgRv() {
        if (rvTouchState) {
            if (mChatMsgAdapter.getItemCount() > 0) {
                viewMsgRv.smoothScrollToPosition(mChatMsgAdapter.getItemCount() - 1);
            }
        }
    }

    private void inRoomNotification() {
        // The server join drives the rest of the room setup. Nothing that needs the stream URL or
        // the IM room id is created until this succeeds; an error shows a toast and leaves the
        // room.
        Https.getInstance().joinRoom(roomId, new HttpsCallback.OnResponseErrorCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                FTLog.e(TAG, "roomjoin onSucceed >> " + entity);
                JSONObject jsonObj = JSON.parseObject(entity);
                String errorCode = jsonObj.getString("code");
                // A body code of "400" means the join was refused: the server's message is shown
                // and the room is left. Otherwise the data object supplies the count, stream URL,
                // IM room id, avatars and room extras.
                if ("400".equals(errorCode)) {
                    showToast(jsonObj.getString("message"));
                    quitRoom();
                } else {
                    JSONObject object = jsonObj.getJSONObject("data");
                    onlineUserCount = object.getLongValue("userCount");
                    viewNum.setText(onlineUserCount + "人");
                    JSONObject roomObj = object.getJSONObject("room");
                    // These overwrite the values from the intent, so the player and the chat
                    // helper created below use the server's stream URL and IM room id.
                    pullUrl = roomObj.getString("rtmpPullUrl");
                    imRoomId = roomObj.getString("imRoomId");
                    String icons = object.getString("icons");
                    List<OnlineUserBean> iconList = new ArrayList<>();
                    if (!TextUtils.isEmpty(icons)) {
                        iconList = JSON.parseArray(icons, OnlineUserBean.class);
                    } else {
                        OnlineUserBean bean = new OnlineUserBean();
                        bean.setUserid(UserData.getUid() + "");
                        bean.setUrl(UserData.getAvatar());
                        bean.setLevel(UserData.getLevel());
                        bean.setNickName(UserData.getNickName());
                        bean.setAccId(UserData.getImAccount());
                        iconList.add(bean);
                    }
                    initOnlineUserIcon(iconList);
                    // Order matters: these create linkMicUtils, mChatUtils and mInRoomAnim, and
                    // the lines below use mChatUtils and mInRoomAnim.
                    initPullUtils();
                    initChatUtils();
                    setShareRoomListenr();

                    ChatBean bean = new ChatBean();
                    // The room notice is added as type 100 with level "0". Click and long-press
                    // handlers skip this type.
                    bean.setMsgType(100);
                    bean.setContent(object.getString("liveNotice"));
                    bean.setLevel("0");
                    mChatMsgAdapter.addData(bean);
                    if (rvTouchState) {
                        viewMsgRv.smoothScrollToPosition(mChatMsgAdapter.getItemCount() - 1);
                    }
                    // Starts viewMoney from the anchor's ticket total; each gift received later
                    // adds price × count to this number.
                    if (object.getBigDecimal("userEarningTicketAmount") != null) {
                        viewMoney.setText(String.valueOf(object.getBigDecimal("userEarningTicketAmount").longValue()));
                    }
                    if (object.getBigDecimal("diamondAmountSum") == null) {
                        // A missing diamond sum is passed to memberUpdate as 0.
                        mChatUtils.memberUpdate(0);
                    } else {
                        FTLog.e(TAG, "diamondAmountSum = " + object.getBigDecimal("diamondAmountSum").intValue());
                        mChatUtils.memberUpdate(object.getBigDecimal("diamondAmountSum").intValue());
                    }
                    if (!TextUtils.isEmpty(object.getString("roomKey"))) {
                        roomKey = object.getString("roomKey");
                    }
                    if (object.containsKey("redEnvelope")) {
                        // A packet already running at join time is handled by bonusPackageData,
                        // which shows it as a claimable type-2 packet.
                        bonusPackageData(object);
                    }
                    if (object.containsKey("userCount")) {
                        onlineUserCount = object.getLongValue("userCount");
                        viewNum.setText(onlineUserCount + "人");
                    }
                    // Plays this viewer's own entrance here, because onChatRoomMemberIn skips the
                    // viewer's own account.
                    mInRoomAnim.inRoom(UserData.getLevel(), UserData.getNickName());
                    mChatMsgAdapter.inRoom(UserData.getLevel(), UserData.getNickName());
                    rollMsgRv();
                    initQmxgEvent();
                }
            }

            @Override
            public void onError(String error) {
                showToast("room join error");
                quitRoom();
            }

            @Override
            public void onFinish() {

            }
        });


    }

    /**
     * Rebuilds the avatar row (MemberBean) and the online list (OnLineNumBean) from the same
     * server entries. Empty or null input only clears the row: onLineUserList keeps its previous
     * entries and the list dialog is not rebuilt.
     */
    private void initOnlineUserIcon(List<OnlineUserBean> iconList) {
        if (iconList == null || iconList.size() == 0) {
            initMemberAdapter(null);
            return;
        }
        onLineUserList.clear();
        ArrayList<MemberBean> arrayList = new ArrayList<>();
        for (int i = 0; i < iconList.size(); i++) {
            OnlineUserBean info = iconList.get(i);
            MemberBean bean = new MemberBean();
            bean.setAvatar(info.getUrl());
            bean.setUid(info.getUserid());
            arrayList.add(bean);
            OnLineNumBean onLineNumBean = new OnLineNumBean();
            onLineNumBean.setAccid(info.getAccId());
            onLineNumBean.setIcon(info.getUrl());
            onLineNumBean.setNick_name(info.getNickName());
            onLineNumBean.setLevel(info.getLevel());
            onLineNumBean.setUid(info.getUserid());
            onLineUserList.add(onLineNumBean);
        }
        initOnLineDialog();
        initMemberAdapter(arrayList);
    }

    private void bonusPackageData(JSONObject object){
        FTLog.e(TAG, "bonusPackageData", "新加入直播间的红包数据 >> " + object.toJSONString());
        // Only packets with a non-empty id are shown, and always as type 2, so they are stored and
        // can be claimed.
        RedBagBean redBagBean = JSON.parseObject(object.getString("redEnvelope"), RedBagBean.class);
        if (!TextUtils.isEmpty(redBagBean.getRedEnvelopeId())) {
            showRedPacket(2, redBagBean);

        }
    }


    /**
     * Status 0 ends the session, 1 means the anchor is back, 2 means the anchor has stepped away;
     * other values do nothing.
     */
    private void changeLiveStatus(int status) {
        switch (status) {
            case 0://结束---关播
                // The isFinishing guard keeps a second end signal from opening the end screen
                // twice. The end screen receives the anchor's avatar, viewer count, name, account
                // and id, and the transition animation is suppressed.
                if (!isFinishing()) {
                    mChatUtils.exitChatRoom();
                    ActivityLauncher.startPlayerFinishActivity(this, owAvatar, onlineUserCount, owNickName, owAccount, owUserId);
                    finish();
                    overridePendingTransition(0, 0);
                }
                break;
            case 1://进入---恢复
                playerViewAfk.setVisibility(View.GONE);
                // When the anchor returns, the follow state is checked again so the follow button
                // stays accurate.
                getFollow(Integer.valueOf(owUserId));
                break;
            case 2://离开---暂停
                playerViewAfk.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initMemberAdapter(ArrayList<MemberBean> arrayList) {
        // Empty input with an existing adapter just clears it. With no adapter yet, it falls
        // through and installs an empty one. Non-empty input always replaces the adapter with a
        // new one.
        if ((arrayList == null || arrayList.size() == 0) && mMemberAdapter != null) {
            mMemberAdapter.getData().clear();
            mMemberAdapter.notifyDataSetChanged();
            return;
        }

        mMemberAdapter = new MemberAdapter(this);
        mMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same shared 500 ms debounce as the avatar and chat-line taps.
                long currentTime = SystemClock.elapsedRealtime();
                if ((currentTime - lastClickTime) >= 500L) {
                    lastClickTime = currentTime;
                    MemberBean bean = mMemberAdapter.getItem(position);

                    if (null != bean) {
                        showUserDialog(bean);
                    }
                }
            }
        });
        if (arrayList != null) {
            mMemberAdapter.addData(arrayList);
        }
        viewRv.setAdapter(mMemberAdapter);
    }

    private void initChatUtils() {
        // Runs after the join so imRoomId is the server's value. It enters the chat room, sets the
        // anchor and room ids, and requests the member list; every chat-room event reaches this
        // activity through the listeners registered below.
        mInRoomAnim = new InRoomAnim(this, inRoomLayout);
        mChatUtils = new ChatUtils(this);
        mChatUtils.enterChat(imRoomId);
        mChatUtils.setToUserId(owUserId);
        mChatUtils.setRoomId(roomId);
        mChatUtils.getChatRoomMember();
        mChatUtils.setOnMsgDialogShowListener(new ChatDialog.OnIsShowListener() {
            @Override
            public void isShowCallback(boolean isShow) {
                System.out.println("输入框显示：" + isShow);
                rollMsgRv();
                // While the chat input is open, the header is hidden and the list rolls to the
                // newest line.
                playerHead.setVisibility(isShow ? View.GONE : View.VISIBLE);
            }
        });
        mChatUtils.setOnChatUnifyListener(new ChatUtils.OnChatUnifyListener() {
            @Override
            public void onEnterChatSuccess(EnterChatRoomResultData params) {

                // The anchor account is replaced with the chat room's creator. The private-message
                // dialog is built only if the activity is still alive, seeded with the anchor's
                // avatar, name and account and marked as a viewer (isAnchor false).
                roomInfo = params.getRoomInfo();
                owAccount = roomInfo.getCreator();
                if (!ActivityUtil.checkActivityIsDetroy(PlayerActivity.this)) {
                    privateMsgDialogNew = new PrivateMsgDialogNew();
                    Bundle bundle = new Bundle();
                    bundle.putString("avatar", owAvatar);
                    bundle.putString("anchorName", owNickName);
                    bundle.putBoolean("isAnchor", false);
                    bundle.putString("account", owAccount);
                    privateMsgDialogNew.setArguments(bundle);

                    Map<String, Object> map = roomInfo.getExtension();
                    if (map != null) {
                        System.out.println("接收数据：" + map.toString());
                        if (map.containsKey("user_list")) {
                            String json = "" + map.get("user_list");
                            JSON.parseObject(json);
                        }
                    }
                }
            }

            @Override
            public void onSendGiftSuccess(GiftBean giftBean) {

            }

            @Override
            public void onSendTextSuccess(ChatRoomMessage message) {
                // Shows this viewer's own sent text. The uid and level come from local user data,
                // because the sender is this viewer.
                updateRv(message);
            }

            @Override
            public void onChatRoomMember(List<ChatRoomMember> list) {

            }

            @Override
            public void onTextMsg(ChatRoomMessage message, NimUserInfo userInfo) {
                updateRv(message, userInfo);
            }

            @Override
            public void onNotification(ChatRoomMessage message) {

            }

            @Override
            public void onReceivingGift(ChatRoomMessage message, NimUserInfo userInfo) {
                if (!ActivityUtil.checkActivityIsDetroy(PlayerActivity.this)) {
                    // Plays the gift animation right away, then fetches the sender's profile to
                    // add the chat line and the total.
                    mGiftAnimUtils.receiveGift(message);
                    receivingGift(message);

                }
            }

            @Override
            public void onReceivingGift(ChatRoomMessage message, UserNimBean bean) {
                if (!ActivityUtil.checkActivityIsDetroy(PlayerActivity.this)) {
                    // Gifts sent by this viewer are not animated here, because sendGift already
                    // played them locally. The chat line and the viewMoney total are still
                    // updated.
                    if (bean.getUser_id() != UserData.getUid())
                        mGiftAnimUtils.receiveGift(message);

                    receivingGift(message, bean);
                }
            }

            @Override
            public void onChatRoomMemberIn(ChatRoomMessage message) {

                // Entrance effects skip this viewer and the anchor. When the sender extension has
                // the expected structure, the resolved data enriches the animation and the chat
                // line. The count goes up by one locally, for example from 120 to 121, until the
                // next server push replaces it.
                if (!(message.getFromAccount().equals(UserData.getImAccount()) || (message.getFromAccount().equals(owAccount)))) {
                    ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
                    Map<String, Object> map = extension.getSenderExtension();
                    if (map != null && ChatUtils.isStructure(map)) {
                        mInRoomAnim.inRoom(message, ChatUtils.resolveRemoteExtension(map));
                        mChatMsgAdapter.inRoom(message, ChatUtils.resolveRemoteExtension(map));
                    } else {
                        mInRoomAnim.inRoom(message);
                        mChatMsgAdapter.inRoom(message);
                    }

                    uploadOnlineUserCount(onlineUserCount + 1);
                    rollMsgRv();
                }
            }

            @Override
            public void onChatRoomMemberExit(ChatRoomMessage message) {
                FTLog.d(TAG, "onChatRoomMemberExit", "成员退出>>" + message.getFromAccount() + ":>>owAccount" + owAccount);
                // The anchor leaving may be temporary, so their online state is checked again
                // after 5000 ms through owOnlineStatus.
                if (message.getFromAccount().equals(owAccount)) {
                    System.out.println("延时3秒确定主播是否真的退出了直播间");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            owOnlineStatus();
                        }
                    }, 5000);
                }
            }

            @Override
            public void onChatRoomInfoUpdated(int status) {
                System.out.println("聊天室状态变更:" + status);
            }

            @Override
            public void onChatRoomQueueChange() {
                System.out.println("队列消息发生改变");
            }

            @Override
            public void onChatRoomMyRoomRoleUpdated(String key, Map<String, Object> map) {

            }

            @Override
            public void onMemberUpdate(String user_json) {
                FTLog.d(TAG, "onMemberUpdate", ">>onMemberUpdate" + user_json + ">>" + Thread.currentThread().getName());
                JSONObject user_list_json = JSON.parseObject(user_json);
                user_list_json.getJSONArray("list");
            }

            @Override
            public void onSendBulletScreen(BulletBean bean) {
                FTLog.d(TAG, "发送弹幕消息：" + bean.getContent());
            }

            @Override
            public void onBulletScreenMsg(BulletAttachment bean) {
                FTLog.d(TAG, "收到弹幕消息：" + bean.getMsgBean().getContent());
                mBulletAnimation.addBulletMessage(bean.getMsgBean());
            }

            @Override
            public void onChatRoomMemberKicked(ChatRoomNotificationAttachment attachment) {
                FTLog.d(TAG, "成员被踢出房间>>");
                // Created on first use. The first kicked target is removed and the updated set, as
                // a string, is pushed as the chat room status.
                if (mImUserInfos == null) {
                    mImUserInfos = new IMUserInfos();
                }
                rollMsgRv();
                mImUserInfos.removeUser(attachment.getTargets().get(0));
                mChatUtils.setChatRoomStatus(mImUserInfos.toString());
            }

            @Override
            public void onInRoomError(int code) {
                // Code 13003 is treated as being kicked out: a toast is shown and the activity
                // closes.
                if (code == 13003) {
                    showToast("您已被踢出直播间");
                    finish();
                }
            }

            @Override
            public void onAttentionMsg(AttentionAttachment attachment) {
                AtionBean bean = attachment.getMsgBean();
                mChatMsgAdapter.addAttentionDate(bean);
            }

            @Override
            public void onShareMsg(ShareAttachment attachment) {
                ShareBean bean = attachment.getMsgBean();
                FTLog.d(TAG, "onShareMsg call >>分享了直播间");
                mChatMsgAdapter.addShareDate(bean);
            }

            @Override
            public void onRedBagMsg(int type, RedBagBean redBagBean) {
                showRedPacket(type, redBagBean);
            }

            @Override
            public void onChatRoomMemberListener(int type, ChatRoomNotificationAttachment attachment) {
                if (type == 0/*禁言*/) {
                    // Only the first target is compared with this viewer's IM account. Mute (type
                    // 0) and admin (type 2) events show a toast to that viewer; other types are
                    // ignored.
                    if (UserData.getImAccount().equals(attachment.getTargets().get(0)))
                        showToast("您已被禁言");
                }
                if (type == 2/*设置管理员*/) {
                    if (UserData.getImAccount().equals(attachment.getTargets().get(0)))
                        showToast("您已被设为管理员");
                }
            }

            @Override
            public void onLikeMsg() {
                playerPeriscope.addHeart();
            }

            @Override
            public void onDeleteRedbag(RedBagBean bagBean) {
                FTLog.d(TAG, "onDeleteRedbag", "onDeleteRedbag>>");
                // With no stored packet there is nothing to hide. A delete for a different id
                // leaves the badge as it is.
                if (redBagBean == null) {
                    return;
                }
                if (bagBean.getRedEnvelopeId().equals(redBagBean.getRedEnvelopeId())) {
                    redBagLayout.setVisibility(View.INVISIBLE);
                    changeClickState(redBagLayout);

                }
            }

            @Override
            public void onReceiveTextMessage(ChatRoomMessage message, UserNimBean nimBean) {
                FTLog.d(TAG, "onReceiveTextMessage 收到带扩展字段的文本消息 >>" + nimBean.getNick_name());
                updateRv(message, nimBean);
            }

            @Override
            public void onEventNotice(WalkOfFameNotificationBean bean) {
                FTLog.d(TAG, "onEventNotice", "收到活动通知>>" + bean);
                if (bean != null) {
                    // Saves the event JSON through SPUtils (store "event", key "json") before
                    // starting the event view with the end value from the notice.
                    SPUtils.with("event").putString("json", bean.getBean());
                    playerQmxg.startEvent(bean.getEnd());
                }
            }

            @Override
            public void onWalkOfFameMsg(WalkOfFameMsgBean bean) {
                FTLog.d(TAG, "onWalkOfFameMsg", "收到活动礼物>>" + bean);
                if (bean != null) {
                    // Event gifts save the same event JSON, play their animation and add a
                    // type-104 chat line with the gift name from mChatUtils.
                    SPUtils.with("event").putString("json", bean.getBean());
                    mGiftAnimUtils.receiveEventMsg(bean);
                    String giftName = mChatUtils.getGiftData(bean);
                    ChatBean chatBean = new ChatBean();
                    chatBean.setAccount(bean.getAccid());
                    chatBean.setMsgType(104);
                    chatBean.setName(bean.getNick_name());
                    chatBean.setUid(bean.getUid());
                    chatBean.setLevel(String.valueOf(bean.getLevel()));
                    chatBean.setContent(giftName);
                    mChatMsgAdapter.addData(chatBean);
                    rollMsgRv();
                }

            }

            @Override
            public void onFullTitleMessage(FullTitleBean bean) {
                playerFullTitleView.initMessage(bean);
            }

            @Override
            public void onOnlineUserMsg(OnLineUserBeans bean) {
                if (bean != null) {
                    uploadOnlineUserCount(Long.parseLong(bean.getUserCount()));
                    if (bean.getData() == null || bean.getData().size() == 0) {
                        initMemberAdapter(null);
                        return;
                    }
                    initOnlineUserIcon(bean.getData());
                }
            }
        });

        // Any kick-out event closes the activity, and showKickTip limits the toast to one.
        mChatUtils.setKickOutObserver(new Observer<ChatRoomKickOutEvent>() {
            @Override
            public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
                if (!showKickTip) {
                    showToast("您已被踢出房间");
                    showKickTip = true;
                }

                finish();
            }
        });
    }

    /**
     * Type 1 announces a packet with a title animation showing the sender's nickname. Type 2
     * stores it as the claimable packet and opens the grab dialog. Both show the small packet
     * stack; any other type does nothing.
     */
    private void showRedPacket(int type, RedBagBean redBagBean) {
        FTLog.d(TAG, "showRedPacket", ">>" + type);
        if (type == 1) {
            redPacketAnimation.showRedPacketTitle(redBagBean.getNickName());
            showRedpacketSmall(redBagBean.getBonusNum());
        }
        if (type == 2) {
            this.redBagBean = redBagBean;
            showRedBagDialog(redBagBean);
            showRedpacketSmall(redBagBean.getBonusNum());
        }
    }

    /**
     * Shows up to two extra packet icons by bonus count. Counts below 2 show none, 2 shows one,
     * and 3 or more show both; for example 5 shows both.
     */
    private void showRedpacketSmall(int count) {
        FTLog.d(TAG, "showRedpacketSmall", ">>" + count);
        if (count == 2) {
            redPacket2.setVisibility(View.VISIBLE);
            redPacket3.setVisibility(View.INVISIBLE);
        } else if (count == 3) {
            redPacket2.setVisibility(View.VISIBLE);
            redPacket3.setVisibility(View.VISIBLE);
        } else {
            if (count < 2) {
                redPacket2.setVisibility(View.INVISIBLE);
                redPacket3.setVisibility(View.INVISIBLE);
            }
            if (count > 3) {
                redPacket2.setVisibility(View.VISIBLE);
                redPacket3.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Shows the same mute and admin toasts as onChatRoomMemberListener, based on the first target
     * of the attachment.
     */
    private void userOperate(int type, ChatRoomNotificationAttachment attachment) {
        FTLog.d(TAG, "userOperate", "type >>" + type);
        ChatBean bean = new ChatBean();
        if (type == 0/*禁言*/) {
            if (UserData.getImAccount().equals(attachment.getTargets().get(0)))
                showToast("您已被禁言");
        }
        if (type == 2/*设置管理员*/) {
            if (UserData.getImAccount().equals(attachment.getTargets().get(0)))
                showToast("您已被设为管理员");
        }
    }

    //显示红包
    private void showRedBagDialog(RedBagBean bean) {
        // Puts the sender's avatar on the corner badge and starts its countdown from expireTime.
        // The badge appears when the dialog's animation ends, and tapping the dialog starts the
        // red-packet share (tag 1).
        FTLog.d(TAG, "showRedBagDialog", "红包弹窗");
        if (!PlayerActivity.this.isFinishing()) {
            ImageLoader.avatar(this, bean.getIcon(), redBagAvatar);
            showCountDownTimer(bean.getExpireTime());
            RedWarsDialog dialog = new RedWarsDialog(this);
            dialog.setRedBagBean(bean);
            dialog.setOnAnimationEndListener(new RedWarsDialog.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    redBagLayout.setVisibility(View.VISIBLE);
                    changeClickState(redBagLayout);
                }
            });
            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    App.getContext().setShareTag(1);
                    shareRedbag();
                }
            });
            dialog.show();
        }

    }

    //发送礼物
    private void sendGift(final GiftBean bean, final int giftCount) {
        // The server charges the gift for this anchor and room. On success, the diamond balance is
        // updated in the dialog and in UserData, a level-up is checked, and this viewer's own gift
        // animation plays from local user data.
        FTLog.d(TAG, "发送礼物>>" + owUserId + ">>" + bean.getId() + ">>" + giftCount);
        Https.getInstance().sendGift(owUserId, bean, giftCount, 0, roomId, new HttpsCallback.OnResponseCallback<SendGiftCallback>() {
            @Override
            public void onSucceed(SendGiftCallback entity) {
                if (giftDialog != null) {
                    giftDialog.setDiamond(entity.getDiamond());
                }
                UserData.setDiamond(entity.getDiamond());
                upgrade(entity.getLevel());
                try {
                    GiftMsgBean giftMsgBean = new GiftMsgBean();
                    giftMsgBean.setAccid(UserData.getImAccount());
                    giftMsgBean.setHead_icon(UserData.getAvatar());
                    giftMsgBean.setGift_id(bean.getId());
                    giftMsgBean.setNick_name(UserData.getNickName());
                    giftMsgBean.setLevel(UserData.getLevel());
                    giftMsgBean.setPrice(Integer.parseInt(bean.getPrice()));
                    giftMsgBean.setUid(UserData.getUid());
                    giftMsgBean.setGift_count(giftCount);
                    mGiftAnimUtils.showGift(giftMsgBean);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void upgrade(int newLevel) {
        // Any difference in level shows the dialog. Example: stored level 5, response level 6; the
        // dialog shows level 6, the stored level becomes 6 and the IM profile is uploaded again.
        if (UserData.getLevel() != newLevel) {
            showDialog("恭喜您升级O(∩_∩)O~\n当前等级：" + newLevel + "级");
            UserData.setLevel(newLevel);
            IMUtils.uploadUserInfo();
        }
    }

    /**
     * Parses a JSON array of account strings and asks ChatUtils for their profiles. Each profile
     * becomes a MemberBean, with the uid taken from the profile extension.
     */
    private void fetchUserInfo(String arr) {
        FTLog.d(TAG, "用户列表:" + arr);
        final JSONArray user_list = JSON.parseArray(arr);
        ArrayList<String> account_list = new ArrayList<>();
        for (int i = 0; i < user_list.size(); i++) {
            account_list.add(user_list.getString(i));
        }
        ChatUtils.fetchUserInfo(account_list, new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> userInfos) {
                ArrayList<MemberBean> arrayList = new ArrayList<>();
                FTLog.e(TAG, "onSuccess userInfos ==", "" + userInfos.size());
                for (int i = 0; i < userInfos.size(); i++) {
                    MemberBean bean = new MemberBean();
                    NimUserInfo userInfo = userInfos.get(i);
                    bean.setAccount(userInfo.getAccount());
                    bean.setAvatar(userInfo.getAvatar());
                    bean.setNickName(userInfo.getName());
                    bean.setUid(UserUtils.getUid(userInfo.getExtension()));
                    arrayList.add(bean);
                }
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    private void showCountDownTimer(long time) {

        // A previous countdown is cancelled first, so only one timer writes to redBagTime.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        System.out.println("倒计时：" + time);
        // time is in seconds: 30 becomes 30000 ms, ticking every 1000 ms with the remaining
        // seconds formatted by TimeUtils. When it reaches zero, the badge is hidden.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long l) {
                redBagTime.setText(TimeUtils.timeStampTime(l / 1000));
            }

            @Override
            public void onFinish() {
                redBagLayout.setVisibility(View.INVISIBLE);
                changeClickState(redBagLayout);
            }
        };
        countDownTimer.start();
    }


    private void owOnlineStatus() {
        // Online means the anchor is back (status 1). Offline, or a failed query, is treated as
        // the end of the broadcast (status 0).
        mChatUtils.isOWOnline(owAccount, new ChatUtils.OnIsOnlineListener() {
            @Override
            public void onlineState(boolean isOnline) {
                FTLog.d(TAG, "onlineState", "主播在线状态>>" + isOnline);
                if (isOnline) {
                    changeLiveStatus(1);
                } else {
                    changeLiveStatus(0);
                }
            }

            @Override
            public void onFailed() {
                FTLog.d(TAG, "onlineState_onFailed", "获取主播状态失败，直播被结束>>");
                changeLiveStatus(0);
            }
        });
    }

    //关注主播
    private void attentionOW() {
        // Follows the anchor with type 1. A true result hides the follow button and announces the
        // follow in chat; false shows a failure toast.
        Https.getInstance().fansAttention(owAccount, Integer.valueOf(owUserId), 1, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                following = false;
                if (entity) {
                    FTLog.d(TAG, "attentionOW", "关注成功>>" + owUserId + ">>" + entity);
                    viewAttention.setVisibility(View.GONE);
                    sendAttentionMsg();
                } else {
                    showToast("关注失败");
                }
            }

            @Override
            public void onFinish() {
                following = false;
            }
        });

    }

    //判断是否关注过此人
    private void getFollow(int userId) {
        // Shows or hides the follow button depending on whether this viewer already follows the
        // anchor.
        Https.getInstance().getFollowHim(userId, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                if (entity) {
                    viewAttention.setVisibility(View.GONE);
                } else {
                    viewAttention.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    // 显示普通文本消息
    private void updateRv(ChatRoomMessage message) {
        // Type 102 plain text. The account and nickname come from the message; the uid and level
        // come from the local user.
        FTLog.d(TAG, ">>更新聊天窗>> fromAccount>>" + message.getFromAccount());
        ChatBean bean = new ChatBean();
        bean.setAccount(message.getFromAccount());
        bean.setMsgType(102);
        bean.setUid(UserData.getUid());
        bean.setLevel(String.valueOf(UserData.getLevel()));
        bean.setName(message.getFromNick());
        bean.setContent(message.getContent());
        mChatMsgAdapter.addData(bean);
        rollMsgRv();
    }

    // 显示自定义消息
    private void updateRv(ChatRoomMessage message, NimUserInfo info) {
        // Reads the level and user_id from the JSON in the profile extension under "user_info",
        // and runs the content through mChatUtils.sensitiveWords. Lines whose extension has no
        // such object are not added.
        FTLog.d(TAG, ">>更新聊天窗>>userInfo>>" + info.getExtension());
        if (info != null) {
            String extension = info.getExtension();
            if (!TextUtils.isEmpty(extension)) {
                System.out.println(info.getName() + extension);

                JSONObject object = JSON.parseObject(extension);
                JSONObject objects = object.getJSONObject("user_info");
                if (objects != null) {
                    int lv = objects.getIntValue("level");
                    if (!TextUtils.isEmpty(lv + "")) {
                        ChatBean bean = new ChatBean();
                        bean.setAccount(message.getFromAccount());
                        bean.setMsgType(102);
                        bean.setName(info.getName());
                        bean.setUid(objects.getLongValue("user_id"));
                        bean.setLevel(String.valueOf(lv));
                        bean.setContent(mChatUtils.sensitiveWords(message.getContent()));
                        mChatMsgAdapter.addData(bean);
                        rollMsgRv();
                    }
                }
            }
        }
    }

    // 显示带扩展文本消息
    private void updateRv(ChatRoomMessage message, UserNimBean nimBean) {
        // Builds a type-102 line from the sender data attached to the message, so no profile
        // lookup is needed.
        ChatBean bean = new ChatBean();
        bean.setAccount(message.getFromAccount());
        bean.setMsgType(102);
        bean.setName(nimBean.getNick_name());
        bean.setUid(nimBean.getUser_id());
        bean.setLevel(String.valueOf(nimBean.getLevel()));
        bean.setContent(message.getContent());
        mChatMsgAdapter.addData(bean);
        rollMsgRv();
    }

    //发送关注通知
    private void sendAttentionMsg() {
        // Announces this viewer's follow in the chat room, using local user data.
        AtionBean ationBean = new AtionBean();
        ationBean.setAccid(UserData.getImAccount());
        ationBean.setNick_name(UserData.getNickName());
        ationBean.setHead_icon(UserData.getAvatar());
        ationBean.setLevel(UserData.getLevel());
        mChatUtils.sendAttentionMsg(ationBean);
        rollMsgRv();
    }


    //收到礼物信息（用户信息）
    private void receivingGift(final ChatRoomMessage message) {
        // Fetches the sender's profile first. The gift name, count and unit price come from the
        // message; the chat line reads "name x count" as type 104. The total price × count is
        // added to viewMoney: for example, price 10, count 3 and a shown 100 give 130. Non-numeric
        // viewMoney text is caught and logged.
        UserInfoUtils.getInstance().fetchUserInfo(message.getFromAccount(), new UserInfoUtils.OnUserInfoListener() {
            @Override
            public void onUserInfo(NimUserInfo userInfo) {
                FTLog.d(TAG, "receivingGift_onUserInfo", "收到礼物消息>>用户信息>>" + userInfo.getName());
                String giftData = mChatUtils.getGiftData(message);
                int giftCount = mChatUtils.getGiftCount(message);
                long giftPrice = mChatUtils.getGiftPrice(message);
                if (userInfo != null) {
                    String extension = userInfo.getExtension();
                    if (!TextUtils.isEmpty(extension)) {
                        JSONObject object = JSON.parseObject(extension);
                        JSONObject objects = object.getJSONObject("user_info");
                        if (objects != null) {
                            int lv = objects.getIntValue("level");
                            if (!TextUtils.isEmpty(lv + "")) {
                                ChatBean bean = new ChatBean();
                                bean.setAccount(userInfo.getAccount());
                                bean.setMsgType(104);
                                bean.setName(userInfo.getName());
                                bean.setUid(objects.getLongValue("user_id"));
                                bean.setLevel(String.valueOf(lv));
                                bean.setContent(giftData + "x" + giftCount);
                                mChatMsgAdapter.addData(bean);
                                rollMsgRv();
                                long total = giftPrice * giftCount;
                                try {
                                    long current = Long.valueOf(viewMoney.getText().toString());
                                    long update = current + total;
                                    viewMoney.setText(String.valueOf(update));
                                } catch (Exception e) {
                                    FTLog.e(TAG, "Exception", e.getMessage());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int i) {

            }
        });
    }

    /**
     * Same totals and chat line as the other receivingGift, but the sender data comes with the
     * message, so no profile lookup is needed.
     */
    private void receivingGift(ChatRoomMessage message, UserNimBean bean) {
        FTLog.d(TAG, "receivingGift", "收到礼物消息 >>用户信息>>" + bean.toString());
        String giftData = mChatUtils.getGiftData(message);
        int giftCount = mChatUtils.getGiftCount(message);
        long giftPrice = mChatUtils.getGiftPrice(message);
        ChatBean chatBean = new ChatBean();
        chatBean.setAccount(message.getFromAccount());
        chatBean.setMsgType(104);
        chatBean.setName(bean.getNick_name());
        chatBean.setUid(bean.getUser_id());
        chatBean.setLevel(String.valueOf(bean.getLevel()));
        chatBean.setContent(giftData + "x" + giftCount);
        mChatMsgAdapter.addData(chatBean);
        rollMsgRv();
        long total = giftPrice * giftCount;
        try {
            long current = Long.valueOf(viewMoney.getText().toString());
            long update = current + total;
            viewMoney.setText(String.valueOf(update));
        } catch (Exception e) {
            FTLog.e(TAG, "Exception", e.getMessage());
        }
    }

    //分享页面
    private void showShareDialog() {

        // Sets up the shared ShareHttp and ShareDialog instances for a plain room share (client
        // type 2, type 2). The link carries the anchor id and uses this viewer as parent_id.
        // isRedShare is set explicitly because shareRedBaoDialog uses the same dialog instance
        // with it set to true.
        ShareHttp.getInstance().setClientType(2);
        ShareHttp.getInstance().setCreatorId(String.valueOf(playerBean.getOwUid()));
        ShareHttp.getInstance().setType(2);
        ShareDialog.getInstance().setNickname(owNickName);
        ShareDialog.getInstance().setView(viewHead);
        ShareDialog.getInstance().setIsRedShare(false);

        ShareDialog.getInstance().setAvatar(owAvatar);
        ShareDialog.getInstance().setShareUrl(NewUrl.LIVE_SHARE_URL + owUserId
                + "&parent_id=" + UserData.getUid()
                + "&creator_id=" + owUserId
                + "&client_type=2");

        ShareDialog.getInstance().show();

    }

    //分享页面
    private void shareRedBaoDialog() {
        // Same setup as showShareDialog, but marked as a red-packet share, with the WeChat option
        // hidden once the dialog is shown.
        ShareHttp.getInstance().setClientType(2);
        ShareHttp.getInstance().setCreatorId(String.valueOf(playerBean.getOwUid()));
        ShareHttp.getInstance().setType(2);
        final ShareDialog dialog = ShareDialog.getInstance();
        dialog.setNickname(owNickName);
        dialog.setView(viewHead);

        dialog.setIsRedShare(true);

        dialog.setAvatar(owAvatar);
        dialog.setShareUrl(NewUrl.LIVE_SHARE_URL + owUserId
                + "&parent_id=" + UserData.getUid()
                + "&creator_id=" + owUserId
                + "&client_type=2");
        dialog.show();
        dialog.goneWechat();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Share results come back through Tencent.onActivityResultData. On completion the share
        // tag picks the handler: 2 goes to the room-share listener, 1 to the red-packet callback.
        // Errors and cancels leave the tag as it is.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (App.getContext().getShareTag() == 2) {
                    ShareCallbackListener.getInstance().getOnShareRoomListener().onShareSucceed();
                }
                if (App.getContext().getShareTag() == 1) {
                    ShareCallbackListener.getInstance().callback();
                }
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });

    }

    //发送分享
    private void sendShareMsg() {
        // Announces this viewer's share in the chat room, using local user data.
        ShareBean bean = new ShareBean();
        bean.setAccid(UserData.getImAccount());
        bean.setNick_name(UserData.getNickName());
        bean.setHead_icon(UserData.getAvatar());
        bean.setLevel(UserData.getLevel());
        mChatUtils.sendShareMsg(bean);
    }

    private void showUserDialog(@Nullable MemberBean memberBean) {
        // Only one profile dialog at a time: a new one is built only if none exists or the last
        // one is closed. Managing yourself is refused. For the anchor's profile, the friend state
        // updates the follow button. The call action forwards the nickname and closes the dialog.
        if (userDialog == null || !userDialog.isShowing()) {
            userDialog = new UserDialog(PlayerActivity.this, memberBean);
            userDialog.setOnUserDialogListener(new UserDialog.OnUserDialogListener() {
                @Override
                public void onOperation(String account, String uid) {
                    if (!TextUtils.equals(account, UserData.getImAccount())) {
                        showOperation(userDialog, account, uid, memberBean.getUid());
                    } else {
                        showToast("不能管理自己");
                    }
                }

                @Override
                public void isMyFriend(boolean isMyFriend) {
                    if (memberBean != null && owAccount.equals(memberBean.getAccount())) {
                        viewAttention.setVisibility(isMyFriend ? View.GONE : View.VISIBLE);
                    }
                }

                @Override
                public void onCallListener(String nickname) {
                    mChatUtils.callUser(nickname);
                    userDialog.dismiss();
                }
            });
            userDialog.setImRoomId(imRoomId);
            userDialog.show();
        }
    }

    private void showOperation(UserDialog userDialog, String account, String uid, String memberUserId) {
        // Opens the management dialog for the chosen user in this room, passing the IM room id,
        // room id, member uid, account and uid.
        OperationDialog dialog = new OperationDialog(this, userDialog);
        dialog.setImRoomId(imRoomId);
        dialog.setRoomId(roomId);
        dialog.setUserId(memberUserId);
        dialog.setAccountId(account, uid);
        dialog.show();
    }


    private void uploadOnlineUserCount(long count) {
        // The single place where the count and its label change together, for both local
        // increments and server pushes.
        onlineUserCount = count;
        viewNum.setText(onlineUserCount + "人");
    }

    /**
     * Tells the server first, then leaves the chat room if it exists, then closes the activity.
     */
    private void quitRoom() {
        Https.getInstance().quiteRoom(roomId);
        if (mChatUtils != null) {
            mChatUtils.exitChatRoom();
        }
        finish();
    }

    private boolean isFullClick;

    @Override
    protected void onResume() {
        // linkMicUtils is null until the join succeeds, hence the check. Each resume also
        // re-checks the network, starts FormCountUtils on viewCount and refreshes the follow
        // state.
        if (linkMicUtils != null)
            linkMicUtils.resume();
        isFullClick = false;
        judgeWorkNet();
        FormCountUtils.startCount(this, viewCount);
        getFollow(Integer.valueOf(owUserId));
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes an open private-message dialog and pauses playback whenever the activity leaves
        // the foreground.
        if (privateMsgDialogNew != null && privateMsgDialogNew.getDialog() != null &&
                privateMsgDialogNew.getDialog().isShowing()) {
            privateMsgDialogNew.getDialog().dismiss();
        }
        if (linkMicUtils != null)
            linkMicUtils.pause();

    }

    @Override
    protected void onDestroy() {
        // Tears down in this order: player-status flag, red-packet timer, chat room, player,
        // PlayerManager, the 20-second check queue, the retry dialog and the gift views. Clearing
        // countDownHandler's messages is what stops the retry loop.
        super.onDestroy();
        FTLog.e(TAG, "PlayerActivity onDestroy>>>");
        LivePlayerStatus.getInstance().inLeisure();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mChatUtils != null) {
            mChatUtils.exitChatRoom();
            mChatUtils.dismiss();
        }
        if (linkMicUtils != null) {
            linkMicUtils.release();
        }
        PlayerManager.getInstance().onDestroy();
        PlayerManager.getInstance().resetCncVideoView();
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
        }
        if (pullFailuredialog != null && pullFailuredialog.isShowing()) {
            pullFailuredialog.dismiss();
        }
        if (mGiftAnimUtils != null) {
            mGiftAnimUtils.unRegiserView();
        }
    }

    @Override
    public void finish() {
        super.finish();
        //退出后不再弹出拉流失败提示
        isPullSuccess = true;
    }

    @Override
    public void onBackPressed() {
        // Notifies the server and leaves the chat before the default back handling closes the
        // activity.
        quitRoom();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the periodic stream-start check. It reaches the activity through a WeakReference and
     * does nothing once that reference has been cleared.
     */
    private class CountDownTimerHandler extends Handler {
        WeakReference<PlayerActivity> mActivity;

        public CountDownTimerHandler(PlayerActivity mActivity) {
            this.mActivity = new WeakReference<PlayerActivity>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerActivity mActivity = this.mActivity.get();
            if (mActivity != null) {
                FTLog.d(TAG, "CountDownTimerHandler >>");
                // The retry dialog is shown only while the stream has not started and the activity
                // has not finished.
                if (!mActivity.isPullSuccess) {
                    mActivity.showPullFailRetryDialog();

                }
                // Reschedules every time, even after playback starts, so the check repeats every
                // 20 s until onDestroy clears the queue. After success or finish, each run only
                // logs.
                mActivity.countDownTimerShowToast(pullFailLoopTimer);
            }
        }
    }
}
