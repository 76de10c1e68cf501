/*
 * Keeps a registry that maps each RogRepot kind to the reporter that handles it. setLogControlData
 * stores six integer switches from a JSON object. open then registers and starts a reporter for
 * each switch that is on, and unRegister destroys every registered reporter and drops the shared
 * instance.
 */
package com.dalrilia.mryan.quanminzhibo.logreport;

import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.LiveRoportManager;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.LoadVideoReportManager;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.LoginReportManager;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.NetMonitorReportManager;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.UploadTryStartTimeManager;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.VideoUploadReportManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 日志上报收集类
 */
public class CollectLogManager {
    /**
     * Created lazily by getInstance and set back to null by unRegister, so the next getInstance
     * builds a new manager with an empty registry and all switches at zero.
     */
    private static CollectLogManager collectLogManager;

    private Map<RogRepot, LogManagerInter> map = new HashMap<>();

    private int up_video_error_log; //上传video 日志
    private int scan_video_log; //滑动视频屏幕日志
    private int cloudv_live_log; //直播画面日志
    private int net_woerk_status_log;//网络状态日志
    private int login_log;//登录注册日志
    private int join_live_log;//加入直播日志

    public static CollectLogManager getInstance() {
        if (collectLogManager == null)
            collectLogManager = new CollectLogManager();
        return collectLogManager;
    }

    /**
     * The first reporter registered for a kind stays, and a later call with the same kind is
     * ignored; the method returns this so that setOpen can be chained.
     */
    public CollectLogManager registerUpload(RogRepot rogRepot, LogManagerInter logManagerInter) {
        if (!map.containsKey(rogRepot))
            map.put(rogRepot, logManagerInter);
        return this;
    }

    /**
     * Needs a reporter already registered for the kind, or map.get returns null; open registers
     * one just before each call.
     */
    private void setOpen(RogRepot rogRepot, int time) {
        map.get(rogRepot).setOpen(time);
    }

    public void unRegister() {
        Set<Map.Entry<RogRepot, LogManagerInter>> set = map.entrySet();
        Iterator<Map.Entry<RogRepot, LogManagerInter>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<RogRepot, LogManagerInter> entry = iterator.next();
            LogManagerInter upManager = entry.getValue();
            upManager.destory();
        }
        collectLogManager = null;
    }

    // 开始执行，根据不同情况来开始
    public void open() {
        // Five switches start their reporter only when the value is exactly 1, with a time of 0.
        // The network switch starts its reporter for any positive value and passes that value as
        // the time, so 30 gives setOpen(30).
        if (cloudv_live_log == 1) {
            registerUpload(RogRepot.live_log_report, LiveRoportManager.getInstance())
                    .setOpen(RogRepot.live_log_report, 0);
        }
        if (scan_video_log == 1) {
            registerUpload(RogRepot.video_load_one_second, LoadVideoReportManager.getInstance())
                    .setOpen(RogRepot.video_load_one_second, 0);
        }
        if (net_woerk_status_log > 0) {
            registerUpload(RogRepot.user_net_monitor, NetMonitorReportManager.getInstance())
                    .setOpen(RogRepot.user_net_monitor, net_woerk_status_log);
        }
        if (up_video_error_log == 1) {
            registerUpload(RogRepot.video_upload_error, VideoUploadReportManager.getInstance())
                    .setOpen(RogRepot.video_upload_error, 0);
        }
        if (login_log == 1) {
            CollectLogManager.getInstance().registerUpload(RogRepot.login_enroll_error, LoginReportManager.getInstance())
                    .setOpen(RogRepot.login_enroll_error, 0);
        }
        if (join_live_log == 1) {
            registerUpload(RogRepot.join_room, UploadTryStartTimeManager.getInstance())
                    .setOpen(RogRepot.join_room, 0);
        }
    }

    /**
     * All six keys must be present, since getInteger yields null for a missing key and unboxing
     * that into an int throws NullPointerException.
     */
    public void setLogControlData(JSONObject data) {
        up_video_error_log = data.getInteger("up_video_error_log"); //上传video 日志
        scan_video_log = data.getInteger("scan_video_log"); //滑动视频屏幕日志
        cloudv_live_log = data.getInteger("cloudv_live_log"); //直播画面日志
        net_woerk_status_log = data.getInteger("net_woerk_status_log");//网络状态日志
        login_log = data.getInteger("login_log");//登录注册日志
        join_live_log = data.getInteger("join_live_log");//加入直播日志
    }


    public enum RogRepot {
        live_log_report, user_net_monitor, video_load_one_second, video_upload_error, login_enroll_error, notify_optimize, join_room, hide_function
    }
}
