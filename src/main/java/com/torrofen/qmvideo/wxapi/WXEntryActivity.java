/*
 * Receives WeChat SDK results. onCreate and onNewIntent pass each intent to IWXAPI.handleIntent,
 * and onResp routes login responses to loginResult and share responses to shareResult. A
 * successful login reads the auth code and, depending on the app-wide wechat type, sends it either
 * to the backend login or to the binding call; it then resets that type to 0. A successful share
 * notifies the listeners chosen by the app-wide share tag and starts the share request. Most paths
 * end in finish(), some only after the backend request completes.
 */
package com.torrofen.qmvideo.wxapi;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareCallbackListener;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareHttp;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.b_login.OnLoginListener;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.torrofen.qmvideo.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//使用透明主题
public class WXEntryActivity extends BarActivity implements IWXAPIEventHandler {
    // 鉴别自己的应用到微信
    private IWXAPI api;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API level 26 gets the app's own NoTitleBarTheme; every other level uses the
        // platform translucent theme.
        if (Build.VERSION.SDK_INT == 26) {
            // 8.0透明
            setTheme(com.torrofen.qmvideo.R.style.NoTitleBarTheme);
        } else {
            //设置透明主题
            setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        }
        //api鉴别自己的应用程序向微信发请求
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        //api接受intent内容，并且自己处理
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() on the newest intent, and handleIntent runs again because an
        // existing instance receives new results here rather than through onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {//微信相关
    }

    @Override
    public void onResp(BaseResp baseResp) {//微信相关
        //getType:1=SendAuth$Req登录请求，2=SendMessageToWX$Req分享信息
        // Android 用BaseResp 接收从微信服务器返回的数据，通过 getType 的返回判断是什么请求的回调结果
        switch (baseResp.getType()) {
            case 1://登陆
                loginResult(baseResp);
                break;
            case 2://分享
                shareResult(baseResp);
                break;
            default:
                //未知操作，取消dialog
                dismissLoading();
                break;
        }
    }

    private void shareResult(BaseResp baseResp) {
        // Any code other than success just finishes, without notifying a listener.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK://错误为零，表示成功
                // The three tag checks are independent ifs, so a tag outside 0 to 2 matches none
                // of them and the method only finishes. Tag 1 also fires the share callbacks and
                // tag 2 the room share listener. Every matched tag starts ShareHttp with an empty
                // success listener.
                if (App.getContext().getShareTag() == 0) {
                    ShareHttp.getInstance().startHttp();
                    ShareHttp.getInstance().setOnShareHttpListener(new ShareHttp.OnShareHttpListener() {
                        @Override
                        public void onSucceed(String root) {
                        }
                    });
                }

                if (App.getContext().getShareTag() == 1) {
                    ShareCallbackListener.getInstance().callback();
                    ShareCallbackListener.getInstance().shareSucceed();
                    ShareHttp.getInstance().startHttp();
                    ShareHttp.getInstance().setOnShareHttpListener(new ShareHttp.OnShareHttpListener() {
                        @Override
                        public void onSucceed(String root) {
                        }
                    });
                }

                if (App.getContext().getShareTag() == 2) {
                    //聊天室分享,通知分享成功
                    ShareCallbackListener.getInstance().getOnShareRoomListener().onShareSucceed();
                    ShareHttp.getInstance().startHttp();
                    ShareHttp.getInstance().setOnShareHttpListener(new ShareHttp.OnShareHttpListener() {
                        @Override
                        public void onSucceed(String root) {
                        }
                    });
                }
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    private void loginResult(BaseResp baseResp) {
        //验证登录参数
        Log.e("", "loginResult: " + baseResp.errCode);
        // BaseResp.ErrCode.ERR_OK用户同意
        //BaseResp.ErrCode.ERR_AUTH_DENIED用户拒绝授权
        //BaseResp.ErrCode.ERR_USER_CANCEL用户取消
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK://错误为零，表示成功
                UserData.setLoginType(101);
                // The cast holds because only type 1 responses reach this method.
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                //获取授权码前往登录
                String result = resp.code;
                // Saved before the type is reset to 0 below, so the later finish check still knows
                // whether login ran.
                boolean loggingIn = App.getContext().getWechatType() == 1;
                if (loggingIn) {
                    //微信登陆
                    loginApp(result);
                }

                if (App.getContext().getWechatType() == 2) {
                    //微信绑定
                    bindWechat(result);
                }
                App.getContext().setWechatType(0);
                // Login finishes the activity itself once its request completes.
                if (!loggingIn) {
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED://被拒绝
                // Denied and cancelled both notify the shared login listener before closing.
                OnLoginListener.getInstance().getOnListener().onDenide();
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                OnLoginListener.getInstance().getOnListener().onCancal();
                finish();
                break;
            default:
                break;
        }
    }


    private void loginApp(String result) {
        // The dialog opened here is closed in onFinish, which also finishes the activity whether
        // the call succeeded or failed.
        showLoading("登录中");//加载数据
        //请求后台微信登陆接口
        Https.getInstance().weChatLogin(result, new HttpsCallback.OnResponseErrorCallback<String>() {
            @Override
            public void onSucceed(String root) {
                // When data.bindMobile is true, the raw response goes to the login listener and
                // the activity finishes; otherwise the mobile binding screen opens with that same
                // response.
                if (JSON.parseObject(root).getJSONObject("data").getBooleanValue("bindMobile")) {
                    OnLoginListener.getInstance().getOnListener().onLogin(root);
                    finish();
                } else {
                    goBandMobileActivity(root);//绑定手机
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onFinish() {
                dismissLoading();
                finish();
            }
        });
    }

    //绑定手机
    private void goBandMobileActivity(String root) {
        // The raw login response is passed on unchanged for the binding screen.
        ActivityLauncher.startMobileBindingActivity(this, root);
    }

    private void bindWechat(String code) {
        // A false result neither notifies nor shows a toast; onFinish dismisses the dialog and
        // finishes either way.
        Https.getInstance().bindWeChat(code, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean success) {
                if (success) {
                    OnLoginListener.getInstance().getOnListener().onBind();
                    showToast("绑定成功");
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
                finish();
            }
        });
        // Runs right after the bind request is started, without waiting for its callbacks.
        api.unregisterApp();
    }
}
