/*
 * Turns numeric status codes from the push-stream SDK into fixed text and, while enabled, shows
 * that text as a toast through the application context. One lazily created instance is reached
 * through getInstance. setOpen and setClose flip the isOpen flag that gates showToast, and destory
 * drops the static reference so the next getInstance starts over with a fresh, closed instance.
 * showToast and getMessage use the same code-to-text table, and both write their lookup into the
 * same message field, which keeps the most recent result.
 */
package com.dalrilia.mryan.quanminzhibo.logreport.manager;

import android.text.TextUtils;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.logreport.LogManagerInter;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.fennevel.base.util.ToastUtils;

/**
 * 推流sdk有大量Toast
 */

public class PushStreamToastManager implements LogManagerInter {
    /**
     * Holds the shared instance; it is null before the first getInstance call and again after
     * destory.
     */
    public static PushStreamToastManager pushStreamToastManager;
    Tag TAG=Tag.LiveRoportManager;
    /**
     * Starts false, so showToast does nothing until setOpen has been called on this instance.
     */
    boolean isOpen = false;

    /**
     * Creates the instance on first use; after destory this returns a new object whose isOpen is
     * false again, so setOpen must be called again.
     */
    public static PushStreamToastManager getInstance() {
        if (pushStreamToastManager == null) {
            pushStreamToastManager = new PushStreamToastManager();
        }
        return pushStreamToastManager;
    }

    @Override
    public void setOpen(int preTimes) {
        isOpen = true;
    }

    @Override
    public void setClose() {
        isOpen = false;
    }

    /**
     * Only clears the static reference; a caller that still holds the old instance keeps using it
     * with its current isOpen value.
     */
    @Override
    public void destory() {
        pushStreamToastManager=null;
    }


    /**
     * Written by both showToast and getMessage, so after either call it holds the text for the
     * last code looked up, or null.
     */
    private String message;
    /**
     * Nothing happens while closed. When open, code 3305 sets message to its table entry and a
     * toast is shown; a code absent from the table, such as 9999, leaves message null and no toast
     * appears.
     */
    public void showToast(int errorCode) {
        if(isOpen) {
            // Reset first so that a code missing from the switch cannot reuse the text left by an
            // earlier call.
            message = null;
            switch (errorCode) {
                case 2101:
                    message = "过期";
                    break;
                case 2151:
                    message = "鉴权服务器响应错误 ";
                    break;
                case 2103:
                    message = "SDK 类型不匹配 ";
                    break;
                case 2104:
                    message = "AppID类型不匹配 ";
                    break;
                case 2105:
                    message = "authKey 不匹配";
                    break;
                case 2106:
                    message = "鉴权网络异常";
                    break;
                case 2102:
                    message = "SDK 版本过低";
                    break;
                case 2199:
                    message = "未知鉴权错误";
                    break;
                case 3341:
                    message = "相机权限错误";
                    break;
                case 3371:
                    message = "麦克风权限错误";
                    break;
                case 3342:
                    message = "硬件错误";
                    break;
                case 3375:
                    message = "混音加载失败";
                    break;
                case 3343:
                    message = "硬编码器初始化失败";
                    break;
                case 3345:
                    message = "视频编码失败";
                    break;
                case 3304:
                    message = "数据发送失败";
                    break;
                case 3305:
                    message = "推流已断开";
                    break;
                case 3302:
                    message = "推流初始化失败";
                    break;
                case 3303:
                    message = "推流连接失败";
                    break;
                case 2001:
                    message = "正在鉴权中";
                    break;
                case 1104:
                    message = "SDK 初始化失败";
                    break;
                case 5301:
                    message = "推流成功";
                    break;
                case 5306:
                    message = "摄像头开启成功";
                    break;
                case 1101:
                    message = "输入参数错误";
                    break;
                case 4302:
                    message = "无法支持设定分辨率";
                    break;
                case 4301:
                    message = "网络环境差";
                    break;
                case 5308:
                    message = "分辨率切换";
                    break;
                case 5307:
                    message = "摄像头切换成功";
                    break;
            }
            // TextUtils.isEmpty is true for null as well as for an empty string, and this is what
            // filters out unknown codes.
            if(!TextUtils.isEmpty(message)){
                ToastUtils.showToast(App.getContext(),message);
            }
        }
    }

    /**
     * Uses the same table as showToast but checks no flag and shows nothing, so it works even
     * while closed; it returns null for any code not listed.
     */
    public String getMessage(int errorCode) {
            // Cleared before the lookup so that an unlisted code returns null instead of the
            // previous result.
            message = null;
            switch (errorCode) {
                case 2101:
                    message = "过期";
                    break;
                case 2151:
                    message = "鉴权服务器响应错误 ";
                    break;
                case 2103:
                    message = "SDK 类型不匹配 ";
                    break;
                case 2104:
                    message = "AppID类型不匹配 ";
                    break;
                case 2105:
                    message = "authKey 不匹配";
                    break;
                case 2106:
                    message = "鉴权网络异常";
                    break;
                case 2102:
                    message = "SDK 版本过低";
                    break;
                case 2199:
                    message = "未知鉴权错误";
                    break;
                case 3341:
                    message = "相机权限错误";
                    break;
                case 3371:
                    message = "麦克风权限错误";
                    break;
                case 3342:
                    message = "硬件错误";
                    break;
                case 3375:
                    message = "混音加载失败";
                    break;
                case 3343:
                    message = "硬编码器初始化失败";
                    break;
                case 3345:
                    message = "视频编码失败";
                    break;
                case 3304:
                    message = "数据发送失败";
                    break;
                case 3305:
                    message = "推流已断开";
                    break;
                case 3302:
                    message = "推流初始化失败";
                    break;
                case 3303:
                    message = "推流连接失败";
                    break;
                case 2001:
                    message = "正在鉴权中";
                    break;
                case 1104:
                    message = "SDK 初始化失败";
                    break;
                case 5301:
                    message = "推流成功";
                    break;
                case 5306:
                    message = "摄像头开启成功";
                    break;
                case 1101:
                    message = "输入参数错误";
                    break;
                case 4302:
                    message = "无法支持设定分辨率";
                    break;
                case 4301:
                    message = "网络环境差";
                    break;
                case 5308:
                    message = "分辨率切换";
                    break;
                case 5307:
                    message = "摄像头切换成功";
                    break;
            }
            return message;
    }
}
