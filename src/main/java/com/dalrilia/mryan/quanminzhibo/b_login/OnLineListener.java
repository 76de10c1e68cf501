/*
 * Process-wide singleton that watches the NIM online status and logs in to NIM with the IM account
 * and token stored in UserData. The constructor registers a status observer once, and from then on
 * every status change goes to status(). For forbidden, kicked-out, wrong-password and version
 * errors, status() clears the user data, opens the password login screen and finishes all
 * activities. login() starts both an AuthService login and a NimUIKit login, and reports the UIKit
 * result to the single listener set through setOnLoginWyListener. logout() signs out of
 * AuthService only.
 */
package com.dalrilia.mryan.quanminzhibo.b_login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalrilia.mryan.quanminzhibo.a_app.ActivityManagers;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;

public class OnLineListener {
    Tag TAG = Tag.OnLineListener;
    /**
     * Kept for the life of the process, so the observer registered in the constructor stays
     * registered.
     */
    private static OnLineListener mNimClientLogin;
    private Intent intent;
    private Context context;
    /**
     * Only one listener is held; setting another replaces the previous one.
     */
    private OnLoginWyListener onLoginWyListener;

    public void setOnLoginWyListener(OnLoginWyListener onLoginWyListener) {
        this.onLoginWyListener = onLoginWyListener;
    }

    private OnLineListener(Context context) {
        this.context = context;
        // Passing true registers the observer; nothing in this class passes false to remove it.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
                status(status);
            }
        }, true);
    }

    /**
     * Only FORBIDDEN, KICKOUT, PWD_ERROR and VER_ERROR lead to loginError; every other state,
     * including KICK_BY_OTHER_CLIENT, only prints to standard output.
     */
    private void status(StatusCode code) {
        switch (code) {
            case CONNECTING:
                System.out.println("正在连接服务器");
                break;
            case FORBIDDEN:
                loginError("被服务器禁止登录");
                System.out.println("被服务器禁止登录");
                break;
            case INVALID:
                System.out.println("未定义");
                break;
            case KICK_BY_OTHER_CLIENT:
                System.out.println("被同时在线的其他端主动踢掉");
                break;
            case KICKOUT:
                loginError("被其他端的登录踢掉");
                break;
            case LOGINED:
                System.out.println("已成功登录");
                break;
            case LOGINING:
                System.out.println("正在登录中");
                break;
            case NET_BROKEN:
                System.out.println("网络连接已断开");
                break;
            case PWD_ERROR:
                loginError("用户名或密码错误");
                break;
            case SYNCING:
                System.out.println("正在同步数据");
                break;
            case UNLOGIN:
                System.out.println("未登录/登录错误");
                break;
            case VER_ERROR:
                loginError("客户端版本错误");
                break;

        }


    }

    /**
     * Clears the stored user, launches the password login screen, shows the text as a toast unless
     * it is empty, then finishes the activities tracked by ActivityManagers.
     */
    private void loginError(String text) {
        FTLog.d(TAG, "loginError", text);
        UserData.clearData();
        ActivityLauncher.startPassWordLoginActivity2(context);
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.showToast(context, text);
        }
        ActivityManagers.getInstance().finishAllActivity();
    }

    /**
     * The context argument is ignored: the instance is built with App.getContext(), so toasts and
     * launches use the application context.
     */
    public static OnLineListener getInstance(Context context) {
        if (mNimClientLogin == null) {
            mNimClientLogin = new OnLineListener(App.getContext());
        }
        return mNimClientLogin;
    }

    public void login() {
        FTLog.d(Tag.PassWordLoginActivity, "-----云信登录----");
        // Both the account and the token must be non-empty; otherwise the user sees a toast and no
        // login is attempted.
        if (TextUtils.isEmpty(UserData.getImAccount()) || TextUtils.isEmpty(UserData.getImToken())) {
            ToastUtils.showToast(context, "账号或密码为空");
            return;
        }
        final LoginInfo info = new LoginInfo(UserData.getImAccount(), UserData.getImToken());
        // The same LoginInfo goes to AuthService and to NimUIKit, but only the NimUIKit callback
        // reports back to the listener.
        NIMClient.getService(AuthService.class).login(info);
        NimUIKit.login(info, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                FTLog.d(Tag.PassWordLoginActivity, "-----云信登录----success>>" + loginInfo.getAccount());
                if (onLoginWyListener != null) {
                    onLoginWyListener.onSuccess(loginInfo);
                }
            }

            @Override
            public void onFailed(int i) {
                FTLog.d(Tag.PassWordLoginActivity, "-----云信登录----failed");
                // For codes 408 and 1000 a fresh login() runs on the singleton, which reads the
                // account and token from UserData again.
                if (i == 408 || i == 1000) {
                    OnLineListener.getInstance(context).login();
                } else {
                    if (onLoginWyListener != null) {
                        // Other failure codes reach the listener through onSuccess with null, so a
                        // null LoginInfo has to be treated as a failure; onFailed of the listener
                        // is not called from here.
                        onLoginWyListener.onSuccess(null);
                    }
                }
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    public void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * Receives the NIM login outcome: onSuccess gets the LoginInfo on success, or null for a
     * failure that is not retried.
     */
    public interface OnLoginWyListener {
        void onSuccess(LoginInfo loginInfo);

        void onFailed(int code);
    }
}
