/*
 * Gathers a login failure into a string map and posts it through Https, but only while reporting
 * is switched on. setOpen switches reporting on whatever its count argument is, and setClose
 * switches it off. destory drops the singleton, so the next getInstance makes a fresh, closed one.
 */
package com.dalrilia.mryan.quanminzhibo.logreport.manager;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.logreport.LogManagerInter;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录失败日志收集
 */
public class LoginReportManager implements LogManagerInter {

    private static LoginReportManager loginReportManager;
    /**
     * The flag starts false, so a new instance reports nothing until setOpen is called.
     */
    boolean isOpen = false;

    public static LoginReportManager getInstance() {
        if (loginReportManager == null) {
            loginReportManager = new LoginReportManager();
        }
        return loginReportManager;
    }

    /**
     * Posts one login failure, only while open. The keys are the argument names, plus the network
     * type and the time.
     */
    public void startUpload(String loginType, String threadId, String code, String jsonMsg, String message) {
        if (isOpen) {
            String netWorkType;
            // The network type is read when the failure is reported. It is wifi, 3g/4g for any
            // other connection, or none when disconnected.
            if (NetworkUtil.isNetworkConnected(App.getContext())) {
                netWorkType = NetworkUtil.isWifi(App.getContext()) ? "wifi" : "3g/4g";
            } else {
                netWorkType = "none";
            }
            Map<String, String> map = new HashMap<>();
            map.put("loginType", loginType);
            map.put("threadId", threadId);
            map.put("code", code);
            map.put("jsonMsg", jsonMsg);
            map.put("message", message);
            map.put("netWorkType", netWorkType);
            map.put("createTime", TimeUtil.time2String(System.currentTimeMillis()));
            Https.getInstance().reportLoginError(map);
        }
    }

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
        loginReportManager = null;
    }
}
