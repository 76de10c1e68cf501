/*
 * Sets up the app's libraries and process-wide state once per process when the Application is
 * created, then exposes that state through static accessors. onCreate runs the setup steps in a
 * fixed order: crash capture, image pipeline, lifecycle tracking, the IM client and UI kit, HTTP,
 * the live-stream SDK, the image picker, push, Weibo login, analytics, and the download database.
 * A started-activity counter in the lifecycle callbacks drives the foreground flag and IM in-app
 * notifications. Other screens read and write shared values here: share and payment type flags,
 * push tags built from the follow list, the current player screen and a lazily built video cache
 * proxy.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.renvavan.mediaplayer.sdk.CNCVideoViewEx;
import com.coder.download.db.DatabaseHelper;
import com.coder.download.db.DatabaseManager;
import com.coder.download.manager.DownloadManager;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.MyFollowListBean;
import com.dalrilia.mryan.quanminzhibo.a_palyer.PlayerActivity;
import com.dalrilia.mryan.quanminzhibo.a_ws.PullUtils;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.b_login.OnLineListener;
import com.dalrilia.mryan.quanminzhibo.common.Constants;
import com.dalrilia.mryan.quanminzhibo.crash.CrashHandler;
import com.dalrilia.mryan.quanminzhibo.d_im_util.AvatarClickListener;
import com.dalrilia.mryan.quanminzhibo.d_im_util.ChatUtils;
import com.dalrilia.mryan.quanminzhibo.d_im_util.SysMsgUtils;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.CustomAttachParser;
import com.dalrilia.mryan.quanminzhibo.d_jpush.JPushUtils;
import com.dalrilia.mryan.quanminzhibo.db.ACache;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.MyImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.UikitListener;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.custom.DefaultUserInfoProvider;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.fennevel.base.BaseApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.umeng.commonsdk.UMConfigure;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * mInstance and mApp both point to this object. Both are assigned only in onCreate, so
 * getInstance, getContext and getAppContext return null before that.
 */
public class App extends BaseApplication {
    private static App mInstance;
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // getExternalCacheDir can return null when external storage is unavailable. The resulting
        // exception is swallowed, so xlogPath keeps its empty default.
        try { xlogPath = getExternalCacheDir().getAbsolutePath() + "/xlog";
        } catch (Exception e) {
        }
        // Installed before every other setup step, so it is already in place while those steps
        // run.
        CrashHandler crashHandler = CrashHandler.getInstance(this);
        crashHandler.init();//捕获异常及闪退

        mInstance = this;
        appContext = getApplicationContext();
        Frescoinit();//静图
        // Must be assigned before initNIMClient, because getOptions builds DefaultUserInfoProvider
        // from App.getContext(), which returns this field.
        mApp = this;
        // Registered before any activity can start, so activityAount counts every started activity
        // from the first one.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        initNIMClient();//登录网易云信

        initNoHttp();//网络库
        initCNCSDK();//直播SDK
        initImagePicker();//图片选择
        initPgySdk();
        initCrash();
        initJPush();//JPush 极光 推送初始化
        initWB();
        initVersionName(this);//获取版本名
        // 7.0及以上重置VmPolicy
        if(Build.VERSION.SDK_INT>=24){
            // A builder with no detections is installed as the VM policy, which replaces any VM
            // policy active on API 24 and above.
            StrictMode.VmPolicy.Builder   builder  =   new   StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // The creator is called for each SmartRefreshLayout that has no header of its own. Every
        // such layout gets a ClassicsHeader with the app's background and text colors.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.background_color_1, R.color.text_color_1);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,
        "YOUR_UMENG_PUSH_SECRET");
        mAcache = ACache.get(this);
        // 初始化数据库
        DatabaseManager.initialize(new DatabaseHelper(this));
        // 初始化下载管理器
        new DownloadManager(this);
        // 将正在下载状态切成暂停状态（软件退出或重启或异常退出）
        DownloadManager.getInstance().pauseDownloadOfRunning();

        CNCVideoViewEx.setLocalCache(this);//初始化直播缓存
    }

    //========Url================

    @Override
    public String getCommonBaseUrl() {
        return NewUrl.HTTP;
    }

    @Override
    public String getLogBaseUrl() {
        return NewUrl.getLogUrl();
    }

    /**
     * Holds the application context, so callers do not keep an Activity alive through it.
     */
    public static Context getAppContext() {
        return appContext;
    }

    //========CNCSDK================
    private void initCNCSDK() {
        // Starts the auth request for the live-stream SDK during startup, with this Application as
        // the context.
        PullUtils pu = new PullUtils(App.this);//调用有参构造
        pu.requestAuth();
    }
    //=======新浪登录=============
    private void initWB(){
        // Takes the app key, the redirect URL and a comma-separated list of requested permission
        // scopes. WbSdk.install registers them once for the whole process.
        AuthInfo mWBAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog,"
                        + "invitation_write");
        WbSdk.install(this,mWBAuthInfo);
    }
    //==============================
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate's setup code runs.
        MultiDex.install(this);
    }

    //==========CallService==================
    public void toCallService() {
    }
    //== =========微信支付===============
    private int shareTag;
    private int wechatType;
    /**
     * responseType starts at 1, while shareTag and wechatType start at 0. App only stores these
     * values; other code sets and reads them through the accessors.
     */
    private int responseType = 1;

    public int getShareTag() {
        return shareTag;
    }

    public void setShareTag(int shareTag) {
        this.shareTag = shareTag;
    }

    public int getWechatType() {
        return wechatType;
    }

    public void setWechatType(int wechatType) {
        this.wechatType = wechatType;
    }

    public int getResponseType() {
        return responseType;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    //======极光 设置=======
    private void initJPush() {
        //初始化推送
        JPushUtils.init();
    }

    private void initCrash() {
        Context context = getApplicationContext();
        context.getPackageName();
        getProcessName(android.os.Process.myPid());
    }

    /**
     * Stays null until setTags is first called, so getTags returns null before then.
     */
    private static Set<String> tags = null;

    /**
     * Replaces the set with a new one holding each follow entry's IM account id, then passes it to
     * JPush. Duplicate ids collapse: entries with ids a, b, a give {a, b}. An empty list still
     * sends an empty set, and a null list throws before anything is sent.
     */
    public static void setTags(List<MyFollowListBean> datas) {
        tags = new HashSet<String>();
        for (int i = 0; i < datas.size(); i++) {
            MyFollowListBean myFollowListBean = datas.get(i);
            tags.add(myFollowListBean.getImAccid());
        }
        JPushUtils.addTags(tags);
    }

    public static Set<String> getTags() {
        return tags;
    }

    //==App 获取当前程序的版本名==
    public void initVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;// 获取版本名称
            cnid = 1006;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // get processName
    private static String getProcessName(int pid) {
        String line = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            line = reader.readLine();
            if (!TextUtils.isEmpty(line)){
                line = line.trim();
            }
        } catch (Throwable e) {
            LogUtil.e("App-Throwable:",e.getMessage());
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtil.e("App-IOException:",e.getMessage());
                }
            }
        }
        return line;
    }

    private static boolean isForeground = false;
    /**
     * Counts activities that are started but not yet stopped, across all activities of the
     * process.
     */
    private int activityAount = 0;
    private PlayerActivity playerActivity;

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Ends the whole process after the base termination work has run.
        System.exit(0);
    }

    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityAount++;
            // In-app notifications stay off while any activity is started. They are switched back
            // on only when the counter drops to zero in onActivityStopped.
            ChatUtils.toggleNotification(false);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Set on every resume and cleared only when the counter reaches zero in
            // onActivityStopped. A paused activity that is still started therefore still counts as
            // foreground.
            isForeground = true;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityAount--;
            // The next activity's onStart runs before the previous one's onStop, so moving from A
            // to B goes 1, 2, 1 and never reaches zero. Pressing Home with B on top takes the
            // count from 1 to 0, which marks the app as background.
            if (activityAount == 0) {
                ChatUtils.toggleNotification(true);
                isForeground = false;
                VideoInOutListener.getInstance().outVideo();
                System.out.println("App退到后台");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static boolean isForeground() {
        return isForeground;
    }

    public void setPlayerActivity(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    public PlayerActivity getPlayerActivity() {
        return playerActivity;
    }

    /**
     * Configures the shared picker singleton for single selection with a rectangular crop. Both
     * the crop box and the saved file are 800 by 800 pixels.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new MyImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(false);//设置单选
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                        //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(800);                      //保存文件的宽度。单位像素
        imagePicker.setOutPutY(800);                     //保存文件的高度。单位像素
    }

    private void initPgySdk() {
    }

    public void initNoHttp() {
        Logger.setDebug(true);
        // 开启debug模式，这样会输出NoHttp的日志。
        Logger.setTag("网络请求");
        // 设置NoHttp的Log的TAG。
        InitializationConfig config = InitializationConfig.newBuilder(this)
                .connectionTimeout(10 * 1000).readTimeout(10 * 1000).retry(2)
                .build();
        // Connection and read timeouts are each 10 * 1000 = 10000 ms, with 2 retries. The config
        // applies to NoHttp requests made after this call.
        NoHttp.initialize(config);
        // 全局配置搞定。
    }

    private static App mApp;

    public static App getContext() {
        return mApp;
    }

    /**
     * The context's application context is cast to App, so the context must belong to this app.
     * The first call builds the proxy, and later calls reuse the stored instance.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer proxy;

    private HttpProxyCacheServer newProxy() {
        // The limit is 1024 * 1024 * 1024 bytes, which is 1 GiB of disk for cached video.
        return new HttpProxyCacheServer.Builder(this).maxCacheSize(1024 * 1024 * 1024) // 指定多少磁盘空间的缓存
                .build();
    }
//=================Nim===============
    private void initNIMClient() {
        // Init runs in every process of the app. getLoginInfo returns null when no account and
        // token are stored, and the SDK then starts without logging in. The steps inside the check
        // run only in the main process.
        NIMClient.init(this, getLoginInfo(), getOptions());
        if (AppUtils.isMainProcess(this)) {
            //注册网易云信自定义消息
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
            StorageUtil.init(this, null);
            ScreenUtil.init(this);
            initLog();
            initNimUIKit();
            SysMsgUtils.getInstance().registerNimBroadcastMessage(true);   //云信发送订阅消息
        }
    }

    /**
     * Returns the same object as getContext once onCreate has run, and null before that.
     */
    public static synchronized App getInstance() {
        return mInstance;
    }

    public static String xlogPath = "";

    /**
     * Sets Fresco's disk cache to a "fresco" folder under Constants.FILE_KU_CALL. It runs in
     * onCreate, before any activity can inflate Fresco views, which need Fresco initialized first.
     */
    private void Frescoinit() {
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(new File(Constants.FILE_KU_CALL))//缓存图片基路径
                .setBaseDirectoryName("fresco")//文件夹名
                .build();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMainDiskCacheConfig(diskCacheConfig)
                .build();
        Fresco.initialize(this, config);
    }
    /**
     * ****************************************** 登录 ****************************************
     */

    private SDKOptions getOptions() {
        SDKOptions options = new SDKOptions();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // Tapping an IM status-bar notification opens HomeActivity. The LED blinks green, on for
        // 1000 ms and off for 1500 ms.
        config.notificationEntrance = HomeActivity.class;
        config.notificationSmallIconId = R.mipmap.ic_back;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource:\u534dcom.netease.nim.demo/raw/msg";
        options.statusBarNotificationConfig = config;

        // 配置保存图片，文件，log 等数据的目录
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim";
        options.sdkStorageRootPath = sdkPath;

        options.animatedImageThumbnailEnabled = true;

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = false;

        // 配置附件缩略图的尺寸大小，
        options.thumbnailSize = (int) (0.5 * getApplicationContext().getResources().getDisplayMetrics().widthPixels);

        // 用户信息提供者
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String account) {
                return null;
            }
        };

        // This provider is the one stored in the options when they are returned.
        options.userInfoProvider = new DefaultUserInfoProvider(App.getContext());

        return options;
    }


    // 如果已经存在用户登录信息，返回LoginInfo，否则返回null即可
    private LoginInfo getLoginInfo() {
        // Both account and token must be non-empty for a LoginInfo to be built; otherwise the
        // method returns null. The token is printed only as "***" or as an empty string. Both
        // initNIMClient and initNimUIKit call this method.
        String account = UserData.getImAccount();
        String token = UserData.getImToken();   // 密码使用token
        System.out.println("网易云信account - " + account);
        System.out.println("网易云信token - " + (TextUtils.isEmpty(token) ? "" : "***"));
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * 初始化日志系统
     */
    private void initLog() {
        try {
            // Logs go to <external cache>/log at DEBUG level. If the cache directory is null, the
            // exception is swallowed and LogUtil.init is skipped.
            String path = getExternalCacheDir().getAbsolutePath() + "/log";
            LogUtil.init(path, Log.DEBUG);
            LogUtil.i("demo", "entertainment demo log path=" + path);
        } catch (Exception e) {
        }
    }

    /**
     * 相关工具类初始化
     */
    private void initNimUIKit() {
        // 通知栏提示
        NotificationManager.setNotificationStatus();
        // Must run before the login call and the listener and filter setters below, which all go
        // through NimUIKit.
        NimUIKit.init(this);
        System.out.println("初始化UI层");
        // Gets a fresh LoginInfo, which may be null when no IM account or token is stored.
        NimUIKit.login(getLoginInfo(), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
        NimUIKit.setSessionListener(AvatarClickListener.getInstance()); //1.点击头像   2.长按头像  3.点击消息
        UikitListener.getInstance().setState(UserData.isPrivate());
        // Both filters return false for every message, so the UI kit ignores none for revoke or
        // forward.
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {    //消息撤回
            @Override
            public boolean shouldIgnore(IMMessage message) {
                System.out.println("消息撤回");
                return false;
            }
        });
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                return false;
            }
        });
    }


    /**
     * Stored user data is cleared first, then the online listener logs out and all tracked
     * activities are finished. Only after that is the password login screen started, using the
     * application context because no activity remains.
     */
    public void logout() {
        UserData.clearData();
        OnLineListener.getInstance(App.getContext()).logout();
        ActivityManagers.getInstance().finishAllActivity();
        ActivityLauncher.startPassWordLoginActivity2(App.getContext());
    }

    /**
     * Set in onCreate from ACache.get(this) and shared by any code holding the App instance.
     */
    public ACache mAcache;

}
