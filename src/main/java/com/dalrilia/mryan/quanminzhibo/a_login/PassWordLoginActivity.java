/*
 * Runs the password sign-in screen and its WeChat, QQ and Weibo sign-in paths, which all end in
 * getUserInfo. A password login goes there straight after the server accepts it. QQ and Weibo
 * first exchange their tokens with the server, then call onLogin on the shared OnLoginListener
 * registered in onCreate (which calls getUserInfo) or open the mobile-binding screen. getUserInfo
 * loads the user data, then runs the OnLineListener login, whose success opens the home screen and
 * finishes this activity. onActivityResult must forward results to the Weibo and QQ SDKs so their
 * listeners fire.
 */
package com.dalrilia.mryan.quanminzhibo.a_login;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.BuildConfig;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.InitDataConfigMgr;
import com.dalrilia.mryan.quanminzhibo.b_login.OnLineListener;
import com.dalrilia.mryan.quanminzhibo.b_login.OnLoginListener;
import com.dalrilia.mryan.quanminzhibo.d_im_util.IMUtils;
import com.dalrilia.mryan.quanminzhibo.e_dialog.IPDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mars.xlog.FTLog;
import com.tencent.mars.xlog.FTXLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 密码登录
 */

public class PassWordLoginActivity extends BarActivity {


    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_passsword)
    EditText etLoginPasssword;
    @BindView(R.id.iv_login_openPs)
    ImageView ivLoginOpenPs;
    @BindView(R.id.tv_login_message)
    TextView tvLoginMessage;
    @BindView(R.id.tv_login_forgetps)
    TextView tvLoginForgetps;
    @BindView(R.id.tv_login_atone_bt)
    TextView tvLoginAtoneBt;
    @BindView(R.id.tv_login_regest_bt)
    TextView tvLoginRegestBt;
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;
    @BindView(R.id.iv_login_wechat)
    ImageView ivLoginWechat;

    @BindView(R.id.ll_login_xieyi)
    LinearLayout llLoginXieyi;

    /**
     * mobile and password are filled by checkMobile/checkPassword, or by the auto-test defaults,
     * and read by loginApp; registrationId comes from JPush in onCreate.
     */
    private String mobile, password, registrationId;
    private int i = 0;

    /**
     * Created in initView; onActivityResult passes every result to it so the Weibo listener can
     * fire.
     */
    private SsoHandler mSsoHandler;

    private Oauth2AccessToken mAccessToken;

    /**
     * Created only on the first QQ login tap; while it is null, onActivityResult and tencentLoGot
     * skip all QQ handling.
     */
    private Tencent mTencent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FTLog.d(Tag.PassWordLoginActivity, "onCreate PassWordLoginActivity");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_word_login);
        // Binding must come before initView, which reads the bound password field and eye icon.
        ButterKnife.bind(this);
        initView();
        initData();
        // Puts this screen's handler on the shared OnLoginListener singleton; the QQ and Weibo
        // paths also reach getUserInfo through it when the account already has a bound mobile.
        setWecatLoginListener();
        // The JPush registration ID is read on each creation and stored in UserData.
        registrationId = JPushInterface.getRegistrationID(this);
        UserData.setRegistrationId(registrationId);
    }

    private void initData() {

    }

    private void initView() {
        mSsoHandler = new SsoHandler(this);
        // Moves the cursor to the end of any text already in the password field.
        etLoginPasssword.setSelection(etLoginPasssword.length());
        AppUtils.initPasswordGone(etLoginPasssword,ivLoginOpenPs);
    }

    private void setWecatLoginListener() {
        //微信登录监听
        OnLoginListener.getInstance().setOnListener(new OnLoginListener.OnListener() {
            @Override
            public void onLogin(String json) {
                // The dialog is closed here, and getUserInfo then opens its own "正在登录" dialog.
                dismissLoading();

                System.out.println("微信登录成功 - " + json);
                FTLog.d(Tag.PassWordLoginActivity, "微信登录成功");
                getUserInfo();
            }

            @Override
            public void onBind() {
                // Only logs; no further step follows a bind event on this screen.
                FTLog.d(Tag.PassWordLoginActivity, "微信登录成功");
            }

            @Override
            public void onCancal() {
                dismissLoading();
            }

            @Override
            public void onDenide() {
                dismissLoading();
            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity after it was stopped, for example after leaving for the
        // WeChat app, clears any loading dialog left from starting that login.
        dismissLoading();
    }

    @OnClick({R.id.tv_ip, R.id.tv_login_atone_bt, R.id.iv_login_wwe_bo, R.id.iv_login_wechat, R.id.iv_login_qq, R.id.tv_login_message,
            R.id.tv_login_forgetps, R.id.tv_login_regest_bt, R.id.ll_login_xieyi, R.id.tv_login_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ip:
                changeIP();//IP切换暗码

                break;
            case R.id.tv_login_atone_bt:

                // Auto-test builds skip both form checks; loginApp then replaces the credentials
                // with the configured test account.
                if (BuildConfig.IS_AUTO_TEST){

                    login(1);

                }else if (checkMobile() && checkPassword()) {
                    login(1);
                }
                break;
            case R.id.iv_login_wwe_bo: //微博
                login(4);
                break;
            case R.id.iv_login_wechat: //微信登录
                login(2);
                break;
            case R.id.iv_login_qq: //QQ登录
                login(3);
                break;
            case R.id.tv_login_message: //短信登录
                ActivityLauncher.startMessageLoginActivity(this);
                break;
            case R.id.tv_login_forgetps: //忘记密码
                ActivityLauncher.startFindPassWordActivity(this);
                break;
            case R.id.tv_login_regest_bt:   //去注册
                ActivityLauncher.startRegisterLoginActivity(this);
                break;
            case R.id.ll_login_xieyi:     //  用户协议
                getService();
                break;
        }

    }

    private long mLastTime;    //记录上次点击的时间
    private int mNumber = 0;   //记录连续点击次数

    /**
     * A tap counts only if it comes under 500 ms after the previous one; a slower tap resets
     * mNumber to 0. The first tap of a streak leaves mNumber at 0, so mNumber reaches 9 on the
     * tenth quick tap. It then goes past 9, so the check below matches once per streak.
     */
    private void changeIP() {
        long curClickTime = SystemClock.uptimeMillis();
        long time = curClickTime - mLastTime;   //计算两次点击的时间
        mLastTime = curClickTime;
        if (time < 500) {
            mNumber++;
        } else {  //两次点击间隔过长时将number重置为0
            mNumber = 0;
        }

        if (9 == mNumber) {
            try {
                if (!"http://app2.live.example/".equals("http://app2.live.example/")) {
                    showIPDialog();
                }
            } catch (Exception e) {
                LogUtil.e("alex", e.toString());
            }
        }
    }

    private void showIPDialog() {
        IPDialog iPDialog = new IPDialog(this);
        iPDialog.show();
    }


    private void login(int type) {
        initAviLBS(type);
    }

    /**
     * Type codes: 1 password, 2 WeChat, 3 QQ, 4 Weibo; any other value does nothing. Each branch
     * shows its loading text before starting the login.
     */
    private void initAviLBS(int type) {

        if (type == 1) {
            showLoading("正在登录");
            loginApp();
        }


        if (type == 2) {
            showLoading("正在启动微信");
            wechatLogin();
        }
        if (type == 3) {
            showLoading("正在启动QQ");
            qqLogin();

        }
        if (type == 4) {
            showLoading("正在启动微博");
            initWBLogin();
        }

    }

    private void qqLogin() {

        // The Tencent instance is reused across taps once created.
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        }
        // tencentLoGot logs out after every QQ login callback, so the session is normally invalid
        // here and a fresh login starts.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", loginListener);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FTLog.d(Tag.PassWordLoginActivity, "onDestroy");
        // Flushes buffered log output before the activity is gone.
        FTXLog.appenderFlush(true);
    }

    private String openid;
    private String accessToken;

    /**
     * Receives the QQ login result, both directly and through Tencent.onActivityResultData in
     * onActivityResult.
     */
    IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // 回调中含有 access_token，不写入日志
            FTLog.d(Tag.PassWordLoginActivity, "QQ登录回调 - onComplete");
            // Logout runs right after the user-info request has been sent; openid and accessToken
            // stay in fields for tencentLogin.
            JSONObject json = JSON.parseObject(response.toString());
            getTencentUserInfo(json);
            tencentLoGot();
        }

        @Override
        public void onError(UiError uiError) {
            dismissLoading();
            FTLog.d(Tag.PassWordLoginActivity, "QQ登录回调 - uiError" + uiError.toString());
            tencentLoGot();
        }

        @Override
        public void onCancel() {
            dismissLoading();
            FTLog.d(Tag.PassWordLoginActivity, "QQ登录回调 - onCancel");
            tencentLoGot();
        }
    };

    private void getTencentUserInfo(JSONObject json) {
        // Only ret 0 continues the QQ flow; with any other value nothing more is requested.
        if (json.getIntValue("ret") == 0) {
            UserData.setLoginType(102);

            openid = json.getString("openid");
            accessToken = json.getString("access_token");
            String expires = json.getString("expires_in");
            // openid and token must be set on the SDK first, because UserInfo is built from
            // mTencent.getQQToken().
            mTencent.setOpenId(openid);
            mTencent.setAccessToken(accessToken, expires);
            UserInfo info = new UserInfo(this, mTencent.getQQToken());
            info.getUserInfo(userInfoListener);
        }
    }

    IUiListener userInfoListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            FTLog.d(Tag.PassWordLoginActivity, "QQ用户信息 - " + o.toString());
            JSONObject json = JSON.parseObject(o.toString());
            // Only ret 0 leads to the server login; errors and cancels are only logged.
            if (json.getIntValue("ret") == 0) {
                tencentLogin(json);
            }
        }

        @Override
        public void onError(UiError uiError) {
            FTLog.d(Tag.PassWordLoginActivity, "QQ用户信息 - uiError" + uiError.toString());
        }

        @Override
        public void onCancel() {
            FTLog.d(Tag.PassWordLoginActivity, "QQ用户信息 - onCancel");
        }
    };

    private void tencentLogin(JSONObject json) {
        showLoading("正在登录");
        // Sends the openid and accessToken saved by getTencentUserInfo together with the QQ
        // profile JSON.
        Https.getInstance().qqLogin(openid, accessToken, json, new HttpsCallback.OnResponseCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                JSONObject object = JSON.parseObject(entity)
                        .getJSONObject("data");
                // bindMobile true sends the response to onLogin on the shared listener and on to
                // getUserInfo; false opens the binding screen with the raw response string.
                boolean isBind = object.getBooleanValue("bindMobile");
                if (isBind) {
                    OnLoginListener.getInstance()
                            .getOnListener()
                            .onLogin(entity);
                } else {
                    goBandMobileActivity(entity);
                }
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened at the top of this method.
                dismissLoading();
            }
        });
    }

    /**
     * 微信
     */
    private void wechatLogin() {
        // 通过WXAPIFactory工厂获取IWXApI的示例
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Without the WeChat app no request is sent, so the dialog is closed here.
        if (!api.isWXAppInstalled()) {
            showToast("请安装微信客户端!");
            dismissLoading();
        } else {
            App.getContext().setWechatType(1);
            //将应用的appId注册到微信
            api.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns the state value unchanged in its authorization response.
            req.state = "quanminzhibolive";
            //发送请求
            api.sendReq(req);
        }
    }

    private void loginApp() {
        // Test builds ignore whatever the form fields hold.
        if (BuildConfig.IS_AUTO_TEST){

            mobile = InitDataConfigMgr.getInstance().default_mobile_for_auto_test;
            password = InitDataConfigMgr.getInstance().default_password_for_auto_test;

        }
        // On success the flow goes on to getUserInfo, which opens a new loading dialog; onFinish
        // closes the one shown by initAviLBS.
        Https.getInstance().passwordLogin(mobile, password, new HttpsCallback.OnResponseCallback
                <Void>() {
            @Override
            public void onSucceed(Void entity) {
                FTLog.d(Tag.PassWordLoginActivity, "loginApp>>SUCCESS");

                Log.e("app");
                getUserInfo();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * Order: initUserData loads the profile; its success callback uploads IM info and calls
     * OnLineListener.login; the OnLoginWyListener set below on the same singleton handles the
     * outcome.
     */
    private void getUserInfo() {
        showLoading("正在登录");
        UserData.initUserData(new UserData.OnUserInfoListener() {
            @Override
            public void onSucceed() {

                dismissLoading();

                IMUtils.uploadUserInfo();
                OnLineListener.getInstance(PassWordLoginActivity.this).login();

            }
        });
        OnLineListener.getInstance(this)
                .setOnLoginWyListener(new OnLineListener.OnLoginWyListener() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        dismissLoading();

                        Log.e("333");

                        // The caller's simple class name is passed to the home screen launcher.
                        ActivityLauncher.startHomeActivity(PassWordLoginActivity.this,PassWordLoginActivity.this.getClass().getSimpleName());
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure only the code is logged and the dialog closed; the user stays
                        // on this screen.
                        android.util.Log.i("weixin",""+code);
                        dismissLoading();
                    }
                });

    }


    /**
     * Stores the field text in password for loginApp as a side effect of the check.
     */
    private boolean checkPassword() {
        password = etLoginPasssword.getText().toString();
        return AppUtils.isPassword(password);
    }

    /**
     * Stores the field text in mobile for loginApp as a side effect of the check.
     */
    private boolean checkMobile() {
        mobile = etLoginPhone.getText().toString();
        return AppUtils.isMobile(mobile);
    }


    private void getService() {
        Https.getInstance().service(this);
    }


    private void initWBLogin() {

        // The result reaches SelfWbAuthListener, in part through authorizeCallBack in
        // onActivityResult.
        mSsoHandler.authorize(new SelfWbAuthListener());


    }


    private class SelfWbAuthListener implements com.sina.weibo.sdk.auth.WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // Switches to the UI thread before storing the token and showing toasts or dialogs.
            PassWordLoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mAccessToken = token;

                    // A valid token is saved with AccessTokenKeeper and exchanged with the server;
                    // an expired one ends the flow with a toast.
                    if (mAccessToken.isSessionValid()) {
                        mAccessToken.toString();
                        // 保存 Token
                        AccessTokenKeeper.writeAccessToken(PassWordLoginActivity.this, mAccessToken);
                        showToast("授权成功!");
                        weiboLogin(token.getToken());
                    } else {
                        dismissLoading();
                        showToast("微博登录过期!");
                    }
                }
            });
        }

        @Override
        public void cancel() {
            showToast("已取消授权!");
            dismissLoading();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            showToast(errorMessage.getErrorMessage());
            dismissLoading();
            System.out.println(errorMessage.getErrorMessage());
        }

    }

    /**
     * Follows the same bindMobile branching as tencentLogin, using only the Weibo token.
     */
    private void weiboLogin(String token) {
        FTLog.d(Tag.PassWordLoginActivity, "微博登录----");
        showLoading("正在登录...");
        Https.getInstance().weiboLogin(token, new HttpsCallback.OnResponseCallback<String>() {
            @Override
            public void onSucceed(String entity) {

                JSONObject object = JSON.parseObject(entity)
                        .getJSONObject("data");
                boolean isBind = object.getBooleanValue("bindMobile");
                if (isBind) {

                    OnLoginListener.getInstance().getOnListener().onLogin(entity);

                } else {
                    goBandMobileActivity(entity);
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * Passes the raw server response string on to the binding screen.
     */
    private void goBandMobileActivity(String str) {
        ActivityLauncher.startWBMobileBindingActivity(this, str);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mSsoHandler exists from onCreate on; mTencent is checked because it exists only after a
        // QQ tap.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }


    }


    /**
     * Called after each QQ login callback so that the next QQ tap starts a new login.
     */
    private void tencentLoGot() {
        if (mTencent != null) {
            mTencent.logout(getApplicationContext());
        }
    }


}
