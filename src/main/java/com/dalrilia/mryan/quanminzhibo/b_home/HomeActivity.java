/*
 * Hosts the app's main screen: a bottom tab bar that switches among four fragments (home video
 * feed, followed dynamics, recent contacts and the personal page) inside one container, plus a
 * floating menu for starting a live show or recording a video. goFragment is the single place that
 * hides the current fragment, shows the next one and drives VideoLifeCycleManager and the
 * keep-screen-on flag. The current feed mode lives in the `type` field, which Otto VideoBean
 * events update and which decides both icon colours and whether video playback resumes. Startup
 * runs the permission request, IM, push, upload and location setup, and onResume re-logs into IM
 * and rebuilds the fragments after a return from a live room.
 */
package com.dalrilia.mryan.quanminzhibo.b_home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.ActivityManagers;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.H5ToAppManager;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_app.VideoInOutListener;
import com.dalrilia.mryan.quanminzhibo.a_login.PassWordLoginActivity;
import com.dalrilia.mryan.quanminzhibo.a_login.RegisterLoginActivity;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RechangeActivityBean;
import com.dalrilia.mryan.quanminzhibo.a_video.SmallVideoFragment;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoLifeCycleManager;
import com.dalrilia.mryan.quanminzhibo.activity.map.MapLocationMgr;
import com.dalrilia.mryan.quanminzhibo.activity.video.VideoMgr;
import com.dalrilia.mryan.quanminzhibo.b_home.dynamic.fragment.DynamicFragment;
import com.dalrilia.mryan.quanminzhibo.b_login.OnLineListener;
import com.dalrilia.mryan.quanminzhibo.b_mine.MineFragment;
import com.dalrilia.mryan.quanminzhibo.b_recent_contacts.RecentContactsFragment;
import com.dalrilia.mryan.quanminzhibo.bean.map.MyLocInfo;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoUtils;
import com.dalrilia.mryan.quanminzhibo.d_im_util.IMUtils;
import com.dalrilia.mryan.quanminzhibo.d_map_util.AviLBSUtils;
import com.dalrilia.mryan.quanminzhibo.db.SharePreferenceUtil;
import com.dalrilia.mryan.quanminzhibo.e_dialog.NewSeedDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.ShareDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.UploadDialog;
import com.dalrilia.mryan.quanminzhibo.e_gift.GiftJsonUtils;
import com.dalrilia.mryan.quanminzhibo.fragment.IOnFocusListenable;
import com.dalrilia.mryan.quanminzhibo.fragment.main.HomeSlideFragment;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.logreport.CollectLogManager;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.ottoEvent.AppBus;
import com.dalrilia.mryan.quanminzhibo.ottoEvent.VideoBean;
import com.dalrilia.mryan.quanminzhibo.u_view.NewHomeMenu;
import com.dalrilia.mryan.quanminzhibo.z_util.CommonUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.HomeFormCountUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.UikitListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.fennevel.base.util.SPUtils;
import com.squareup.otto.Subscribe;
import com.tencent.mars.xlog.FTLog;
import com.tencent.mars.xlog.FTXLog;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Views are bound by ButterKnife in onCreate, so every bound field stays null until that call;
 * permissionPresenter is assigned at the end of onCreate and is used from onResume and the menu
 * callbacks afterwards.
 */
public class HomeActivity extends BarActivity{
    /**
     * Tab label colours, resolved once in onCreate before initFragment applies the selected
     * colour.
     */
    private int textColorUnSelect;
    private int textColorSelect;

    @BindView(R.id.home_tab_bottom)
    LinearLayout bottomLayout;

    @BindView(R.id.home_count)
    public TextView homeCount;

    @BindView(R.id.home_count_layout)
    LinearLayout homeCountLayout;

    @BindView(R.id.home_sy_layout)
    public LinearLayout homeSyLayout;//视频

    @BindView(R.id.home_msg_icon)
    ImageView homeMsgIcon;//消息
    @BindView(R.id.home_msg_tv)
    TextView homeMsgTv;

    @BindView(R.id.home_gz_icon)
    ImageView homeGzIcon;

    @BindView(R.id.home_gz_tv)
    TextView homeGzTv;

    private VideoUtils mVideoUtils;

    public static final String FROM = "from";

    @BindView(R.id.home_video_icon)
    ImageView homeVideoIcon;//视频
    @BindView(R.id.home_video_tv)
    TextView homeVideoTv;
    @BindView(R.id.home_my_icon)
    ImageView homeMyIcon;//个人中心
    @BindView(R.id.home_my_tv)
    TextView homeMyTv;
    @BindView(R.id.home_menu)
    public NewHomeMenu homeMenu;

    /**
     * Feed mode of the video tab, either "精选" or "发现"; goFragment and onViewClicked compare it
     * with equals, so any other string takes neither branch.
     */
    private String type="精选";//当前状态，精选或发现
    private String type_tab="";//是否是新人区还是其他区

    private String fromActivity;

    /**
     * The fragment shown now; goFragment hides it before showing the next one, and initFragment
     * resets it to null so nothing stale is hidden.
     */
    public Fragment mFragment;
    private UploadDialog mUploadDialog;

    private DynamicFragment mMyFollowVideoListFragment;
    private RecentContactsFragment mRecentContactsFragment;
    private HomeSlideFragment mVideoFragment;
    private MineFragment mMineFragment;
    public PermissionPresenter permissionPresenter;

    /**
     * Otto delivers VideoBean events to setContent only between onStart and onStop, so mode
     * changes posted while the activity is stopped are not seen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AppBus.getInstance().register(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        AppBus.getInstance().unregister(this);
    }

    /**
     * Stops feed playback whenever the activity leaves the foreground; this relies on initFragment
     * having created mVideoFragment in onCreate.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mVideoFragment.pause();
    }

    /**
     * Records the mode chosen in the feed and also persists it under "VIDEOSTATETYPE", the same
     * key onCreate seeds with the default "精选".
     */
    @Subscribe
    public void setContent(VideoBean data) {
        type = data.getClick_type();
        type_tab = data.getClick_type_tab();
       SharePreferenceUtil.getInstance(HomeActivity.this).setString("VIDEOSTATETYPE", type);
    }

    /**
     * Forwards window focus changes to the video fragment only when it implements
     * IOnFocusListenable.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mVideoFragment instanceof IOnFocusListenable) {
            mVideoFragment.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * The order matters: setContentView precedes onImmersionStatusBar, which looks up the status
     * padding view, and ButterKnife.bind precedes initFragment, which touches the bound tab icons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        //存储第一次进入的状态
        SharePreferenceUtil.getInstance(HomeActivity.this).setString("VIDEOSTATETYPE", type);
        mVideoUtils = new VideoUtils();
        mVideoUtils.init(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        onImmersionStatusBar();
        setStatusBar();
        SharePreferenceUtil.getInstance(HomeActivity.this).setString("ICONSHOW","");

        // Binding must come before any use of the bound tab views or homeMenu below.
        ButterKnife.bind(this);

        OnLineListener.getInstance(this);

        textColorUnSelect = ContextCompat.getColor(this, R.color.home_tab_un_select);
        textColorSelect = ContextCompat.getColor(this, R.color.home_tab_select);

        initFragment();

        initUserData();

        initUikit();

        initUpload();

        // Handles an IM notification that launched the activity; later notifications arrive
        // through onNewIntent.
        parseNotifyIntent(getIntent());

        JPushInterface.resumePush(getApplicationContext());

        homeMenuSetListener();//设置菜单栏点击操作


        // Replaces the black icons that initFragment just set with the white set, matching the
        // default "精选" mode that starts in full-screen video.
        homeVideoIcon.setImageResource(R.mipmap.tab_icon_home_white_selected);
        homeMsgIcon.setImageResource(R.mipmap.tab_icon_message_white);
        homeMyIcon.setImageResource(R.mipmap.tab_icon_my_white);
        homeGzIcon.setImageResource(R.mipmap.tab_icon_dynamic_white);

        FTLog.d("HomeActivityTest", "create .....");

        // Runs last, so enterPermissionView callbacks can rely on the activity being fully
        // initialised.
        checkPermission();
    }

    /**
     * AllGranted starts both the gift download and location; hasNecessaryPermission starts only
     * the gift download, so location is skipped when only part of the list is granted.
     */
    PermissionPresenter.PermissionView enterPermissionView = new PermissionPresenter.PermissionView() {
        @Override
        public void AllGranted() {
            enterAfterPermission();
        }

        @Override
        public void hasNecessaryPermission() {
            startDownloadGift();
        }
    };

    private void enterAfterPermission() {
        startDownloadGift();
        initLocation();
    }

    /**
     * Requests storage, phone state and both location permissions, passing storage separately as
     * its own argument, with enterPermissionView receiving the outcome.
     */
    private void checkPermission() {
        permissionPresenter = new PermissionPresenter(this);
        permissionPresenter.requestPermisson(
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                enterPermissionView
        );
    }

    /**
     * With the theme colour flag false, setStatusBar always takes the transparent branch on
     * Lollipop and later.
     */
    protected boolean useThemestatusBarColor = false;
    protected boolean useStatusBarColor = true;

    /**
     * On Lollipop and later the content is laid out under a transparent status bar; on KitKat the
     * translucent flag is added instead; on Marshmallow and later the flags are set again with
     * LIGHT_STATUS_BAR, which replaces the earlier value and so drops LAYOUT_STABLE.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            if (useThemestatusBarColor) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.theme_body));//设置状态栏颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
        }
        //android 6.0以上设置白底黑字
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    //加载GPS
    private void initLocation() {
        if (MapLocationMgr.getInstance().getMyLocInfo() == null) {
            AviLBSUtils aviLBSUtils = new AviLBSUtils(this);
            aviLBSUtils.setOnLocNewListener(new AviLBSUtils.OnLocNewListener() {
                @Override
                public void onLocSuccess(MyLocInfo myLocInfo) {
                    MapLocationMgr.getInstance().setMyLocInfo(myLocInfo);
                }

                @Override
                public void onError(String s) {
                }
            });
            aviLBSUtils.startLocation();
        }
    }


    private int getStatusBarId() {
        return R.id.status_padding;
    }

    private void initLogControl() {
        Https.getInstance().requestLogSwitch();
    }


    private void testPostLog() {
        Https.getInstance().reportLogMsg(UserData.getUid() + "", "test", "test");
    }

    /**
     * Keeps the latest network state; -1 is treated as "no network" by the live button, and the
     * initial value -2 counts as connected.
     */
    @Override
    public void onNetChange(int netMobile) {
        this.netMobile = netMobile;
    }

    /**
     * Both menu buttons first ask for camera and microphone; the actual action runs in the
     * matching PermissionImpl callback.
     */
    private void homeMenuSetListener() {
        homeMenu.setOnSelectListener(new NewHomeMenu.OnSelectListener() {
            @Override
            public void onLiveClick() {
                permissionPresenter.requestPermisson(
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO
                        }, liveClickPermissionView);

            }

            @Override
            public void onVideoClick() {
                permissionPresenter.requestPermisson(
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO
                        }, videoClickPermissionView);
            }
        });
    }

    /**
     * With no network it shows a "没有网络" loading message for 3000 ms and then dismisses it, without
     * querying anything; otherwise it checks the streamer's verification status before going live.
     */
    PermissionPresenter.PermissionImpl liveClickPermissionView = new PermissionPresenter.PermissionImpl() {
        @Override
        public void AllGranted() {
            if (netMobile == -1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("没有网络");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                            }
                        }, 3000);
                    }
                });
                return;
            }
            authStatus();
        }
    };

    /**
     * Sets publish type 0 and opens music selection tagged "home" before recording.
     */
    PermissionPresenter.PermissionImpl videoClickPermissionView = new PermissionPresenter.PermissionImpl() {
        @Override
        public void AllGranted() {
            VideoMgr.getInstance().setPublish_type(0);
            ActivityLauncher.startSelectMusicActivity(HomeActivity.this, "music", "home");
        }
    };

    /**
     * User data is reloaded unless the activity was opened from one of the two login screens, and
     * after a successful reload the profile is pushed to IM.
     */
    private void initUserData() {
        fromActivity = getIntent().getStringExtra(FROM);
        if (!PassWordLoginActivity.class.getSimpleName().equals(fromActivity) &&
                !RegisterLoginActivity.class.getSimpleName().equals(fromActivity)) {
            UserData.initUserData(new UserData.OnUserInfoListener() {
                @Override
                public void onSucceed() {
                    IMUtils.uploadUserInfo();
                }
            });
        }
        // The pending H5 payload is read and then removed at once, so it is acted on at most once
        // even if the activity is recreated.
        String json = SPUtils.with("h5").getString("json");
        SPUtils.with("h5").remove("json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        H5ToAppManager.analyticalData(this, json);
    }

    private void startDownloadGift() {
        GiftJsonUtils.getInstance().getJsonData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseNotifyIntent(intent);
    }

    /**
     * Expects the list the IM SDK attaches to a notification tap; a missing list or one with
     * several messages is ignored, and a single message opens a P2P chat with its sender.
     */
    private void parseNotifyIntent(Intent intent) {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (messages == null || messages.size() > 1) {
            return;
        }
        NimUIKit.startP2PSession(this, messages.get(0).getFromAccount());
    }

    private void initUpload() {
        if ("http://app2.release.example/".equals("http://app2.test.example:8082/")) {
            return;
        }
        // Checks for an app update; false is passed as the first argument of checkUpload.
        mUploadDialog = new UploadDialog(this);
        mUploadDialog.checkUpload(false);
    }

    /**
     * Registers the IM UI callbacks: the pay button fetches campaign data while a loading message
     * shows, a success opens the new pay page, an error mentioning "活动" falls back to the plain
     * pay page, and the loading message is dismissed in onFinish in every case.
     */
    private void initUikit() {
        UikitListener.getInstance().setPayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("正在加载...");
                Https.getInstance().getPayMessageData(new HttpsCallback.OnResponseErrorCallback<RechangeActivityBean>() {
                    @Override
                    public void onSucceed(RechangeActivityBean response) {
                        initReChageData(response);
                    }

                    @Override
                    public void onError(String msg) {
                        if (msg.contains("活动")) ActivityLauncher.startPayActivity(HomeActivity.this);
                    }

                    @Override
                    public void onFinish() {

                        dismissLoading();
                    }
                });
            }
        });

        queryFollowHim();
        setOnFollowHimListener();
    }

    /**
     * When the chat UI asks whether we follow a user, the answer is stored in UikitListener; on
     * the first query (initialized false) it then also asks whether that user follows us.
     */
    private void queryFollowHim() {
        UikitListener.getInstance().setOnQueryFollowHimListener(new UikitListener.OnQueryFollowHimListener() {
            @Override
            public void queryFollowHim(final long accid, final boolean initialized) {
                Https.getInstance().getFollowHim(accid, new HttpsCallback.OnResponseCallback<Boolean>() {
                    @Override
                    public void onSucceed(Boolean isFollow) {
                        System.out.println("message: is follow him = " + isFollow);
                        UikitListener.getInstance().setIsFollowHim(isFollow);
                        if (!initialized) queryFollowMe(accid);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });
    }

    /**
     * Stores in UikitListener whether the given user follows the current user.
     */
    private void queryFollowMe(long accid) {
        Https.getInstance().getHimFollowMe(accid, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean isFollow) {
                System.out.println("message: is follow me = " + isFollow);
                UikitListener.getInstance().setIsFollowMe(isFollow);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Follows the given account by calling fansAttention with action 1 and passes the server's
     * Boolean result back to the chat UI.
     */
    private void setOnFollowHimListener() {
        UikitListener.getInstance().setOnFollowHimListener(new UikitListener.OnFollowHimListener() {
            @Override
            public void follow(String account, long accid) {
                Https.getInstance().fansAttention(account, accid, 1, new HttpsCallback.OnResponseCallback<Boolean>() {
                    @Override
                    public void onSucceed(Boolean entity) {
                        UikitListener.getInstance().setFollow(entity);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });
    }

    /**
     * A null response opens the plain pay page, any other one opens the new pay page with its
     * data.
     */
    private void initReChageData(RechangeActivityBean response) {
        if (response != null) ActivityLauncher.startNewPayActivity(this, response);
        else ActivityLauncher.startPayActivity(this);
    }

    /**
     * Called from every onResume: restarts the unread counter, and when the "isfromlive" flag is
     * set it clears the flag first and then rebuilds all fragments, so the rebuild happens once
     * per return from a live room.
     */
    private void initCount() {
        HomeFormCountUtils.startCount(this, homeCount);
        // 从直播间回来时重置
        boolean fromlive = SPUtils.with("fromlive").getBoolean("isfromlive");
        if (fromlive) {

            SPUtils.with("fromlive").putBoolean("isfromlive", false);

                initIcon();

            initFragment();
        }
    }
    /**
     * Unregisters log collection and closes the xlog appender when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FTLog.d(Tag.homeActivity, "homeActivity onDestroy onDestroy");
        CollectLogManager.getInstance().unRegister();
        FTXLog.appenderClose(true);
    }


    public void clearUnreadCount() {
        HomeFormCountUtils.clearUnreadCount(homeCount);
    }

    /**
     * permissionPresenter is created in onCreate, which always runs before the first onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        permissionPresenter.onResume(enterPermissionView);
        initCount();

        // Refreshes the feed's channel selection only while the video tab is the one shown.
        if (mFragment != null && mFragment == mVideoFragment) {
            mVideoFragment.isChoiceSelect();
        }

        // 重新登陆im
        if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
            if (!TextUtils.isEmpty(UserData.getImAccount())) {
                NimUIKit.login(new LoginInfo(UserData.getImAccount(), UserData.getImToken()), new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                    }

                    @Override
                    public void onFailed(int i) {
                        showToast("已经断开连接,请重新登录");
                        System.out.println("请重新登录" + i);
                        ActivityLauncher.startPassWordLoginActivity(HomeActivity.this);
                        finish();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });
            }
        }
    }

    /**
     * Removes any of the four fragments still attached, then creates fresh ones and shows the
     * video tab; the removal and the later add are separate transactions, both committed allowing
     * state loss.
     */
    private void initFragment() {
        FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment old : new Fragment[]{mMineFragment, mVideoFragment, mMyFollowVideoListFragment, mRecentContactsFragment}) {
            if (old != null && old.isAdded()) {
                removeTransaction.remove(old);
            }
        }
        removeTransaction.commitAllowingStateLoss();
        // Cleared so goFragment does not try to hide a fragment that was just removed.
        mFragment = null;
        mMineFragment = new MineFragment();
        mVideoFragment = new HomeSlideFragment();
        mMyFollowVideoListFragment = new DynamicFragment();
        mRecentContactsFragment = new RecentContactsFragment();

        //默认选择视频
        homeVideoIcon.setImageResource(R.mipmap.tab_icon_home_black_selected);
        homeVideoTv.setTextColor(textColorSelect);

        goFragment(mVideoFragment);
        initIcon();
        homeMenu.setVisibility(View.VISIBLE);

        VideoInOutListener.getInstance().inVideo().inActivity();
    }


    /**
     * Every tab tap first resets all icons and marks video as "out"; the video tab then marks it
     * "in" again, while the other three tabs pause the feed after switching.
     */
    @OnClick({R.id.home_sy_layout, R.id.home_gz_layout, R.id.home_video_layout, R.id.home_msg_layout, R.id.home_my_layout})
    public void onViewClicked(View view) {
        FTLog.d("ChoicenessFragment", "onViewClicked");
                //重置
                initIcon();
        VideoInOutListener.getInstance().outVideo().inActivity();
        switch (view.getId()) {
            case R.id.home_sy_layout:
                // Tapping the video tab in "精选" mode posts a "精选" VideoBean, which setContent
                // receives and which sets type_tab to the empty string.
                if ("精选".equals(type)) {//视频
                    AppBus.getInstance().post(new VideoBean("精选", "", ""));
                }
                initIcon();
                // initIcon(homeVideoIcon) runs before goFragment, so it reads the previous tab as
                // mFragment; the type check below then sets the final icon.
                initIcon(homeVideoIcon);
                homeVideoTv.setTextColor(textColorSelect);
                goFragment(mVideoFragment);
                VideoInOutListener.getInstance().inVideo().inActivity();
                if(type.equals("发现")){
                    homeVideoIcon.setImageResource(R.mipmap.tab_icon_home_black_selected);
                }else if(type.equals("精选")){
                    homeVideoIcon.setImageResource(R.mipmap.tab_icon_home_white_selected);
                    homeMsgIcon.setImageResource(R.mipmap.tab_icon_message_white);
                    homeMyIcon.setImageResource(R.mipmap.tab_icon_my_white);
                    homeGzIcon.setImageResource(R.mipmap.tab_icon_dynamic_white);
                    // Only in "精选" mode are the white icons applied and the feed resumed.
                    mVideoFragment.resume();//资源的解绑与绑定
                }

                break;
            case R.id.home_msg_layout:
                goFragment(mRecentContactsFragment);
                initIcon(homeMsgIcon);
                mVideoFragment.pause();
                break;
            case R.id.home_gz_layout:
                goFragment(mMyFollowVideoListFragment);
                initIcon(homeGzIcon);
                mVideoFragment.pause();
                break;
            case R.id.home_my_layout:
                goFragment(mMineFragment);
                initIcon(homeMyIcon);
                mVideoFragment.pause();
                break;
        }
    }

    /**
     * Picks the selected icon for one tab: white when the current video page is a
     * SmallVideoFragment and the home tab is shown, black otherwise. For example, after
     * goFragment(mRecentContactsFragment), mFragment is not mVideoFragment, so the message tab
     * gets its black selected icon.
     */
    private void initIcon(ImageView homeIcon) {
        boolean isSmallVideoFragment = VideoLifeCycleManager.getInstance().getCurrentFragment() instanceof SmallVideoFragment;
        boolean isHomeFragmentTab = mFragment == mVideoFragment;
        boolean meet = isSmallVideoFragment && isHomeFragmentTab;
        int iconId = 0;
        if (homeIcon == homeVideoIcon) {
            if(meet){
                iconId = R.mipmap.tab_icon_home_white_selected;
            }else {
                iconId = R.mipmap.tab_icon_home_black_selected;
            }

        }
        if (homeIcon == homeGzIcon) {
            if(meet){
                iconId = R.mipmap.tab_icon_attention_white_selected;
            }else {
                iconId = R.mipmap.tab_icon_dynamic_black_s;
            }
        }
        if (homeIcon == homeMsgIcon) {
            if(meet){
                iconId = R.mipmap.tab_icon_message_white_selected;
            }else {
                iconId = R.mipmap.tab_icon_message_black_selected;
            }
        }
        if (homeIcon == homeMyIcon) {
            if(meet){
                iconId = R.mipmap.tab_icon_my_white_selected;
            }else {
                iconId = R.mipmap.tab_icon_my_black_selected;
            }
        }
        homeIcon.setImageResource(iconId);
    }


    /**
     * Maps the verification status: -2 unverified, -1 failed, 0 under review, each only showing a
     * toast; 1 starts the live room when isSeeding is true, otherwise shows the seed dialog unless
     * "remind" in "app_data" equals 1. Other values do nothing.
     */
    private void authStatus() {
        Https.getInstance().authenticationStatus(new HttpsCallback.OnPageCallback<Integer>() {
            @Override
            public void onSucceed(Integer response, boolean hasNextPage, boolean isSeeding) {
                switch (response) {
                    case -2:
                        showCenterToast("未认证主播，不可以开播哦~");
                        break;
                    case -1:
                        showCenterToast("认证失败，不可以开播哦~");
                        break;
                    case 0:
                        showCenterToast("主播认证审核中，请耐心等待哦~");
                        break;
                    case 1:
                        if (isSeeding) {
                            ActivityLauncher.startLiveActivity(HomeActivity.this);
                        } else {
                            if(SPUtils.with("app_data").getInt("remind")!=1) {
                                showSeedDialog();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onFinish() {
            }
        });


    }

    /**
     * Main-thread handler used to dismiss the no-network message after its delay.
     */
    private Handler handler = new Handler();
    private int netMobile = -2;

    /**
     * "Shoot" opens music selection with an empty source tag when getPermission() returns true;
     * "look" switches to the video tab and hides the floating menu.
     */
    private void showSeedDialog() {
        NewSeedDialog dialog = new NewSeedDialog(HomeActivity.this);
        dialog.setOnSureClickListener(new NewSeedDialog.OnSureClickListener() {
            @Override
            public void shootClick() {
                if (getPermission()) {
                    ActivityLauncher.startSelectMusicActivity(HomeActivity.this, "music", "");
                }
            }

            @Override
            public void lookClick() {
                homeVideoIcon.setImageResource(R.mipmap.tab_icon_video_selected);
                homeVideoTv.setTextColor(textColorSelect);
                goFragment(mVideoFragment);
                homeMenu.setVisibility(View.GONE);
            }
        });
        dialog.show();
    }

    //是否添加过该栏目
    private void goFragment(Fragment fragment) {
        Log.e("xiaoli", "goFragment");
        VideoLifeCycleManager.getInstance().setHomeFragment(fragment);

        FragmentManager mManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mManager.beginTransaction();
        //是否添加过
        if (null != mFragment && mFragment.isAdded()) {
            mTransaction.hide(mFragment);
        }
        if (!fragment.isAdded()) {
            mTransaction.add(R.id.home_fragment, fragment);
        }
        mFragment = fragment;
        mTransaction.show(mFragment);
        mTransaction.commitAllowingStateLoss();//禁止commit异常
        // The video tab in "精选" mode keeps the screen on and resumes playback; any other tab
        // pauses playback and clears the flag. The video tab in "发现" mode changes neither.
        if (mFragment == mVideoFragment) {
            if(type.equals("精选")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                VideoLifeCycleManager.getInstance().onResume();//在这里控制首页的
            }
        }else{
            VideoLifeCycleManager.getInstance().onPause();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            //取消窗口屏幕常亮

        }
    }

    /**
     * Resets all four icons to unselected: the white set when a SmallVideoFragment is showing on
     * the home tab, otherwise the black set with the floating menu made visible.
     */
    private void initIcon() {
        boolean isSmallVideoFragment = VideoLifeCycleManager.getInstance().getCurrentFragment() instanceof SmallVideoFragment;
        boolean isHomeFragmentTab = mFragment == mVideoFragment;
        boolean meet = isSmallVideoFragment && isHomeFragmentTab;

        if (meet){
            homeVideoIcon.setImageResource(R.mipmap.tab_icon_home_white);
            homeMsgIcon.setImageResource(R.mipmap.tab_icon_message_white);
            homeMyIcon.setImageResource(R.mipmap.tab_icon_my_white);
            homeGzIcon.setImageResource(R.mipmap.tab_icon_dynamic_white);
            return;
        }

        homeMenu.setVisibility(View.VISIBLE);
        //重置
        homeVideoIcon.setImageResource(R.mipmap.tab_icon_home_black);
        homeMsgIcon.setImageResource(R.mipmap.tab_icon_message_black);
        homeMyIcon.setImageResource(R.mipmap.tab_icon_my_black);
        homeGzIcon.setImageResource(R.mipmap.tab_icon_dynamic_black_n);


    }

    /**
     * from 0 applies the white icons with home selected, from 1 shows the menu and applies the
     * black icons with home selected, and any other value changes nothing.
     */
    public void setVisible(int isVisible, int from) {
        if (from == 0) {//精选选中，使用白色图标
            homeVideoIcon.setImageResource(R.mipmap.tab_icon_home_white_selected);
            homeMsgIcon.setImageResource(R.mipmap.tab_icon_message_white);
            homeMyIcon.setImageResource(R.mipmap.tab_icon_my_white);
            homeGzIcon.setImageResource(R.mipmap.tab_icon_dynamic_white);

        } else if (from == 1) {
            //重置
            homeMenu.setVisibility(View.VISIBLE);
                    homeVideoIcon.setImageResource(R.mipmap.tab_icon_home_black_selected);
                    homeMsgIcon.setImageResource(R.mipmap.tab_icon_message_black);
                    homeMyIcon.setImageResource(R.mipmap.tab_icon_my_black);
                    homeGzIcon.setImageResource(R.mipmap.tab_icon_dynamic_black_n);
        }
    }

    /**
     * Exposes the bottom tab bar's current visibility constant.
     */
    public int getVisibile() {
        return bottomLayout.getVisibility();
    }

    /**
     * Set by the first Back press and cleared by a timer after 2000 ms.
     */
    private boolean backTag = false;

    /**
     * A first Back press shows a hint and opens a 2-second window; a second press within it
     * finishes every tracked activity and this one. Repeated events from a held key are passed to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            handled = true;
            //按下退出键
            if (!backTag) {
                backTag = true;
                showToast(getString(R.string.home_back_hint));
                Timer mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        backTag = false;
                    }
                }, 2000);
            } else {
                ActivityManagers.getInstance().finishAllActivity();
                finish();
            }
        }

        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }


    /**
     * Request code 0 finishes this activity; every result is also passed to the Tencent SDK with
     * the share dialog's listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) finish();
        LogUtil.i("share_http", "onActivityResult1");
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareDialog.getInstance().getIUiListener());

        // QQ 分享回调
        if (requestCode == 10100 &&
                (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, ShareDialog.getInstance().getIUiListener());
        }
    }


    //首页菜单点击发现fragment
    public void goVideo() {
        initIcon();
        homeVideoIcon.setImageResource(R.mipmap.tab_icon_video_selected);
        homeVideoTv.setTextColor(textColorSelect);
        goFragment(mVideoFragment);
        homeMenu.setVisibility(View.GONE);
    }

    //首页菜单点击-----新人精选fragment
    public void goNewest() {
        initIcon();
        homeVideoIcon.setImageResource(R.mipmap.tab_icon_video_selected);
        homeVideoTv.setTextColor(textColorSelect);
        goFragment(mVideoFragment);
    }

    public void setMenuVisibile(int visibile) {
        homeMenu.setVisibility(visibile);
    }

    /**
     * Draws content under a transparent status bar and sizes the status padding view to the status
     * bar height so the layout below it is not covered.
     */
    public void onImmersionStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.transparent_colser));//隐藏默认的黑条
            if (getStatusBarId() != 0) {//沉浸式状态栏
                View view = findViewById(getStatusBarId());
                view.getLayoutParams().height = CommonUtil.getStatusBarHeight(this);
            }
        }
    }

    /**
     * 切换到首页视频 fragment，并点击其精选频道
     */
    public void showHotFragment() {
        // Clicks the feed's channel view only when that view already exists, since the fragment
        // may not have built it yet.
        goFragment(mVideoFragment);
        if (mVideoFragment.mChoicenView != null) {
            mVideoFragment.mChoicenView.performClick();
        }
    }
}
