/*
 * Wraps the external validation SDK to check an app id and key. requestAuth builds a ValidParam
 * from the caller's credentials and starts validation. checkValid reuses that shared param, or
 * builds one from CNCSDKSettings, and then polls until the result is no longer "validating".
 * getErrorCode turns the polled result into the code that is reported. The static validParam is
 * shared: requestAuth always overwrites it, while checkValid only fills it when it is null.
 */
package com.renvavan.mediaplayer.sdk.lib.auth;

import android.content.Context;
import android.text.TextUtils;

import cnc.cad.validsdk.ValidListener;
import cnc.cad.validsdk.ValidParam;
import cnc.cad.validsdk.ValidSdk;

import com.renvavan.mediaplayer.sdk.lib.event.GeneralEvent;
import com.renvavan.mediaplayer.sdk.lib.settings.CNCSDKSettings;
import com.renvavan.mediaplayer.sdk.lib.utils.log.ALog;

/**
 * 认证
 */
public class CNCMediaPlayerAuthentication {
    private static final String logTag = CNCMediaPlayerAuthentication.class.getSimpleName();
    /**
     * Milliseconds slept between polls; with at most 10 sleeps, awaitValidation waits about 2000
     * ms in the worst case.
     */
    public static final int CHECK_INTERVAL_TIME = 200;
    /**
     * Shared by requestAuth and checkValid; it stays null until either of them builds it from
     * non-empty credentials.
     */
    private static ValidParam validParam;

    /**
     * 启动后，valid 成功
     */
    public static final int RESULT_VALID_SUCCESS = 1;
    /**
     * 启动后,valid 失败
     */
    public static final int RESULT_VALID_FAILED = -1;
    /**
     * 启动后,valid 失败
     */
    public static final int RESULT_VALID_FAILED_ERROR_ID_KEY = -2;
    /**
     * 启动后，valid中
     */
    public static final int RESULT_VALIDATING = 0;

    /**
     * 开启服务成功
     */
    public static final int RES_STATUS_SUCCESS = 0;
    /**
     * 网络错误
     */
    public static final int RES_NETWORK_ERROR = -2;
    /**
     * 使用期限过期
     */
    public static final int RES_STATUS_OUTOFDATE = 2101;
    /**
     * 版本过低
     */
    public static final int RES_STATUS_LOW_VERSION = 2102;

    /**
     * SDK 不匹配
     */
    public static final int RES_STATUS_WRONG_SDK = 2103;
    /**
     * 无效APPID
     */
    public static final int RES_STATUS_WRONG_APPID = 2104;
    /**
     * 无效APPKEY
     */
    public static final int RES_STATUS_WRONG_APPKEY = 2105;

    /**
     * 参数错误
     */
    public static final int RES_STATUS_PARAM_ERROR = 2106;

    /**
     * 创建请求参数
     *
     * @return valid param
     */
    private static ValidParam createValidParam(String appId, String authKey) {
        // Both values must be non-empty; the null returned here makes callers skip the SDK call
        // and log instead.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(authKey)) {
            ALog.e(logTag, "authenticate appId or authKey is empty, you must provider all of them.");
            return null;
        }
        return new ValidParam("MEDIAPLAYER_SDK", 1, appId, authKey);
    }

    /**
     * 请求认证
     *
     * @param appId       The application id
     * @param authKey     The secret key
     * @param context     The running context
     * @param validListen the auth result listener
     */
    public static void requestAuth(Context context, String appId, String authKey, ValidListener validListen) {
        // The early error callback happens only when a listener exists; with empty credentials and
        // a null listener, createValidParam returns null and the else branch just logs.
        if ((TextUtils.isEmpty(appId) || TextUtils.isEmpty(authKey)) && null != validListen) {
            validListen.onError(1101, GeneralEvent.getEventString(1101));
            return;
        }
        // Overwrites the shared param, so a later checkValid uses these credentials rather than
        // the ones in settings.
        validParam = createValidParam(appId, authKey);
        if (null != validParam && null != context) {
            // The application context is passed on rather than the caller's context.
            ValidSdk.valid(validParam, context.getApplicationContext(), validListen, 1, false);
        } else {
            ALog.e(logTag, "authenticate appId or authKey or context is empty, you must provider all of them.");
        }
    }

    /**
     * 认证请求
     *
     * @param validListen 认证回调
     */
    private static int awaitValidation(Context context, ValidListener validListen) {
        // Starts validation and then calls checkValid until it stops returning RESULT_VALIDATING
        // or 10 sleeps have passed. The loop condition calls checkValid before it tests the
        // counter, so there are at most 11 checks. If the SDK stays in the validating state, the
        // method returns RESULT_VALIDATING (0) after about 2000 ms.
        if (null != validParam && null != context) {
            final int expectedTimes = 10;
            int nowTimes = 0;
            context = context.getApplicationContext();
            ValidSdk.valid(validParam, context, validListen, 1, false);
            int result;
            while ((result = ValidSdk.checkValid(validParam, context, validListen)) == CNCMediaPlayerAuthentication.RESULT_VALIDATING && nowTimes < expectedTimes) {
                try {
                    Thread.sleep(CHECK_INTERVAL_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ALog.e(logTag, " waiting authenticate  ".concat(String.valueOf(nowTimes + 1)).concat(" times"));
                nowTimes += 1;
            }
            return result;
        } else {
            ALog.e(logTag, "validParam or context is empty!");
            // -2 is also the value of RESULT_VALID_FAILED_ERROR_ID_KEY, and getErrorCode maps it
            // to RES_STATUS_PARAM_ERROR (2106).
            return RES_NETWORK_ERROR;
        }
    }

    /**
     * Lazily builds the param from stored settings; if those are empty the param stays null and
     * the result is RES_NETWORK_ERROR.
     */
    public static int checkValid(Context context, ValidListener validListen) {
        if (null == validParam) {
            CNCSDKSettings settings = CNCSDKSettings.getInstance();
            validParam = createValidParam(settings.getAuthAppId(), settings.getAuthKey());
        }
        return awaitValidation(context, validListen);
    }

    /**
     * 将认证结果转换为错误码
     *
     * @param errorCode errorCode
     * @return int
     */
    public static int getErrorCode(int errorCode) {
        // Any value not listed falls to 2199. For example, -2 gives 2106, 2101 gives 2101, 1101
        // gives 1101, and -1 or 0 gives 2199.
        int code = 2199;
        switch (errorCode) {
            case CNCMediaPlayerAuthentication.RES_NETWORK_ERROR:
                code = RES_STATUS_PARAM_ERROR;
                break;
            case CNCMediaPlayerAuthentication.RES_STATUS_LOW_VERSION:
                code = RES_STATUS_LOW_VERSION;
                break;
            case CNCMediaPlayerAuthentication.RES_STATUS_OUTOFDATE:
                code = RES_STATUS_OUTOFDATE;
                break;
            case CNCMediaPlayerAuthentication.RES_STATUS_WRONG_APPID:
                code = RES_STATUS_WRONG_APPID;
                break;
            case CNCMediaPlayerAuthentication.RES_STATUS_WRONG_APPKEY:
                code = RES_STATUS_WRONG_APPKEY;
                break;
            case CNCMediaPlayerAuthentication.RES_STATUS_WRONG_SDK:
                code = RES_STATUS_WRONG_SDK;
                break;
            case 1101:
                code = 1101;
                break;
            default:
                break;
        }
        return code;
    }
}
