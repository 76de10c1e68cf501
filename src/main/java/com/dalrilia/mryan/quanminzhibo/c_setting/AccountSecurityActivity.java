/*
 * Shows which sign-in methods the current account has tied to it and lets the user bind or unbind
 * a phone number, WeChat, QQ and Sina Weibo, or open the password screens. getStatus fetches a
 * BindStatusBean and sets each row's label, clickability and unbind view from it. Binding goes
 * through each SDK's authorization. QQ and Sina results come back through listeners here that call
 * bindQQ or bindSina on the server, while WeChat reports through the shared OnLoginListener
 * singleton. Unbinding posts to an endpoint with a code that the success handler matches to reset
 * the right row, and screens opened from here set isOnResume so onResume reloads the status.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.BindStatusBean;
import com.dalrilia.mryan.quanminzhibo.b_login.OnLoginListener;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class AccountSecurityActivity extends BarActivity {


    @BindView(R.id.account_bind_phone)
    TextView bindPhone;
    @BindView(R.id.account_unbind)
    TextView unBindPhone;

    /**
     * Each third-party pair below is a row that starts binding and a view that unbinds. getStatus
     * and the bind and unbind callbacks keep them opposite: the row is clickable exactly when its
     * unbind view is gone.
     */
    @BindView(R.id.account_rl_bind_qq)
    RelativeLayout bindQQ;
    @BindView(R.id.account_unbind_qq)
    TextView unbindQQ;

    @BindView(R.id.account_rl_bind_wechat)
    RelativeLayout bindWechat;
    @BindView(R.id.account_unbind_wechat)
    TextView unbindWechat;

    @BindView(R.id.account_rl_bind_sina)
    RelativeLayout bindSina;
    @BindView(R.id.account_unbind_sina)
    TextView unbindSina;

    @BindView(R.id.account_rl_bind_phone)
    RelativeLayout bindPhoneRl;
    @BindView(R.id.account_rl_change_password)
    RelativeLayout changePassword;
    /**
     * Withdrawal-password row. getStatus sets it GONE whenever a mobile is bound, and leaves it as
     * the layout has it otherwise.
     */
    @BindView(R.id.account_rl_paspay)
    RelativeLayout tvAccountRlPaspay;
    @BindView(R.id.tv_paswd_pay)
    TextView tvPaswdPay;

    @BindView(R.id.account_change_password)
    TextView tvChangePassword;

    /** 微信 */
    private IWXAPI api;
    /** 新浪登陆 */
    private Oauth2AccessToken mAccessToken;

    /**
     * Sina SSO handler, created in initData. sinaLogin needs it, and onActivityResult forwards
     * results to it.
     */
    private SsoHandler mSsoHandler;
    /** 返回页面时是否重新加载绑定状态 */
    private boolean isOnResume = false;
    /**
     * Mobile number from the last status response that carried one, passed to the password
     * screens. It stays null until such a response arrives.
     */
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accunt_security);
        // Views must be bound before initData and setWecatListener, because the status callback
        // and the WeChat listener write to these fields.
        ButterKnife.bind(this);
        initData();
        setWecatListener();
    }

    /**
     * Also called from onResume, so each reload recreates the WeChat API object and the Sina
     * handler before requesting the status again.
     */
    private void initData() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mSsoHandler = new SsoHandler(AccountSecurityActivity.this);
        getStatus();
    }

    private void getStatus() {
        shwoLoading();
        // onFinish dismisses the loading whatever the outcome. A null entity leaves every view as
        // it was.
        Https.getInstance().getBindStatus(new HttpsCallback.OnResponseCallback<BindStatusBean>() {
            @Override
            public void onSucceed(BindStatusBean entity) {
                if (entity != null) {
                    // Password rows apply only to accounts with a bound mobile. Otherwise the
                    // change-password row is hidden.
                    if (entity.isBindMobile()) {
                        changePassword.setVisibility(View.VISIBLE);
                        if (entity.isBindPassWord()) {
                            tvChangePassword.setText("修改密码");
                        } else {
                            tvChangePassword.setText("设置密码");
                        }
                        //设置提现密码
                        boolean payPassWord = UserData.getPayPassWord();
                        if (payPassWord) {
                            tvPaswdPay.setText("修改提现密码");
                        } else {
                            tvPaswdPay.setText("设置提现密码");
                        }

                        // If the mobile is reported bound but the number string is empty, both the
                        // number and its unbind view are hidden.
                        if (!TextUtils.isEmpty(entity.getMobile())) {
                            phone = entity.getMobile();
                            bindPhone.setText(entity.getMobile());
                            unBindPhone.setVisibility(View.VISIBLE);
                            //隐藏提现设置密码
                            tvAccountRlPaspay.setVisibility(View.GONE);
                            bindPhone.setVisibility(View.VISIBLE);
                        } else {
                            bindPhone.setVisibility(View.GONE);
                            unBindPhone.setVisibility(View.GONE);
                            tvAccountRlPaspay.setVisibility(View.GONE);
                        }
                    } else {
                        changePassword.setVisibility(View.GONE);
                    }
                    if (entity.isBindWechat()) {
                        bindWechat.setClickable(false);
                        unbindWechat.setVisibility(View.VISIBLE);
                    } else {
                        bindWechat.setClickable(true);
                        unbindWechat.setVisibility(View.GONE);
                    }

                    if (entity.isBindSina()) {
                        bindSina.setClickable(false);
                        unbindSina.setVisibility(View.VISIBLE);
                    } else {
                        bindSina.setClickable(true);
                        unbindSina.setVisibility(View.GONE);
                    }
                    if (entity.isBindQQ()) {
                        bindQQ.setClickable(false);
                        unbindQQ.setVisibility(View.VISIBLE);
                    } else {
                        bindQQ.setClickable(true);
                        unbindQQ.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /** 微信登陆回调 */
    private void setWecatListener() {
        // The WeChat auth result reaches this screen only through these callbacks. onBind updates
        // the row, onLogin does nothing here, and cancel or denial just clear the loading.
        OnLoginListener.getInstance().setOnListener(new OnLoginListener.OnListener() {
            @Override
            public void onLogin(String code) {
            }

            @Override
            public void onBind() {
                bindWechat.setClickable(false);
                unbindWechat.setVisibility(View.VISIBLE);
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

    @OnClick({R.id.as_back, R.id.account_rl_change_password, R.id.account_rl_bind_phone, R.id.account_bind_phone, R.id.account_unbind, R.id.account_unbind_wechat,
            R.id.account_rl_bind_wechat, R.id.account_rl_bind_sina, R.id.account_unbind_sina, R.id.account_rl_bind_qq, R.id.account_unbind_qq, R.id.account_rl_paspay})
    public void onViewClicked(View view) {
        // Cases that open a screen able to change the binding state set isOnResume, so the status
        // reloads on return.
        switch (view.getId()) {
            //解除手机号
            case R.id.account_unbind:
                // The unbinding screen opens only if UserData says a mobile is bound, but
                // isOnResume is set either way.
                if (UserData.getMobileBind()) {
                    ActivityLauncher.startPhoneBindingActivity(this, false);
                }
                isOnResume = true;
                break;
            //绑定手机号
            case R.id.account_rl_bind_phone:
                if (!UserData.getMobileBind()) {
                    ActivityLauncher.startMobileBindingActivity(this, true);
                }
                isOnResume = true;
                break;
            case R.id.as_back:
                finish();
                break;

            case R.id.account_unbind_wechat:
                shwoLoading();
                // 1061 goes with the WeChat unbind URL. unChainAccount's success branch compares
                // the server's reply against this same value.
                unChainAccount(NewUrl.UNBIND_WECHAT, 1061);
                break;

            case R.id.account_rl_bind_wechat:
                // Unlike QQ and Sina, no loading is shown before the WeChat request.
                if (getPermission()) {
                    //2表示我操作的绑定微信操作,
                    App.getContext().setWechatType(2);
                    wechatLogin();
                }
                break;
            //新浪
            case R.id.account_rl_bind_sina:
                // The loading stays until bindSina finishes or the token proves invalid. Sina
                // cancel and failure only show a toast, so onRestart clears it if the activity was
                // stopped meanwhile.
                shwoLoading();
                sinaLogin();
                break;
            //解绑新浪
            case R.id.account_unbind_sina:
                shwoLoading();
                unChainAccount(NewUrl.UNBIND_SINA, 1063);
                break;
            //qq
            case R.id.account_rl_bind_qq:
                shwoLoading();
                // qqLogin replaces this loading with its own message when it actually starts a
                // login.
                if (getPermission()) {
                    qqLogin();
                }
                break;
            //解绑qq
            case R.id.account_unbind_qq:
                shwoLoading();
                unChainAccount(NewUrl.UNBIND_QQ, 1062);
                break;
            //修改密码
            case R.id.account_rl_change_password:
                // phone is null if the status has not yet reported a mobile. isOnResume is not set
                // here, so returning does not reload the status.
                ActivityLauncher.startChangePasswordActivity(this, phone);
                break;
            //修改提现密码
            case R.id.account_rl_paspay:
                // Unlike the change-password case, this sets isOnResume so the withdrawal-password
                // label is refreshed on return.
                ActivityLauncher.startChangePasswordActivity(this, phone, "修改");
                isOnResume = true;
                break;
            default:
                break;
        }
    }

    /** 微信登陆 */
    private void wechatLogin() {
        // The result is not returned here; this screen reacts only through the OnLoginListener
        // callbacks. Without WeChat installed, only a toast is shown.
        if (!api.isWXAppInstalled()) {
            showToast("请安装微信客户端!");
            dismissLoading();
        } else {
            App.getContext().setWechatType(2);
            api.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "quanminzhibolive";
            api.sendReq(req);
        }
    }

    /** qq */
    private Tencent mTencent;
    /**
     * Used by qqLogin and by onActivityResult. onComplete parses the SDK object as JSON text and
     * binds only when ret is 0; for example {"ret":0,"openid":…,"access_token":…} leads to
     * bindQQ(openid, token). Any other ret does nothing.
     */
    IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            System.out.println("QQ登录回调 - onComplete");
            JSONObject jsonObject = JSON.parseObject(o.toString());
            int ret = jsonObject.getIntValue("ret");
            if (ret == 0) {
                String openID = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                bindQQ(openID, accessToken);
            }
        }

        @Override
        public void onError(UiError uiError) {
            dismissLoading();
            System.out.println("QQ登录回调 - uiError" + uiError.toString());
        }

        @Override
        public void onCancel() {
            dismissLoading();
            System.out.println("QQ登录回调 - onCancel");
        }
    };

    private void qqLogin() {
        // A new Tencent instance is created on every attempt. If its session is already valid,
        // neither login nor bindQQ runs.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        if (!mTencent.isSessionValid()) {
            showLoading("正在启动QQ");
            mTencent.login(this, "all", loginListener);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears loading left by third-party flows whose callbacks do not dismiss it, for example
        // a Sina cancel.
        dismissLoading();
    }

    private void sinaLogin() {
        // The outcome arrives in SelfWbAuthListener. When SSO opens another activity, it comes
        // back via onActivityResult calling authorizeCallBack.
        mSsoHandler.authorize(new SelfWbAuthListener());
    }

    /** 新浪绑定 */
    private void bindSina(String openID, String accessToken) {
        // openID receives the user's uid from SelfWbAuthListener. Only a true reply updates the
        // row; false leaves it unchanged, and onFinish always clears the loading.
        shwoLoading();
        Https.getInstance().bindSina(openID, accessToken, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                if (entity) {
                    showBindingSuccessToast();
                    bindSina.setClickable(false);
                    unbindSina.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /** Qq绑定 */
    private void bindQQ(String openID, String accessToken) {
        // Called from loginListener with the QQ openid and token. A true reply disables the row
        // and shows the unbind view.
        shwoLoading();
        Https.getInstance().bindQQ(openID, accessToken, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                if (entity) {
                    showBindingSuccessToast();
                    bindQQ.setClickable(false);
                    unbindQQ.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads at most once per flagged return. Clearing the flag makes later resumes skip the
        // request.
        if (isOnResume) {
            initData();
            isOnResume = false;
        }
    }

    /**
     * onSuccess hops to the UI thread before touching views. A valid token is saved with
     * AccessTokenKeeper and then bindSina is called; an invalid one only dismisses the loading.
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            AccountSecurityActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("sina  token valid == ", String.valueOf(token.isSessionValid()));
                    if (token.isSessionValid()) {
                        AccessTokenKeeper.writeAccessToken(AccountSecurityActivity.this, token);
                        bindSina(String.valueOf(UserData.getUid()), token.getToken());
                    } else {
                        dismissLoading();
                    }
                }
            });
        }

        @Override
        public void cancel() {
            showToast("取消授权!");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            showToast(errorMessage.getErrorMessage());
            System.out.println(errorMessage.getErrorMessage());
        }
    }

    /** 解绑APP */
    private void unChainAccount(String unChainUrl, final int what) {
        // The `what` declared inside onSucceed shadows the parameter, so the branch follows the
        // server's reply, not the requested code. Integer.valueOf throws NumberFormatException if
        // the reply is not numeric.
        Https.getInstance().unBindAccount(unChainUrl, what, new HttpsCallback.OnResponseCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                int what = Integer.valueOf(entity);
                if (what == 1061) {
                    // After unregisterApp, the WeChat API needs registerApp again, which
                    // wechatLogin does before each request.
                    api.unregisterApp();
                    bindWechat.setClickable(true);
                    unbindWechat.setVisibility(View.GONE);
                }
                if (what == 1062) {
                    // Logs out the QQ SDK session so a later qqLogin finds it invalid and prompts
                    // again.
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                    if (null != mTencent) {
                        mTencent.logout(getApplicationContext());
                    }
                    bindQQ.setClickable(true);
                    unbindQQ.setVisibility(View.GONE);
                }
                if (what == 1063) {
                    bindSina.setClickable(true);
                    unbindSina.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both SDKs. The Sina handler exists after initData, but mTencent
        // only after qqLogin or a QQ unbind has created it.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
    }

    private void shwoLoading() {
        // Default loading message shared by most actions here.
        showLoading("正在加载...");
    }

    private void showBindingSuccessToast() {
        showToast("绑定成功");
    }
}
