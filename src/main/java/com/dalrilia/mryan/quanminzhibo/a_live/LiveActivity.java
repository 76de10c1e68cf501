/*
 * Runs the anchor's side of a live broadcast. It starts as a setup screen where the anchor picks a
 * city, a room type and a room name, and becomes the live room once the server has created the
 * room. createLive posts the room to the server, stores the server room id and the push URL, and
 * enters the chat room; onEnterChatSuccess then switches to the live layout and starts pushing
 * video through LinkMicUtils, so the stream starts only after both steps succeed. ChatUtils
 * callbacks feed the message list, gift and bullet animations, the audience strip, online counts
 * and red packets. AnchorListener callbacks keep the link-mic badge and the server's link-mic
 * state in step. roomId (chat room) and systemRoomId (server room) are shared by most dialogs and
 * requests, and isStartLive decides whether leaving goes through finishLive or just closes the
 * activity.
 */
package com.dalrilia.mryan.quanminzhibo.a_live;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.IMUserInfos;
import com.dalrilia.mryan.quanminzhibo.a_app.LivePlayerStatus;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareHttp;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.AtionBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.BulletBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.FullTitleBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.MemberBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.OnLineNumBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.OnLineUserBeans;
import com.dalrilia.mryan.quanminzhibo.a_bean.OnlineUserBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.ShareBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.LinkMicBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.UserNimBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.WalkOfFameMsgBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.WalkOfFameNotificationBean;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.AnchorListener;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.LinkMicDataUtils;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.LinkMicManagerDialog;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.LinkMicUtils;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.CreateRoomBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RedBagBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RoomTypeBean;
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
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.GiftAttachment;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.ShareAttachment;
import com.dalrilia.mryan.quanminzhibo.d_jpush.JPushListener;
import com.dalrilia.mryan.quanminzhibo.d_map_util.AviLBSUtils;
import com.dalrilia.mryan.quanminzhibo.e_dialog.ChatDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.CityDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.FunctionDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.LiveTypeDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.OnLineNumDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.OperationDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.PrivateMsgDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.PrivateMsgDialogNew;
import com.dalrilia.mryan.quanminzhibo.e_dialog.RankFragmentDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.RedWarsDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.RedWarsResultDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.RoomAdminFragmentDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.SendRedBagDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.ShareDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.UserDialog;
import com.dalrilia.mryan.quanminzhibo.e_gift.GiftAnimUtils;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.h_http.RedbagConfig;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.LiveRoportManager;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.u_view.BgmView;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.FormCountUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.NetUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.SensitiveWordUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ShareUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.UserUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.fennevel.base.ui.dialog.ContentDialog;
import com.fennevel.base.util.SPUtils;
import com.tencent.mars.xlog.FTLog;
import com.alberio.wsrtc.faceunity.FaceuConfig;
import com.alberio.wsrtc.faceunity.SharePreferenceUtil;
import com.alberio.wsrtc.faceunity.view.FaceuFilterDialog;
import com.alberio.wsrtc.room.Participator;
import com.alberio.wsrtclinkmicsdk.LinkMicManager;
import com.yanzhenjie.nohttp.rest.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Describe:直播间
 */

public class LiveActivity extends LiveBaseActivity {


    /**
     * Province and city area ids sent to createRoom. They are filled either by the location
     * callback in initLBS or by the city picker, and a later pick overwrites an earlier one. The
     * start button returns early unless AppUtils.isEmpty accepts pid, so a failed location with no
     * manual pick blocks room creation.
     */
    private String      pid;    //选择城市
    private String      cid;    //选择城市

    /**
     * Plays the sender-title animation for red packets of type 1 (see showRedPacket); it is bound
     * to liveRedPacket in initGiftAnimUtils.
     */
    private RedPacketAnimation redPacketAnimation;

    /**
     * mChatMsgAdapter holds every chat row shown in msgRv (text, gift, notice, entry and attention
     * rows). mMemberAdapter is rebuilt by initMemberAdapter whenever a new online-user list
     * arrives.
     */
    private ChatMsgAdapter         mChatMsgAdapter;  //聊天室消息列表
    private MemberAdapter mMemberAdapter;  //成员列表

    private Intent         intent;

    /**
     * Chat room id as a string. It stays null until onEnterChatSuccess sets it, so anything that
     * reads it earlier, such as LinkMicManagerDialog in initPushFlow, sees null until it is set
     * again on entry.
     */
    private String         roomId;
    private ChatRoomInfo   roomInfo;   //聊天室信息
    /**
     * Room id returned by the server's createRoom. It is used for link-mic start and end calls,
     * for leaveRoom in finishLive, and by the operation and admin dialogs. It stays 0 until
     * creation succeeds.
     */
    private long           systemRoomId;   //系统服务器房间id

    private LinkMicUtils   linkMicUtils;
    LiveRoportManager      liveRoportManager;
    private ChatUtils      mChatUtils;
    private IMUserInfos    mImUserInfos;
    /**
     * Written only through uploadOnlineUserCount, which also refreshes the label. The anchor
     * counts as 1, so a value of 1 or less means no viewers, and the count button refuses to open
     * the list in that case.
     */
    private long           onlineUserCount;
    private PrivateMsgDialog    privateMsgDialog;
    private PrivateMsgDialogNew privateMsgDialogNew;
    /**
     * Total tickets reported by the server when the live ends. It stays 0 if the leave response is
     * not code "200", and in either case is passed on to the finish screen.
     */
    private long           ticketTotal;
    private String         liveTag = "0";
    /**
     * True only while msgRv is idle. rollMsgRv auto-scrolls only when this is true, so new
     * messages do not yank the list while the anchor is scrolling it.
     */
    private boolean        rvTouchState = true;

    private GiftAnimUtils mGiftAnimUtils; //礼物动画
    private BulletAnimation mBulletAnimation; //弹幕动画
    /**
     * Holds two meanings in turn. Room creation stores the start timestamp here, and finishLive
     * replaces it with the elapsed time. For example, a start at 1,000,000 ms and an end at
     * 1,600,000 ms leaves 600,000 ms, the value passed to the finish screen.
     */
    private long liveLength = 0;
    private InRoomAnim    mInRoomAnim;    //进入房间动画

    /**
     * Chooses the exit path in isQuit: true leads to finishLive (server leave plus summary
     * screen), false to a plain finish(). It is set true only after a successful room creation,
     * and shareWechat also clears it.
     */
    private boolean   isStartLive = false;  //当前是否在直播

    /**
     * Push URL from the createRoom response. It is handed to linkMicUtils in onEnterChatSuccess
     * just before startPush, so it must be set before the chat room entry succeeds.
     */
    private String pushFlowUrl;   //推流地址

    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

    Tag TAG = Tag.liveActivity;

    /**
     * Last network state from onNetChange. It starts at -2 before any change has been reported,
     * and -1 means no network. isQuit skips the server leave call when it is -1.
     */
    private int netMobile = -2;
    private long          roomTypeId;

    /**
     * Tracks whether the activity is between onResume and onPause; onKeyUp shows the quit dialog
     * only when this is true.
     */
    private boolean       activityVisible;  //activity 是否在前台
    /**
     * Runs both the 3-second dismissal of the no-network notice and the once-per-second countdown
     * chain. onDestroy clears every callback on it.
     */
    private Handler netHandler = new Handler();
    /**
     * Seconds left before another push-failure notice may be sent to the chat room.
     * onNetStateError acts only when this is 0 or less, then resets it to 60.
     */
    private int mCountDown;  //再次提示网络状况不对的间隔时间
    /**
     * Stops countDownTimerShowToast from starting a second self-reposting chain while one is
     * already ticking.
     */
    private boolean mCountTimerRun = false;
    /**
     * Current number of link-mic entries, always re-read from LinkMicManagerDialog after each
     * AnchorListener event before the badge is redrawn.
     */
    private int             linkMicNum = 0;

    /**
     * Sets up the activity in a fixed order. Gift and animation helpers bind views first,
     * changeLayout(1) shows the setup screen, and initPushFlow creates linkMicUtils before
     * initChatUtils registers callbacks that later call linkMicUtils.setPushUrl and startPush.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FTLog.d(TAG, "LiveActivity oncreat 创建");

        liveRoportManager = LiveRoportManager.getInstance();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        liveTag = String.valueOf(TimeUtils.getUnixStamp());

        onLineUserList = new ArrayList<>();
        // Resets the stored mirror setting to 1 each time the live room opens.
        SPUtils.with("app").putInt("mirror", 1);
        initGiftAnimUtils();
        initLive();
        changeLayout(1); //创建房间
        initViewPager();
        initLBS();
        initMsgRv();
        initJPushListener();
        initPushFlow();
        initChatUtils();
        // Called while netMobile is still -2, before any network change has been reported.
        judgeWorkNet();  //判断当前网络状况
        RedbagConfig.init();
        FTLog.d(TAG, "LiveActivity oncreat 创建 end");
        liveViewName.setText(UserData.getNickName());
    }

    /**
     * 网络状态变化
     * @param netMobile      网络状态，-1 表示没有网络
     */
    @Override
    public void onNetChange(int netMobile) {
        // Stores the new state before judgeWorkNet reads it. When the state is -1 it shows a "no
        // network" loading notice on the main thread and removes it after 3000 ms through
        // netHandler.
        super.onNetChange(netMobile);
        this.netMobile = netMobile;
        judgeWorkNet();

        if (netMobile == -1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    showLoading("没有网络");
                    netHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                        }
                    }, 3000);
                }
            });
        }

        FTLog.d(TAG, "LiveActivity onNetChange>>" + netMobile);
    }

    /**
     * Starts a one-second ticking chain that counts mCountDown down to 0. Each tick reposts the
     * same runnable while the value is above 0 and clears mCountTimerRun when it reaches 0. For
     * example, a start at 60 ends about 61 seconds later, after which onNetStateError may send
     * another notice.
     */
    private void countDownTimerShowToast() {
        if (netHandler == null) {
            netHandler = new Handler();
        }
        if (!mCountTimerRun) {
            netHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCountTimerRun = true;
                    if (mCountDown > 0) {
                        mCountDown -= 1;
                        netHandler.postDelayed(this, 1000);
                    } else {
                        mCountTimerRun = false;
                    }
                }
            }, 1000);
        }
    }

    /**
     * Passes the last stored network state to NetUtils, which handles the warning for the current
     * connection.
     */
    private void judgeWorkNet() {
        NetUtils.judgeWorkNet(LiveActivity.this, netMobile);
    }


    /**
     * Besides resuming the link-mic stream and the form counter, it cancels any automatic end
     * scheduled by startEndTime and drops that handler. Returning to the foreground within 30
     * seconds therefore keeps the live running.
     */
    @Override
    protected void onResume() {
        FTLog.d(TAG, "onResume");

        super.onResume();
        activityVisible = true;
        judgeWorkNet();
        linkMicUtils.resume();
        FormCountUtils.startCount(this, liveViewCount);
        if (timeHandler != null) {
            timeHandler.removeCallbacks(timeRunnable);
            timeHandler = null;
        }
    }

    /**
     * Pauses the link-mic stream and marks the activity as hidden, which makes onKeyUp ignore the
     * back key until the next onResume.
     */
    @Override
    protected void onPause() {
        FTLog.d(TAG, "onPause");
        super.onPause();
        linkMicUtils.pause();
        activityVisible = false;
    }

    /**
     * Dismisses the private message dialog if it is showing, so it does not remain attached while
     * the activity is stopped.
     */
    @Override
    protected void onStop() {
        FTLog.d(TAG, "onStop");
        super.onStop();
        if (privateMsgDialogNew != null) {
            if (privateMsgDialogNew.getDialog() != null && privateMsgDialogNew.getDialog().isShowing()) {
                privateMsgDialogNew.getDialog().dismiss();
            }
        }
    }

    private Handler  timeHandler;
    private Runnable timeRunnable;

    /**
     * Schedules finishLive 30 seconds from now and replaces any pending schedule, so only the
     * latest call counts. onResume cancels it, so the live ends only if the activity is not
     * resumed in time.
     */
    private void startEndTime() {
        if (timeHandler == null) {
            timeHandler = new Handler();
        } else {
            if (timeRunnable != null) {
                timeHandler.removeCallbacks(timeRunnable);
            }
        }

        timeRunnable = new Runnable() {
            @Override
            public void run() {
                finishLive();
            }
        };
        timeHandler.postDelayed(timeRunnable, 30 * 1000);
    }

    /**
     * Leaves the chat room, marks the player state as idle, releases the link-mic stream and
     * cancels the red packet countdown. It then removes every netHandler callback, which stops the
     * countdown chain and any pending dismissal, and unregisters the gift views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        FTLog.d(TAG, "ondestory start");

        if (mChatUtils != null) {
            mChatUtils.exitChatRoom();
        }
        LivePlayerStatus.getInstance().inLeisure();
        linkMicUtils.release();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (netHandler != null) {
            netHandler.removeCallbacksAndMessages(null);
        }
        mGiftAnimUtils.unRegiserView();
        FTLog.d(TAG, "ondestory end");
    }

    /**
     * Creates LinkMicUtils with the anchor's uid as both ids and the preview surface, applies the
     * saved beauty settings, and wires the link-mic callbacks. It also hands the same instance to
     * the LinkMicManagerDialog singleton and to bgmView so that all three drive the same stream.
     */
    private void initPushFlow() {
        FTLog.d(TAG, "initPushFlow");
        // Draws the link-mic badge with the initial count of 0 before any request arrives.
        LinkMicDataUtils.showTag(micCount, linkMicNum);
        String uid = String.valueOf(UserData.getUid());
        linkMicUtils = new LinkMicUtils(this, uid, uid, liveSurfaceView);
        linkMicUtils.initLinkMicManager();
        initFaceFilter();
        bgmView.setOnMenuClickListener(new BgmView.OnMenuClickListener() {
            @Override
            public void onRepeat() {
                toSelectMusicActivity();
            }
        });

        // Every request, join and exit callback re-reads the count from LinkMicManagerDialog and
        // redraws the badge, so the dialog's list is the single source for linkMicNum.
        linkMicUtils.setAnchorListener(new AnchorListener() {
            @Override
            public void receiveRequestIncome(final ArrayList<LinkMicBean> list) {
                //连麦列表有成员发出连麦请求
                FTLog.d(TAG, "主播收到连麦请求 receiveRequestIncome");

                LinkMicManagerDialog.getInstance().update(list);
                linkMicNum = LinkMicManagerDialog.getInstance().getNum();
                LinkMicDataUtils.showTag(micCount, linkMicNum, liveLinkMic, liveLinkMicBg);
            }


            @Override
            public void memberCancelRequest(String userId) {
                // 有连麦请求被删除/连麦成员已挂断
                FTLog.d(TAG, "成员取消连麦 memberCancelRequest");

                LinkMicManagerDialog.getInstance().delete(userId);
                linkMicNum = LinkMicManagerDialog.getInstance().getNum();
                LinkMicDataUtils.showTag(micCount, linkMicNum, liveLinkMic, liveLinkMicBg);
            }

            @Override
            public void memberJoinRoom(List<Participator> mList) {
                // 有连麦用户加入房间
                //向服务器大屏显示选中的成员发送请求,当前同意了多少个连麦用户的请求，就请求几次
                for (int i = 0; i < mList.size(); i++) {
                    Participator mParticipator = mList.get(i);
                    FTLog.d(TAG, "用户加入连麦 memberJoinRoom " + mParticipator.mUserId);
                    Https.getInstance().startLinkMic(String.valueOf(systemRoomId), mParticipator.mUserId);
                }
                linkMicNum = LinkMicManagerDialog.getInstance().getNum();
                LinkMicDataUtils.showTag(micCount, linkMicNum, liveLinkMic, liveLinkMicBg);
            }

            @Override
            public void memberExitRoom(String participatorId) {
                //用户退出直播间
                //向服务器移除大屏用户
                FTLog.d(TAG, "用户退出直播间 逐个取消连麦者 memberExitRoom");

                // Tells the server to remove this participant from the server room's link-mic
                // state before the badge is refreshed.
                Https.getInstance().endLinkMic(String.valueOf(systemRoomId), participatorId);

                linkMicNum = LinkMicManagerDialog.getInstance().getNum();
                LinkMicDataUtils.showTag(micCount, linkMicNum, liveLinkMic, liveLinkMicBg);
            }

            @Override
            public void memberFull() {
                FTLog.d(TAG, "连麦用户已满， memberFull");
                showToast("连麦用户已满，请空闲时再次尝试");
            }

            // Shows the confirmation dialog on the main thread through runOnUiThread; confirming
            // it kicks the participant.
            @Override
            public void closeLinkMic(final String participatorId) {
                FTLog.d(TAG, "关闭连麦， closeLinkMic");
                //关闭连麦
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCloseLinkMicDialog(participatorId);
                    }
                });
            }

            // A push failure shows the message and ends the live through finishLive, so the server
            // is told the room closed.
            @Override
            public void onPushError(String des) {
                FTLog.d(TAG, "网络原因导致开播失败，onPushError des:" + des);
                showToast(des);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishLive();
                    }
                });
            }

            // Sends the network-error text into the chat room at most once per 60-second window.
            // For example, errors at 0 s, 10 s and 65 s send only the first and the third, because
            // the countdown set at 0 s has reached 0 by about 61 s.
            @Override
            public void onNetStateError(String msg) {
                FTLog.d(TAG, "推流不成功 ，认为网络异常， onNetStateError");
                if (mCountDown <= 0) {
                    mCountDown = 60;
                    mChatUtils.sendText(msg);
                    countDownTimerShowToast();
                }
            }

        });
        // roomId is still null at this point; onEnterChatSuccess sets it on the dialog again once
        // the chat room id is known.
        LinkMicManagerDialog.getInstance().setLinkMicUtils(linkMicUtils);
        LinkMicManagerDialog.getInstance().setRoomId(roomId);
        LinkMicManagerDialog.getInstance().setOnUpdateCountUIListener(new LinkMicManagerDialog.OnUpdateCountUIListener() {
            @Override
            public void onUpdateUICallback(int num) {
                LinkMicDataUtils.showTag(micCount, num, liveLinkMic, liveLinkMicBg);
            }

            @Override
            public void onLinkMicFull() {
                showToast("连麦人数已满，请空闲时再尝试");
            }
        });

        bgmView.setLinkMicUtils(linkMicUtils);
    }

    /**
     * Restores the saved beauty settings onto the face filter. The sticker and filter values are
     * indexes into FaceuConfig's name arrays, so a stored index outside those arrays would throw
     * ArrayIndexOutOfBoundsException; the other values are passed straight through as levels or
     * types.
     */
    private void initFaceFilter() {
        int postion_effect = SharePreferenceUtil.getInstance(this).getInt("LIVE_STICKER");
        linkMicUtils.getFaceuFilter().setEffect(FaceuConfig.getInstance().getDaoju_FILE_NAME()[postion_effect]);
        int position_filter = SharePreferenceUtil.getInstance(this).getInt("LIVE_FILTER");
        linkMicUtils.getFaceuFilter().setFilter(FaceuConfig.getInstance().getFILTERS_NAME_ENGLISH()[position_filter]);
        int position_skin = SharePreferenceUtil.getInstance(this).getInt("LIVE_SKIN");
        linkMicUtils.getFaceuFilter().setBeautyBlurLevel(position_skin);
        float white = SharePreferenceUtil.getInstance(this).getFloat("LIVE_WHITE");
        linkMicUtils.getFaceuFilter().setBeautyColorLevel(white);
        float live_red = SharePreferenceUtil.getInstance(this).getFloat("LIVE_RED");
        linkMicUtils.getFaceuFilter().setBeautyRedLevel(live_red);
        int live_faceType = SharePreferenceUtil.getInstance(this).getInt("LIVE_FACETYPE");
        linkMicUtils.getFaceuFilter().setFaceShapeType(live_faceType);
        float live_cheek = SharePreferenceUtil.getInstance(this).getFloat("LIVE_CHEEK");
        linkMicUtils.getFaceuFilter().setBeautyCheekThinLevel(live_cheek);
        float live_eye = SharePreferenceUtil.getInstance(this).getFloat("LIVE_EYE");
        linkMicUtils.getFaceuFilter().setBeautyEnlargeEyeLevel(live_eye);
        float live_face = SharePreferenceUtil.getInstance(this).getFloat("LIVE_FACE");
        linkMicUtils.getFaceuFilter().setFaceShapeLevel(live_face);
    }

    /**
     * Asks the anchor to confirm ending one member's link-mic. Confirming kicks that member
     * through LinkMicManager, and cancelling does nothing.
     */
    private void showCloseLinkMicDialog(final String userId) {
        ContentDialog dialog = new ContentDialog(this);
        dialog.setContent("是否要结束连麦");
        dialog.setCancelContent("取消");
        dialog.setAffirmContent("结束连麦");
        dialog.setOnTwoClickListener(new ContentDialog.OnTwoClickListener() {
            @Override
            public void onAffirm() {
                LinkMicManager.getInstance().kickAudience(userId);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }


    /**
     * A push kick-out closes the activity with finish() directly, without calling leaveRoom the
     * way finishLive does. The start-live push is ignored here.
     */
    private void initJPushListener() {
        JPushListener.getInstance().setListener(new JPushListener.Listener() {
            @Override
            public void onKickOutListener() {
                FTLog.d(TAG, "由于某些原因，您已被踢出直播间");
                showToast("由于某些原因，您已被踢出直播间");
                finish();
            }

            @Override
            public void onStartLive(String jsonstr) {
            }
        });
    }

    private void showMicDialog() {
        LinkMicManagerDialog.getInstance().show(this);

    }

    /**
     * 初始化礼物动画
     */
    private void initGiftAnimUtils() {
        mGiftAnimUtils = new GiftAnimUtils(this);
        mGiftAnimUtils.setBigGiftView(liveBigGiftView);
        mGiftAnimUtils.setSmallGiftView(giftSmall);
        mGiftAnimUtils.setGiftTitleView(liveGiftTitle);
        mBulletAnimation = new BulletAnimation(viewBulletLayout, this);
        redPacketAnimation = new RedPacketAnimation(this, liveRedPacket);
    }

    /**
     * A null list with an existing adapter just empties it. Any other case builds a brand-new
     * adapter with its own click listener and sets it on liveViewRv, turning a null list into an
     * empty one. Each call with a list therefore replaces the previous adapter instead of merging
     * into it.
     */
    private void initMemberAdapter(ArrayList<MemberBean> list) {
        if (list == null && mMemberAdapter != null) {
            mMemberAdapter.getData().clear();
            mMemberAdapter.notifyDataSetChanged();
        } else {
            mMemberAdapter = new MemberAdapter(this);
            mMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Debounces clicks by 500 ms. A click at 10,000 ms followed by one at 10,300
                    // ms drops the second, while one at 10,600 ms is accepted.
                    long currentTime = SystemClock.elapsedRealtime();
                    if (currentTime - lastClickTime >= 500) {
                        lastClickTime = currentTime;
                        MemberBean bean = mMemberAdapter.getItem(position);
                        showUserDialog(bean);
                    }
                }
            });

            if (list == null) {
                list = new ArrayList<>();
            }
            mMemberAdapter.addData(list);

            liveViewRv.setAdapter(mMemberAdapter);
            liveViewRv.setVisibility(View.VISIBLE);
        }

    }

    private UserDialog      userDialog;

    /**
     * Opens the moderation dialog for another user, passing both the chat room id and the server
     * room id, since its actions need both.
     */
    private void showOperation(UserDialog dialog, String account, String uid, final String user_id) {
        System.out.println("显示操作弹窗-" + account);
        OperationDialog operationDialog = new OperationDialog(this, dialog);
        operationDialog.setImRoomId(roomId);
        operationDialog.setRoomId(String.valueOf(systemRoomId));
        operationDialog.setUserId(user_id);
        operationDialog.setAccountId(account, uid);
        operationDialog.show();
    }

    /**
     * 消息点击事件 - 聊天室消息
     */
    private long lastClickTime = -1000;
    /**
     * Used when a chat row has no uid. It looks up the uid for the account asynchronously, then
     * opens the same user dialog as a member click.
     */
    private void showUserDialog(final ChatBean bean) {
        UserUtils.getAccountUid(bean.getAccount(), new UserUtils.OnGetUidCallback() {
            @Override
            public void onUid(String uid) {
                MemberBean memberBean = new MemberBean();
                memberBean.setNickName(bean.getName());
                memberBean.setAccount(bean.getAccount());
                memberBean.setUid(uid);
                showUserDialog(memberBean);
            }
        });
    }

    /**
     * Binds the chat list. Only taps and long presses on the chat_content child react, and rows
     * with msgType 100 are skipped; that type is the room notice added by createLive, which
     * carries no account.
     */
    private void initMsgRv() {
        mChatMsgAdapter = new ChatMsgAdapter(this);
        msgRv.setAdapter(mChatMsgAdapter);
        mChatMsgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.chat_content) {
                    long currentTime = SystemClock.elapsedRealtime();
                    if (currentTime - lastClickTime >= 500) {
                        lastClickTime = currentTime;
                        ChatBean bean = mChatMsgAdapter.getItem(position);
                        if (bean != null && bean.getMsgType() != 100) {
                            // A uid of 0 means the row came without one, so it is resolved from
                            // the account first; otherwise the row's own uid is used directly.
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
                }
            }
        });

        // A long press mentions the row's sender in the input through callUser. Returning false
        // does not consume the long press.
        mChatMsgAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.chat_content) {
                    ChatBean bean = mChatMsgAdapter.getItem(position);
                    if (bean != null && bean.getMsgType() != 100) {
                        mChatUtils.callUser(bean.getName());
                    }
                }
                return false;
            }
        });
        msgRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state; any dragging or settling turns auto-scroll
                // off until the list stops.
                switch (newState) {
                    case 0:
                        rvTouchState = true;
                        break;
                    default:
                        rvTouchState = false;
                        break;
                }
            }
        });
    }

    /**
     * Prepares chat room handling. The member strip stays hidden until data arrives, the private
     * message dialog receives the anchor's avatar, name and account with isAnchor set, and the
     * member query is issued before the listener below is attached.
     */
    private void initChatUtils() {
        mImUserInfos = new IMUserInfos();
        liveViewRv.setVisibility(View.GONE);
        mInRoomAnim = new InRoomAnim(this, inRoomLayout);

        privateMsgDialogNew = new PrivateMsgDialogNew();
        Bundle bundle = new Bundle();
        bundle.putString("avatar", UserData.getAvatar());
        bundle.putString("anchorName", UserData.getNickName());
        bundle.putBoolean("isAnchor", true);
        bundle.putString("account", UserData.getImAccount());
        privateMsgDialogNew.setArguments(bundle);

        mChatUtils = new ChatUtils(this);
        ChatUtils.updateConfig(false);
        mChatUtils.getChatRoomMember();//获取聊天室成员信息

        mChatUtils.setOnChatUnifyListener(new ChatUtils.OnChatUnifyListener() {
            // Runs once the chat room has been entered after createLive. It switches to the live
            // layout, records the chat room id, sets the count to 1 for the anchor alone, and only
            // then starts pushing video with the URL saved from room creation.
            @Override
            public void onEnterChatSuccess(EnterChatRoomResultData param) {
                changeLayout(2);

                roomInfo = param.getRoomInfo();
                roomId = roomInfo.getRoomId();
                LinkMicManagerDialog.getInstance().setRoomId(roomId);
                FTLog.d(TAG, "进入房间成功 onEnterChatSuccess>>" + roomId + " UserData.getRoomId():" + UserData.getRoomId());
                liveViewId.setText("ID:" + UserData.getNumber());
                System.out.println("当前在线人数 - " + onlineUserCount);

                uploadOnlineUserCount(1);
                linkMicUtils.setPushUrl(pushFlowUrl);
                linkMicUtils.startPush();

            }


            @Override
            public void onSendTextSuccess(ChatRoomMessage message) {
                // Skips UI updates once the activity is being destroyed, since late SDK callbacks
                // would otherwise touch released views.
                if (!ActivityUtil.checkActivityIsDetroy(LiveActivity.this)) {
                    FTLog.d(TAG, "//发送消息成功 onSendTextSuccess");
                    updateRv(message);
                }
            }

            @Override
            public void onTextMsg(ChatRoomMessage message, NimUserInfo userInfo) {
                if (!ActivityUtil.checkActivityIsDetroy(LiveActivity.this)) {
                    FTLog.d(TAG, "//收到文本消息 onTextMsg");
                    updateRv(message, userInfo);
                }
            }

            @Override
            public void onNotification(ChatRoomMessage message) {
                FTLog.d(TAG, "//收到通知消息 onNotification");

            }

            @Override
            public void onChatRoomMember(List<ChatRoomMember> result) {
                System.out.println("聊天室观众人数 - " + result.size());
                memberList(result);
            }

            // Both gift overloads play the animation, record the sender in mImUserInfos with the
            // gift price as the stored value, and add a gift row. The attachment is cast to
            // GiftAttachment, so any other attachment type here would throw ClassCastException.
            @Override
            public void onReceivingGift(ChatRoomMessage message, NimUserInfo info) {
                FTLog.d(TAG, "//收到礼物 onReceivingGift");
                if (!ActivityUtil.checkActivityIsDetroy(LiveActivity.this)) {
                    mGiftAnimUtils.receiveGift(message);
                    GiftAttachment attachment = (GiftAttachment) message.getAttachment();
                    updateAudienceList(message.getFromAccount(), attachment.getMsgBean().getPrice());
                    receivingGift(message, info);
                }
            }

            @Override
            public void onReceivingGift(ChatRoomMessage message, UserNimBean info) {
                if (!ActivityUtil.checkActivityIsDetroy(LiveActivity.this)) {
                    FTLog.d(TAG, "//收到礼物 onReceivingGift UserNimBean");

                    mGiftAnimUtils.receiveGift(message);
                    GiftAttachment attachment = (GiftAttachment) message.getAttachment();
                    updateAudienceList(message.getFromAccount(), attachment.getMsgBean().getPrice());
                    receivingGift(message, info);
                }
            }

            // Ignores the anchor's own entry. When the sender extension has the expected
            // structure, the parsed extension is passed to both the entry animation and the chat
            // row; otherwise the plain message is used. Each entry raises the online count by one.
            @Override
            public void onChatRoomMemberIn(ChatRoomMessage message) {
                if (!ActivityUtil.checkActivityIsDetroy(LiveActivity.this)) {
                    if (!message.getFromAccount().equals(UserData.getImAccount())) {

                        ChatRoomMessageExtension mChatRoomMessageExtension = message.getChatRoomMessageExtension();
                        Map<String, Object> map = mChatRoomMessageExtension.getSenderExtension();
                        if (map != null && ChatUtils.isStructure(map)) {
                            FTLog.d(TAG, "成员进入直播间 onChatRoomMemberIn isMap>> ismap");
                            mInRoomAnim.inRoom(message, ChatUtils.resolveRemoteExtension(map));
                            mChatMsgAdapter.inRoom(message, ChatUtils.resolveRemoteExtension(map));
                        } else {
                            FTLog.d(TAG, "成员进入直播间 onChatRoomMemberIn isMap>> no map");
                            mInRoomAnim.inRoom(message);
                            mChatMsgAdapter.inRoom(message);
                        }

                        uploadOnlineUserCount(onlineUserCount + 1);
                        rollMsgRv();
                    }
                }

            }

            // Removes the leaving account from mImUserInfos and republishes the full status string
            // to the chat room; the online count is not changed here.
            @Override
            public void onChatRoomMemberExit(ChatRoomMessage message) {
                if (mImUserInfos == null) {
                    mImUserInfos = new IMUserInfos();
                }
                mImUserInfos.removeUser(message.getFromAccount());
                mChatUtils.setChatRoomStatus(mImUserInfos.toString());
            }

            @Override
            public void onSendGiftSuccess(GiftBean giftBean) {

            }

            @Override
            public void onChatRoomInfoUpdated(int live_status) {

            }

            @Override
            public void onChatRoomQueueChange() {

            }

            // An empty extension is ignored. Otherwise "ext" is read as an Integer, so a missing
            // key or a non-numeric value throws instead of updating the audience list.
            @Override
            public void onChatRoomMyRoomRoleUpdated(String account, Map<String, Object> extension) {
                if (mImUserInfos == null) {
                    mImUserInfos = new IMUserInfos();
                }
                if (!extension.isEmpty()) {
                    System.out.println("用户更新了聊天室个人信息的通知：" + extension.toString());
                    updateAudienceList(account, Integer.valueOf(extension.get("ext").toString()));
                }
            }

            @Override
            public void onMemberUpdate(String json) {
            }

            @Override
            public void onSendBulletScreen(BulletBean bulletBean) {
                FTLog.d(TAG, "//发送弹幕消息 onSendBulletScreen" + bulletBean.getContent());
                if (!ActivityUtil.checkActivityIsDetroy(LiveActivity.this)) {
                    mBulletAnimation.addBulletMessage(bulletBean);
                }
            }

            @Override
            public void onBulletScreenMsg(BulletAttachment attachment) {
                System.out.println("收到弹幕消息：" + attachment.getMsgBean().getContent());
                if (!ActivityUtil.checkActivityIsDetroy(LiveActivity.this)) {
                    mBulletAnimation.addBulletMessage(attachment.getMsgBean());
                }
            }

            // Only the first target of the notification is removed from the user list before the
            // status string is republished.
            @Override
            public void onChatRoomMemberKicked(ChatRoomNotificationAttachment attachment) {
                if (!ActivityUtil.checkActivityIsDetroy(LiveActivity.this)) {
                    if (mImUserInfos == null) {
                        mImUserInfos = new IMUserInfos();
                    }
                    mImUserInfos.removeUser(attachment.getTargets().get(0));

                    mChatUtils.setChatRoomStatus(mImUserInfos.toString());
                }
            }

            // A mute value of 0 records the first target as muted, 1 clears it, and any other
            // value changes nothing.
            @Override
            public void onChatRoomMemberListener(int mute, ChatRoomNotificationAttachment attachment) {
                if (mImUserInfos == null) {
                    mImUserInfos = new IMUserInfos();
                }
                if (mute == 0) {
                    mImUserInfos.addMute(attachment.getTargets().get(0));
                } else if (mute == 1) {
                    mImUserInfos.removeMute(attachment.getTargets().get(0));
                }
            }

            // A failure to enter the chat room shows the error code and ends the live through
            // finishLive, so the server room created earlier is closed.
            @Override
            public void onInRoomError(int code) {
                showToast("创建直播间失败：" + code);
                finishLive();
            }

            @Override
            public void onAttentionMsg(AttentionAttachment result) {
                AtionBean bean = result.getMsgBean();
                mChatMsgAdapter.addAttentionDate(bean);
            }

            @Override
            public void onShareMsg(ShareAttachment result) {
                ShareBean bean = result.getMsgBean();
                mChatMsgAdapter.addShareDate(bean);
            }

            // Hands the packet to showRedPacket, which treats type 1 as an announcement and type 2
            // as a grabbable packet.
            @Override
            public void onRedBagMsg(int type, RedBagBean redBagBean) {
                showRedPacket(type, redBagBean);
            }

            @Override
            public void onLikeMsg() {
                livePeriscope.addHeart();
            }

            // Hides the grab button only when the deleted packet's id matches the packet currently
            // held; a deletion of any other packet leaves the button alone.
            @Override
            public void onDeleteRedbag(RedBagBean redBagBean) {
                if (LiveActivity.this.redBagBean != null) {
                    if (redBagBean.getRedEnvelopeId().equals(LiveActivity.this.redBagBean.getRedEnvelopeId())) {
                        redBagLayout.setVisibility(View.INVISIBLE);
                        changeClickState(redBagLayout);
                    }
                }
            }

            @Override
            public void onReceiveTextMessage(ChatRoomMessage message, UserNimBean userNimBean) {
                updateRv(message, userNimBean);
            }

            @Override
            public void onEventNotice(WalkOfFameNotificationBean result) {

            }

            // Stores the raw event JSON under "json" in the "event" preferences, plays the event
            // animation, and appends a row with msgType 104, the same type used for gift rows.
            @Override
            public void onWalkOfFameMsg(WalkOfFameMsgBean result) {
                if (result != null) {
                    SPUtils.with("event").putString("json", result.getBean());
                    mGiftAnimUtils.receiveEventMsg(result);

                    String giftName = mChatUtils.getGiftData(result);
                    ChatBean chatBean = new ChatBean();
                    chatBean.setAccount(result.getAccid());
                    chatBean.setMsgType(104);
                    chatBean.setName(result.getNick_name());
                    chatBean.setUid(result.getUid());
                    chatBean.setLevel(String.valueOf(result.getLevel()));
                    chatBean.setContent(giftName);
                    mChatMsgAdapter.addData(chatBean);
                    rollMsgRv();
                }
            }

            @Override
            public void onFullTitleMessage(FullTitleBean result) {
                liveFullView.initMessage(result);
            }

            // The server count string is parsed with Long.parseLong, so a non-numeric count
            // throws. An empty user list clears the strip. Otherwise onLineUserList is rebuilt in
            // place, and both the online dialog and the member adapter are recreated from the new
            // data.
            @Override
            public void onOnlineUserMsg(OnLineUserBeans result) {
                if (result != null) {
                    uploadOnlineUserCount(Long.parseLong(result.getUserCount()));

                    if (result.getData() == null || result.getData().size() == 0) {
                        initMemberAdapter(null);
                    } else {
                        onLineUserList.clear();
                        ArrayList<MemberBean> list = new ArrayList<>();
                        for (int i = 0; i < result.getData().size(); i++) {
                            OnlineUserBean bean2 = result.getData().get(i);

                            MemberBean bem = new MemberBean();
                            bem.setAvatar(bean2.getUrl());
                            bem.setUid(bean2.getUserid());
                            list.add(bem);

                            OnLineNumBean memberBean = new OnLineNumBean();
                            memberBean.setAccid(bean2.getAccId());
                            memberBean.setIcon(bean2.getUrl());
                            memberBean.setNick_name(bean2.getNickName());
                            memberBean.setLevel(bean2.getLevel());
                            memberBean.setUid(bean2.getUserid());
                            onLineUserList.add(memberBean);
                        }
                        initOnLineDialog();
                        initMemberAdapter(list);
                    }

                }
            }
        });

        // While the chat input is shown, the header is hidden and the list scrolls to the newest
        // message so it stays in view above the input.
        mChatUtils.setOnMsgDialogShowListener(new ChatDialog.OnIsShowListener() {
            @Override
            public void isShowCallback(boolean isShow) {
                System.out.println("输入框显示：" + isShow);

                rollMsgRv();
                liveHead.setVisibility(isShow ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Builds a text row (msgType 102) from a UserNimBean, taking the nickname from the message
     * extension. Unlike the NimUserInfo overload, it does not run the content through
     * sensitiveWords.
     */
    private void updateRv(ChatRoomMessage message, UserNimBean userInfo) {
        ChatBean bean = new ChatBean();
        bean.setAccount(message.getFromAccount());
        bean.setMsgType(102);
        bean.setUid(userInfo.getUser_id());
        bean.setName(message.getChatRoomMessageExtension().getSenderNick());
        bean.setLevel(String.valueOf(userInfo.getLevel()));
        bean.setContent(message.getContent());
        mChatMsgAdapter.addData(bean);

        rollMsgRv();
    }

    /**
     * Type 1 only plays the sender-title animation. Type 2 makes this the current grabbable packet
     * and opens the grab dialog. Both update the small packet icons, and any other type is
     * ignored.
     */
    private void showRedPacket(int type, RedBagBean redBagBean) {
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
     * Maps the bonus count to the stacked icons: below 2 shows neither extra icon, 2 shows
     * redPacket2 only, and 3 or more shows both. For example, 5 falls into the above-3 branch and
     * shows both.
     */
    private void showRedpacketSmall(int num) {
        if (num == 2) {
            redPacket2.setVisibility(View.VISIBLE);
            redPacket3.setVisibility(View.INVISIBLE);
        } else if (num == 3) {
            redPacket2.setVisibility(View.VISIBLE);
            redPacket3.setVisibility(View.VISIBLE);
        } else {
            if (num < 2) {
                redPacket2.setVisibility(View.INVISIBLE);
                redPacket3.setVisibility(View.INVISIBLE);
            }

            if (num > 3) {
                redPacket2.setVisibility(View.VISIBLE);
                redPacket3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns a moderation notice into a chat row. Types 0 to 4 map to msgTypes 106 to 110, and any
     * other type keeps the bean's default. The content names the operator as the anchor when the
     * anchor's own IM account performed it, and as a room admin otherwise.
     */
    private void userOperate(int type, final ChatRoomNotificationAttachment attachment) {
        final ChatBean bean = new ChatBean();
        if (type == 0) {   // 0 禁言
            bean.setMsgType(106);
        }
        if (type == 1) {   // 1 解禁
            bean.setMsgType(107);
        }
        if (type == 2) {
            bean.setMsgType(108);
        }
        if (type == 3) {
            bean.setMsgType(109);
        }
        if (type == 4) {
            bean.setMsgType(110);
        }

        bean.setName(attachment.getTargetNicks().get(0));
        if (attachment.getOperator().equals(UserData.getImAccount())) {
            bean.setContent("主播");
        } else {
            bean.setContent("场控");
        }
        bean.setAccount(attachment.getTargets().get(0));

        // The row is added only after the async lookup returns a user whose extension has a
        // user_info object; a failed lookup or a missing extension drops the row.
        UserInfoUtils.getInstance().fetchUserInfo(attachment.getTargets().get(0), new UserInfoUtils.OnUserInfoListener() {
            @Override
            public void onUserInfo(final NimUserInfo userInfo) {
                if (userInfo != null) {
                    String ext = userInfo.getExtension();
                    if (!TextUtils.isEmpty(ext)) {
                        JSONObject mJsonObject1 = JSON.parseObject(userInfo.getExtension());
                        JSONObject mJsonUser = mJsonObject1.getJSONObject("user_info");
                        if (mJsonUser != null) {
                            int level = mJsonUser.getIntValue("level");
                            if (!TextUtils.isEmpty(level + "")) {
                                bean.setLevel(String.valueOf(level));
                                mChatMsgAdapter.addData(bean);
                                rollMsgRv();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code) {

            }
        });

    }

    /**
     * Starts the expiry countdown, loads the sender's avatar onto the grab button, and shows the
     * packet dialog. The grab button appears only after the dialog's animation ends, and a tap in
     * the dialog claims the packet through getBonus.
     */
    private void showRedBagDialog(final RedBagBean redBagBean) {
        ImageLoader.avatar(this, redBagBean.getIcon(), redBagAvatar);
        showCountDownTimer(redBagBean.getExpireTime());
        RedWarsDialog dialog = new RedWarsDialog(this);
        dialog.setRedBagBean(redBagBean);
        dialog.setOnAnimationEndListener(new RedWarsDialog.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                redBagLayout.setVisibility(View.VISIBLE);
                changeClickState(redBagLayout);
            }
        });

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBonus();
            }
        });
        dialog.show();
    }

    /**
     * Scrolls to the newest row only when the list is idle and holds more than one item; with one
     * item there is nothing to scroll.
     */
    public void rollMsgRv() {
        if (rvTouchState && mChatMsgAdapter != null && mChatMsgAdapter.getItemCount() > 1) {
            msgRv.smoothScrollToPosition(mChatMsgAdapter.getItemCount() - 1);
        }
    }

    /**
     * mImUserInfos reports whether the add changed anything, and the status string is republished
     * to the chat room only in that case, which avoids repeat updates for known users.
     */
    private void updateAudienceList(String account, int level) {
        mImUserInfos.addUser(account, level);
        if (mImUserInfos.isChange()) {
            System.out.println("当前用户列表：" + mImUserInfos.toString());

            mChatUtils.setChatRoomStatus(mImUserInfos.toString());
        }
    }

    /**
     * An empty list clears the member strip but still issues the fetch. On success each
     * NimUserInfo is turned into a MemberBean with the uid read from its extension; failures and
     * exceptions are ignored.
     */
    private void updateRv(List<String> list) {
        if (list.size() == 0) {
            initMemberAdapter(null);
        }

        ChatUtils.fetchUserInfo(list, new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                ArrayList<MemberBean> mList = new ArrayList<>();
                for (int i = 0; i < param.size(); i++) {
                    MemberBean bean = new MemberBean();
                    NimUserInfo userInfo = param.get(i);
                    bean.setUid(UserUtils.getUid(userInfo.getExtension()));
                    bean.setAccount(userInfo.getAccount());
                    bean.setAvatar(userInfo.getAvatar());
                    bean.setNickName(userInfo.getName());
                    mList.add(bean);
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    private CountDownTimer   countDownTimer;
    /**
     * The packet the anchor can currently grab. It is set only for type 2 packets and cleared when
     * its countdown finishes; getBonus does nothing while it is null.
     */
    private RedBagBean       redBagBean; // 红包

    /**
     * The argument is in seconds and is multiplied by 1000 for CountDownTimer. For example, 90
     * becomes a 90,000 ms timer that relabels redBagTime about once per second. Any earlier timer
     * is cancelled first, so only one packet counts down at a time; on finish the button is hidden
     * and the packet forgotten.
     */
    private void showCountDownTimer(final long milliSecond) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        System.out.println("倒计时：" + milliSecond);
        changeClickState(redBagLayout);
        countDownTimer = new CountDownTimer(milliSecond * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                System.out.println("倒计时：" + millisUntilFinished / 1000);
                redBagTime.setText(TimeUtils.timeStampTime(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                redBagLayout.setVisibility(View.INVISIBLE);
                changeClickState(redBagLayout);
                redBagBean = null;
            }
        };
        countDownTimer.start();
    }

    /**
     * Adds a gift row only when the sender's extension contains user_info, using its level and
     * user_id. The total price (unit price times count) is added to the earnings label. For
     * example, a price of 10 and a count of 3 turn "100" into "130"; label text that cannot be
     * parsed is logged and left unchanged.
     */
    private void receivingGift(ChatRoomMessage message, NimUserInfo userInfo) {
        String giftName = mChatUtils.getGiftData(message);
        int giftCount   = mChatUtils.getGiftCount(message);
        long giftPrice  = mChatUtils.getGiftPrice(message);

        if (userInfo != null) {
            String ext = userInfo.getExtension();
            if (!TextUtils.isEmpty(ext)) {

                JSONObject mJsonObject1 = JSON.parseObject(userInfo.getExtension());
                JSONObject json = mJsonObject1.getJSONObject("user_info");
                if (json != null) {
                    int level = json.getIntValue("level");
                    if (!TextUtils.isEmpty(level + "")) {
                        ChatBean bean = new ChatBean();
                        bean.setAccount(message.getFromAccount());
                        bean.setMsgType(104);
                        bean.setName(userInfo.getName());
                        bean.setUid(json.getLongValue("user_id"));
                        bean.setLevel(String.valueOf(level));
                        bean.setContent(giftName + "x" + giftCount);
                        mChatMsgAdapter.addData(bean);
                        rollMsgRv();
                        giftPrice = giftPrice * giftCount;
                        try {
                            long diamond = Long.valueOf(liveViewMoney.getText().toString());
                            long money = diamond + giftPrice;
                            liveViewMoney.setText(String.valueOf(money));
                        } catch (Exception e) {
                            LogUtil.e(LiveActivity.class.getSimpleName(), e.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Same gift row and earnings update as the NimUserInfo overload, but the name, uid and level
     * come straight from UserNimBean with no extension parsing.
     */
    private void receivingGift(ChatRoomMessage message, UserNimBean userNimBean) {
        String giftName = mChatUtils.getGiftData(message);
        int giftCount = mChatUtils.getGiftCount(message);
        long giftPrice = mChatUtils.getGiftPrice(message);

        ChatBean bean = new ChatBean();
        bean.setAccount(message.getFromAccount());
        bean.setMsgType(104);
        bean.setName(userNimBean.getNick_name());
        bean.setUid(userNimBean.getUser_id());
        bean.setLevel(String.valueOf(userNimBean.getLevel()));
        bean.setContent(giftName + "x" + giftCount);
        mChatMsgAdapter.addData(bean);
        rollMsgRv();
        giftPrice = giftPrice * giftCount;
        try {
            long diamond = Long.valueOf(liveViewMoney.getText().toString());
            long money = diamond + giftPrice;
            liveViewMoney.setText(String.valueOf(money));
        } catch (Exception e) {
            LogUtil.e(LiveActivity.class.getSimpleName(), e.toString());
        }

    }

    /**
     * Stores the count and shows it with the "人" suffix; the finish path in the HTTP listener
     * later strips that suffix to recover the number.
     */
    private void uploadOnlineUserCount(long count) {
        onlineUserCount = count;
        liveViewNum.setText(String.valueOf(onlineUserCount) + "人");
    }

    /**
     * Adds each chat room member to mMemberAdapter one by one; the adapter must already exist when
     * this runs.
     */
    private void memberList(List<ChatRoomMember> list) {

        for (int i = 0; i < list.size(); i++) {
            ChatRoomMember member = list.get(i);
            mMemberAdapter.addMember(member, true);
        }
    }

    /**
     * Builds a text row from NimUserInfo. The level and user_id are read from the extension's
     * user_info, and the content passes through the sensitive-word filter, so a sender without
     * that extension produces no row.
     */
    private void updateRv(ChatRoomMessage message, NimUserInfo userInfo) {
        if (userInfo != null) {
            String ext = userInfo.getExtension();
            if (!TextUtils.isEmpty(ext)) {
                JSONObject mJsonObject1 = JSON.parseObject(userInfo.getExtension());
                JSONObject json = mJsonObject1.getJSONObject("user_info");
                if (json != null) {
                    int level = json.getIntValue("level");
                    if (!TextUtils.isEmpty(level + "")) {
                        ChatBean bean = new ChatBean();
                        bean.setAccount(userInfo.getAccount());
                        bean.setMsgType(102);
                        bean.setUid(json.getLongValue("user_id"));
                        bean.setName(userInfo.getName());
                        bean.setLevel(String.valueOf(level));
                        bean.setContent(mChatUtils.sensitiveWords(message.getContent()));
                        mChatMsgAdapter.addData(bean);
                        rollMsgRv();
                    }
                }
            }
        }
    }

    /**
     * Echoes the anchor's own sent message using the local level and uid, since the SDK message
     * carries only the sender account and nick.
     */
    private void updateRv(ChatRoomMessage message) {
        ChatBean bean = new ChatBean();
        bean.setAccount(message.getFromAccount());
        bean.setMsgType(102);
        bean.setLevel(String.valueOf(UserData.getLevel()));
        bean.setName(message.getFromNick());
        bean.setUid(UserData.getUid());
        bean.setContent(message.getContent());
        mChatMsgAdapter.addData(bean);
        rollMsgRv();
    }

    /**
     * Starts location at startup. Success shows the city and stores its area ids for createRoom;
     * failure shows the error code in the city field and leaves pid unset, which blocks the start
     * button until a city is picked manually.
     */
    private void initLBS() {
        AviLBSUtils aviLBSUtils = new AviLBSUtils(this);
        aviLBSUtils.setOnLocationListener(new AviLBSUtils.OnLocationListener() {
            @Override
            public void onLocationCallback(String province, String pid, String city, String cid) {
                FTLog.d(TAG, "定位成功 onLocationCallback");
                System.out.println("定位城市 - " + city);
                liveStartCity.setText(city);
                LiveActivity.this.pid = pid;
                LiveActivity.this.cid = cid;

            }

            @Override
            public void onError(String errorCode) {
                FTLog.d(TAG, "定位失败");
                liveStartCity.setText(errorCode);
            }
        });
        aviLBSUtils.startLocation();
    }

    private void initViewPager() {
        liveSlippery.addView(viewPager2);
    }


    /**
     * 显示不同的布局
     * @param step  1-创建直播 2-直播间
     */
    private void changeLayout(int step) {
        switch (step) {
            case 1:
                liveRl.addView(createRoomView);
                liveSlippery.setVisibility(View.GONE);
                break;
            case 2:
                if (createRoomView.getParent() == liveRl) {
                    liveRl.removeView(createRoomView);
                }
                liveSlippery.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Keeps the close button above the overlays added later and routes its clicks to onClick.
     */
    private void initLive() {
        ivClose.bringToFront();
        ivClose.setOnClickListener(this);
    }

    /**
     * 选择直播类型
     */
    private void selectLiveType() {
        // Preselects the dialog from the type text currently shown. The chosen type's id is kept
        // in roomTypeId for createRoom.
        LiveTypeDialog mLiveTypeDialog = new LiveTypeDialog(this);
        mLiveTypeDialog.initPosition(liveStartType.getText().toString());
        mLiveTypeDialog.setOnClickListener(new LiveTypeDialog.OnClickListener() {
            @Override
            public void onClick(RoomTypeBean typeBean) {
                liveStartType.setText(typeBean.getName());
                roomTypeId = typeBean.getId();
            }
        });
        mLiveTypeDialog.show();
    }

    /**
     * 选择城市
     */
    private void showCityDialog() {
        // A manual pick overrides the located city: the label, pid and cid all come from the
        // picked province and city.
        CityDialog cityDialog = new CityDialog(this);
        cityDialog.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                liveStartCity.setText(city.getAreaName());
                pid = province.getAreaId();
                cid = city.getAreaId();
            }
        });
        cityDialog.show();
    }

    /**
     * 点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_view_red:    //发送红包
                showSendRedBagDialog();
                break;
            case R.id.red_bag_layout:   //领取红包
                getBonus();
                break;
            case R.id.live_view_share:  //分享
                App.getContext().setShareTag(1);
                showShareDialog();
                break;
            case R.id.live_start_city:
                showCityDialog();
                break;
            case R.id.live_start_type:
                /*** 选择直播类型*/
                selectLiveType();
                break;
            case R.id.live_start_cut:
                /*** 切换摄像头*/
                LinkMicManager.getInstance().switchCamera();
                break;
            case R.id.live_start_start:
                /*** 开始创建直播*/
                if (!AppUtils.isEmpty(this, pid, "定位失败!")) {
                    return;
                }
                if (!AppUtils.isEmpty(this, liveStartType, "请选择直播类型")) {
                    return;
                }
                createLive();
                break;
            case R.id.live_start_wx:
                /*** 分享微信*/
                App.getContext().setShareTag(1);
                shareWechat(1);
                break;
            case R.id.live_start_pyq:
                App.getContext().setShareTag(1);
                shareWechat(2);
                break;
            // Opens the gift ranking as type 1 for this anchor's uid, using a new transaction for
            // each click.
            case R.id.live_ll_money:  //礼物排行榜
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                RankFragmentDialog rankFragmentDialog = new RankFragmentDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("anchorUserId", "" + UserData.getUid());
                rankFragmentDialog.setArguments(bundle);
                rankFragmentDialog.show(fragmentTransaction, "rank");
                break;
            case R.id.live_view_num:    //当前在线人数
                // One online user is the anchor alone. The dialog exists only after
                // onOnlineUserMsg has delivered a list, so before that the click does nothing.
                if (onlineUserCount <= 1) {
                    showToast("当前没有在线人数!");
                    return;
                }
                if (onLineNumDialog != null) {
                    onLineNumDialog.show();
                }
                break;
            case R.id.live_view_mic:    //点击连麦
                showMicDialog();
                break;
            case R.id.live_view_chat:
                mChatUtils.showChatDialog();
                break;
            case R.id.live_view_msg:
                if (privateMsgDialogNew != null) {
                    privateMsgDialogNew.show(getSupportFragmentManager().beginTransaction(), "tag");
                }
                break;
            case R.id.live_view_quit:   //退出直播间
                isQuit();
                break;
            case R.id.live_view_function:  //更多功能
                showFunctionDialog();
                break;

            case R.id.live_start_quit:
                isQuit();
                break;
            case R.id.live_start_qq:
                shareTencent();
                break;
            case R.id.live_start_space:
                shareQQspace();
                break;
            case R.id.live_start_wb:
                shareWB();
                break;
        }
    }

    private OnLineNumDialog onLineNumDialog;
    private ArrayList<OnLineNumBean> onLineUserList;
    /**
     * Builds a new dialog over the shared onLineUserList each time a user list arrives. Tapping an
     * entry converts it into a MemberBean, opens the user dialog and closes this one.
     */
    private void initOnLineDialog() {
        onLineNumDialog = new OnLineNumDialog(this, onLineUserList, 1);
        onLineNumDialog.setOnClickOnLineItemListenter(new OnLineNumDialog.OnClickOnLineListenter() {
            @Override
            public void onClick(final OnLineNumBean bean) {
                MemberBean member = new MemberBean();
                member.setAccount(bean.getAccid());
                member.setUid(bean.getUid());
                member.setAvatar(bean.getIcon());
                member.setNickName(bean.getNick_name());
                showUserDialog(member);
                if (onLineNumDialog != null) {
                    onLineNumDialog.dismiss();
                }
            }
        });
    }

    /**
     * 显示分享弹窗
     */
    private void showShareDialog() {
        ShareHttp.getInstance().setClientType(2);
        ShareHttp.getInstance().setCreatorId(String.valueOf(UserData.getUid()));
        ShareHttp.getInstance().setType(2);
        ShareHttp.getInstance().setShareId(String.valueOf(roomId));
        ShareDialog mShareDialog = ShareDialog.getInstance();
        mShareDialog.setNickname(UserData.getNickName());
        mShareDialog.setView(liveViewHead);
        mShareDialog.setAvatar(UserData.getAvatar());
        mShareDialog.setShareUrl(NewUrl.LIVE_SHARE_URL
                + UserData.getUid()
                + "&parent_id="
                + UserData.getUid()
                + "&creator_id="
                + UserData.getUid()
                + "&client_type=2");

        mShareDialog.show();
    }

    /**
     * 领取红包
     */
    private void getBonus() {
        if (redBagBean != null) {
            Https.getInstance().getBonus(redBagBean.getRedEnvelopeId(), roomId, new HttpsCallback.OnResponseErrorCallback<Long>() {
                @Override
                public void onSucceed(Long entity) {
                    RedWarsResultDialog mRedWarsResultDialog = new RedWarsResultDialog(LiveActivity.this);
                    mRedWarsResultDialog.setCount(entity);
                    mRedWarsResultDialog.show();
                    Long mLong = UserData.getDiamond().longValue() + entity;
                    UserData.setDiamond(new BigDecimal(mLong));
                }

                @Override
                public void onError(String msg) {
                    showDialog(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * shareQQspace, shareTencent, shareWechat and shareWB differ only in the channel code given to
     * ShareUtils and in which avatar image fields they set; all share the same live URL.
     */
    private void shareQQspace() {
        ShareUtils shareUtils = new ShareUtils(this, 104, UserData.getNickName(), "live");
        shareUtils.setShareUrl(NewUrl.LIVE_SHARE_URL
                + UserData.getUid()
                + "&parent_id="
                + UserData.getUid()
                + "&creator_id="
                + UserData.getUid()
                + "&client_type=2");
        shareUtils.setShareImageUrl(UserData.getAvatar());
        shareUtils.share();
    }

    /***QQ分享*/
    private void shareTencent() {
        ShareUtils shareUtils = new ShareUtils(this, 102, UserData.getNickName(), "live");
        shareUtils.setShareUrl(NewUrl.LIVE_SHARE_URL
                + UserData.getUid()
                + "&parent_id="
                + UserData.getUid()
                + "&creator_id="
                + UserData.getUid()
                + "&client_type=2");
        shareUtils.setShareImageUrl(UserData.getAvatar());
        shareUtils.setShareBitmap(UserData.getAvatar());
        shareUtils.share();
    }

    /**
     * 分享到微信
     */
    private void shareWechat(int state){
        ShareHttp.getInstance().setClientType(2);
        ShareHttp.getInstance().setCreatorId(String.valueOf(UserData.getUid()));
        ShareHttp.getInstance().setType(2);
        ShareHttp.getInstance().setShareId(String.valueOf(roomId));
        isStartLive = false;
        ShareUtils shareUtils = new ShareUtils(this, 101, UserData.getNickName(), "live");
        shareUtils.setShareUrl(NewUrl.LIVE_SHARE_URL
                + UserData.getUid()
                + "&parent_id="
                + UserData.getUid()
                + "&creator_id="
                + UserData.getUid()
                + "&client_type=2");
        shareUtils.setShareImageUrl(UserData.getAvatar());
        shareUtils.setShareBitmap(UserData.getAvatar());
        shareUtils.share(state);
    }

    /**
     * 微博分享
     */
    private void shareWB() {

        ShareUtils shareUtils = new ShareUtils(this, 103, UserData.getNickName(), "live");
        shareUtils.setShareUrl(NewUrl.LIVE_SHARE_URL
                + UserData.getUid()
                + "&parent_id="
                + UserData.getUid()
                + "&creator_id="
                + UserData.getUid()
                + "&client_type=2");
        shareUtils.share();
    }

    /**
     * 显示发红包弹窗
     */
    private void showSendRedBagDialog() {
        SendRedBagDialog mSendRedBagDialog = new SendRedBagDialog(this, mChatUtils, Long.valueOf(roomId));
        mSendRedBagDialog.show();
    }

    /**
     * Opens a new user dialog only when none is showing, which stops double opens from quick
     * repeated taps. Moderation is offered only for accounts other than the anchor's, and choosing
     * to mention a user inserts the name and closes the dialog.
     */
    private void showUserDialog(final MemberBean bean) {
        if (userDialog == null || !userDialog.isShowing()) {
            userDialog = new UserDialog(this, bean);
            userDialog.setOnUserDialogListener(new UserDialog.OnUserDialogListener() {
                @Override
                public void onOperation(String account, String uid) {
                    if (!TextUtils.equals(account, UserData.getImAccount())) {
                        showOperation(userDialog, account, uid, bean.getUid());
                    }
                }

                @Override
                public void isMyFriend(boolean is) {

                }

                @Override
                public void onCallListener(String name) {
                    mChatUtils.callUser(name);
                    userDialog.dismiss();
                }
            });

            userDialog.setImRoomId(roomId);
            userDialog.show();
        }
    }

    /**
     * 创建直播间
     */
    private void createLive() {
        showLoading("正在创建直播间");
        String roomName = liveStartRoomName.getText().toString();
        if (TextUtils.isEmpty(roomName)) {
            roomName = UserData.getNickName() + "的直播间";
        }
        // 检查是否含有敏感字
        if (SensitiveWordUtils.isSensitive(this, roomName)) {
            dismissLoading();
            return;
        }
        Https.getInstance().createRoom(roomName, roomTypeId, pid, cid, new HttpsCallback.OnResponseCallback<CreateRoomBean>() {
            @Override
            public void onSucceed(CreateRoomBean entity) {
                liveLength = System.currentTimeMillis();
                // A null entity leaves the live unstarted, but the start timestamp has already
                // been recorded.
                if (entity == null) {
                    isStartLive = false;
                    return;
                }

                ChatBean chatBean = new ChatBean();
                chatBean.setMsgType(100);
                chatBean.setContent(entity.getLiveNotice());
                chatBean.setLevel("0");
                mChatMsgAdapter.addData(chatBean);

                isStartLive = true;
                systemRoomId = entity.getRoomId();
                FTLog.d(TAG, "进入房间成功 createRoom>> systemRoomId :" + systemRoomId + " UserData.getRoomId():" + UserData.getRoomId());
                linkMicUtils.setRealRoomId(systemRoomId + "");
                mChatUtils.enterChat(String.valueOf(entity.getImRoomId()));
                mChatUtils.deleteQueue(null);
                pushFlowUrl = entity.getPushUrl();
                liveViewMoney.setText(String.valueOf(entity.getUserEarningTicketAmount().longValue()));
                UserData.setLiveStatus(1);
                IMUtils.uploadUserInfo();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * Handles the raw JSON create-room reply that arrives through the HTTP listener with what
     * 1003. It reads the same fields as createLive's typed path: chat room id, server room id,
     * push URL and earnings.
     */
    private void createRoomSuccess(String str) {
        liveLength = System.currentTimeMillis();
        System.out.println("开始直播：" + str);
        JSONObject json = JSON.parseObject(str);
        // Only the string "200" counts as success. Any other value, or none, shows the server
        // message and leaves the live unstarted.
        if ("200".equals(json.getString("code"))) {
            isStartLive = true;
            JSONObject data = json.getJSONObject("data");

            String im_room_id = data.getString("imRoomId");
            systemRoomId = data.getLongValue("roomId");
            mChatUtils.enterChat(im_room_id);    // 进入聊天室
            mChatUtils.deleteQueue(null);
            pushFlowUrl = data.getString("pushUrl");    // 推流地址
            liveViewMoney.setText(String.valueOf(data.getBigDecimal("userEarningTicketAmount").longValue()));
            UserData.setLiveStatus(1);
            IMUtils.uploadUserInfo();
        } else {
            isStartLive = false;
            showToast(json.getString("message"));
        }
    }

    /**
     * 点击更多功能
     */
    private void showFunctionDialog() {
        FunctionDialog mFunctionDialog = new FunctionDialog(this,false);
        mFunctionDialog.show();
        mFunctionDialog.setOnClickListener(new FunctionDialog.OnClickListener() {
            @Override
            public void onTitle() {
                /*跳转到选择音乐界面*/
                toSelectMusicActivity();
            }

            @Override
            public void onFace() {
                /*显示美颜设置弹窗*/
                showBeautyDialog();
            }

            @Override
            public void onMirror(boolean is) {
                Log.e("livedebug", "onMirror:>> " + is);
                liveSurfaceView.setMirror(!is);
            }

            @Override
            public void onSwitch() {
                /* 前后摄像头切换 */
                LinkMicManager.getInstance().switchCamera();
            }

            @Override
            public void onControl() {
                showControlDialog();
            }
        });
    }

    /*场控弹窗*/
    private RoomAdminFragmentDialog roomAdminFragmentDialog;
    /**
     * The admin dialog is created once with roomId and systemRoomId captured as arguments; later
     * opens reuse it, so it keeps the ids from its first open.
     */
    private void showControlDialog() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (roomAdminFragmentDialog == null) {
            roomAdminFragmentDialog = new RoomAdminFragmentDialog();
            roomAdminFragmentDialog.setShowsDialog(false);
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            bundle.putString("systemRoomId", "" + systemRoomId);
            roomAdminFragmentDialog.setArguments(bundle);
            roomAdminFragmentDialog.show(fragmentTransaction, "admin");
        } else {
            roomAdminFragmentDialog.show(fragmentTransaction, "admin");
        }
    }

    /**
     * 跳转到选择音乐界面
     */
    private void toSelectMusicActivity() {
        // Request code 1607 is the one onActivityResult checks before starting the chosen
        // background music.
        ActivityLauncher.startSelectMusicActivity(LiveActivity.this, "live", "live", 1607);
    }

    /**
     * Hands the current face filter to the dialog when one exists, so changes made there apply to
     * the live preview.
     */
    private void showBeautyDialog() {
        FaceuFilterDialog mFaceuFilterDialog = new FaceuFilterDialog(this);
        if (linkMicUtils.getFaceuFilter() != null) {
            mFaceuFilterDialog.setActiveFilter(linkMicUtils.getFaceuFilter());
        }
        mFaceuFilterDialog.show();
    }

    /**
     * After confirmation, a running live with a network goes through finishLive, which tells the
     * server; otherwise the activity just closes. In both cases chatRoomMemberBlackRemove is then
     * called.
     */
    private void isQuit() {
        ContentDialog dialog = new ContentDialog(this);
        dialog.setContent("是否结束直播并退出？");
        dialog.setOnTwoClickListener(new ContentDialog.OnTwoClickListener() {
            @Override
            public void onAffirm() {
                if (isStartLive && netMobile != -1) {
                    finishLive();
                } else {
                    finish();
                }
                mChatUtils.chatRoomMemberBlackRemove();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * 结束直播
     */
    private void finishLive() {
        FTLog.d(TAG, "结束直播，finishLive");
        showLoading("结束直播");
        Https.getInstance().leaveRoom(systemRoomId, new HttpsCallback.OnResponseCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                dismissLoading();
                JSONObject json = JSON.parseObject(entity);
                if (json.getString("code").equals("200")) {
                    JSONObject data = json.getJSONObject("data");
                    ticketTotal = data.getBigDecimal("totalTickets").longValue();
                    UserData.setFansCount(data.getIntValue("fansCount"));
                    IMUtils.uploadUserInfo();
                } else {
                    showToast(json.getString("message"));
                }

                if (mImUserInfos != null) {
                    mImUserInfos.resetMuteAll(roomId);
                }
                // 退出聊天室
                mChatUtils.exitChatRoom();
                isStartLive = false;
                liveLength = System.currentTimeMillis() - liveLength;
                ActivityLauncher.startLiveFinishActivity(LiveActivity.this, ticketTotal, onlineUserCount + "", liveLength);
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * Handles raw HTTP replies. what 1003 routes to createRoomSuccess. what 1021 ends the live
     * like finishLive but takes the online count from the label text, so "25人" becomes "25". Every
     * finished request dismisses the loading dialog.
     */
    protected OnHttpResultListener listener = new OnHttpResultListener() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            if (what == 1003) {
                FTLog.d(TAG, "创建房间" + response.get());
                createRoomSuccess(response.get());
            }
            if (what == 1021) {
                FTLog.d(TAG, "结束直播" + response.get());
                JSONObject json = JSON.parseObject(response.get());
                if ("200".equals(json.getString("code"))) {
                    JSONObject data = json.getJSONObject("data");
                    ticketTotal = data.getBigDecimal("totalTickets").longValue();
                    UserData.setFansCount(data.getIntValue("fansCount"));
                    IMUtils.uploadUserInfo();
                } else {
                    showToast(json.getString("message"));
                }

                // 退出聊天室
                mChatUtils.exitChatRoom();
                isStartLive = false;
                liveLength = System.currentTimeMillis() - liveLength;
                ActivityLauncher.startLiveFinishActivity(LiveActivity.this, ticketTotal, liveViewNum.getText().toString().replace("人", ""), liveLength);
                finish();
                overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onFinish(int what) {
            super.onFinish(what);
            dismissLoading();
        }
    };

    /**
     * 开始切换bgm
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1607 && data != null) {
            String path = data.getStringExtra("path");
            String name = data.getStringExtra("name");
            bgmView.startBgm(path, name);
        }
    }

    /**
     * The back key opens the quit dialog only while the app is in the foreground and this activity
     * is visible. Returning true for every key-up keeps the default back behaviour from closing
     * the room without confirmation.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && App.isForeground()) {
            if (activityVisible) {
                isQuit();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
