/*
 * Shows a toast for known pull-stream player error codes, but only while the manager is open;
 * setOpen and setClose just toggle that gate, and destory clears the shared instance.
 */
package com.dalrilia.mryan.quanminzhibo.logreport.manager;

import android.text.TextUtils;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.logreport.LogManagerInter;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.fennevel.base.util.ToastUtils;

public class PullStreamToastManager implements LogManagerInter {

    boolean isOpen = false;

    public static PullStreamToastManager pullStreamToastManager;
    Tag TAG = Tag.LiveRoportManager;
    private String message;

    public static PullStreamToastManager getInstance() {
        if (pullStreamToastManager == null) {
            pullStreamToastManager = new PullStreamToastManager();
        }
        return pullStreamToastManager;
    }

    /**
     * preTimes is ignored; this only opens the gate.
     */
    @Override
    public void setOpen(int preTimes) {
        isOpen = true;
    }

    @Override
    public void setClose() {
        isOpen = false;
    }

    @Override
    public void destory() {
        pullStreamToastManager = null;
    }

    /**
     * Seven codes from 3401 to 3444 map to fixed Chinese messages; any other code leaves message
     * null and no toast is shown, and a closed manager ignores every call.
     */
    public void showToast(int errorCode) {
        if (isOpen) {
            // Reset before the switch so an unmatched code cannot show the previous call's text.
            message = null;
            switch (errorCode) {
                case 3401:
                    message = "播放器初始化失败";
                    break;
                case 3402:
                    message = "路径解析失败";
                    break;
                case 3403:
                    message = "请求媒体数据超时";
                    break;
                case 3441:
                    message = "硬解码器初始化失败";
                    break;
                case 3442:
                    message = "软解码器初始化失败";
                    break;
                case 3443:
                    message = "视频解码失败";
                    break;
                case 3444:
                    message = "音频解码失败";
                    break;
            }
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showToast(App.getContext(), message);
            }
        }
    }
}
