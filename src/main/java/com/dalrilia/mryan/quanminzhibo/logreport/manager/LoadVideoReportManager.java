/*
 * Builds and sends a one-off report about a single video load. When the manager is open, doReport
 * fills a LoadVideoBean with the caller's six video values. It adds the user id, the connection
 * type, the bandwidth measured by NetMonitorReportManager's traffic meter, that manager's DNS
 * string and a timestamp. It then turns the bean's fields into a string map and hands it to
 * Https.loadVideoReport. setOpen and setClose only toggle the gate that doReport checks, and
 * destory disposes any held subscription and clears the shared instance, so the next getInstance
 * builds a fresh manager that starts closed.
 */
package com.dalrilia.mryan.quanminzhibo.logreport.manager;

import android.os.Handler;
import android.os.Message;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.logreport.LogManagerInter;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class LoadVideoReportManager implements LogManagerInter {

    /**
     * Lazily created shared instance; destory sets it back to null so the next getInstance call
     * creates a new one.
     */
    public static LoadVideoReportManager netMonitorReportManager;
    boolean isOpen = false;
    int mPerTiems;
    Disposable mDisposable;
    double speed;

    /**
     * Handler() with no Looper argument binds to the Looper of the thread that constructs the
     * manager, so the first getInstance call must come from a thread that has one; a message's obj
     * must be a Double or the cast throws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            speed = (double) msg.obj;
        }
    };

    public static LoadVideoReportManager getInstance() {
        if (netMonitorReportManager == null) {
            netMonitorReportManager = new LoadVideoReportManager();
        }
        return netMonitorReportManager;
    }

    @Override
    public void setOpen(int preTimes) {
        isOpen = true;
        mPerTiems = preTimes;
    }

    @Override
    public void setClose() {
        isOpen = false;
    }

    @Override
    public void destory() {
        cancel();
        netMonitorReportManager = null;
    }

    /**
     * While closed, the report is dropped, not queued for later; the six arguments are stored in
     * the bean exactly as given.
     */
    public void doReport(String videoid,
                         String videoFromat,
                         String loadDuring,
                         String videoUrl,
                         String videoRate,
                         String videoDuring) {
        if (isOpen) {
            Https.getInstance().loadVideoReport(LoadVideoBean.generatNetMonitorBean().setData2obj(videoid,
                    videoFromat,
                    loadDuring,
                    videoUrl,
                    videoRate,
                    videoDuring).generatFieldMap());
        }
    }

    /**
     * Disposes mDisposable only when it is set and still live, so repeated calls do nothing extra.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Flat value object whose declared field names become the keys of the report map, so renaming,
     * adding or removing a field changes what the server receives.
     */
    public static class LoadVideoBean {
        private String userId;
        private String videoId;
        private String netWorkType;
        private String videoDuring;
        private String videoRate;
        private String videoFormat;
        private String loadDuring;
        private String bandWidth;
        private String userDns;
        private String videoUrl;
        private String createTime;


        public static LoadVideoBean generatNetMonitorBean() {
            return new LoadVideoBean();
        }

        /**
         * Fills every field and returns the same bean so it can be chained straight into
         * generatFieldMap.
         */
        public LoadVideoBean setData2obj(String videoid,
                                         String videoFromat,
                                         String loadDuring,
                                         String videoUrl,
                                         String videoRate,
                                         String videoDuring) {
            this.videoId = videoid;
            this.videoFormat = videoFromat;
            this.loadDuring = loadDuring;
            this.videoUrl = videoUrl;
            this.videoRate = videoRate;
            this.videoDuring = videoDuring;
            userId = UserData.getUid() + "";
            // Network type is "1" for Wi-Fi, "2" for any other connected network and "none" when
            // offline.
            if (NetworkUtil.isNetworkConnected(App.getContext())) {
                if (NetworkUtil.isWifi(App.getContext())) {
                    netWorkType = "1";
                } else {
                    netWorkType = "2";
                }
            } else {
                netWorkType = "none";
            }
            // getInstance creates the network monitor if none exists; until its setOpen has run
            // there is no traffic meter, so bandWidth stays null and is left out of the map. A
            // measured speed of 120 is sent as "120KB/s".
            if(NetMonitorReportManager.getInstance().trafficBean!=null){
                bandWidth=NetMonitorReportManager.getInstance().trafficBean.speed+"KB/s";
            }
            // Stays an empty string until the monitor's background lookup has filled it in.
            userDns = NetMonitorReportManager.getInstance().getDnsStr();
            createTime = TimeUtil.time2String(System.currentTimeMillis());
            return this;
        }

        //使用反射生成map提交数据
        public Map<String, String> generatFieldMap() {
            Class aClass = getClass();
            Field[] fields = aClass.getDeclaredFields();
            Map<String, String> map = new HashMap<String, String>();
            for (Field field : fields) {
                String name = field.getName();
                try {
                    field.setAccessible(true);
                    // A field whose value is null throws on toString; the exception is caught and
                    // printed, so that field is absent from the map rather than sent as null.
                    String value = field.get(this).toString();
                    map.put(name, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return map;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getNetWorkType() {
            return netWorkType;
        }

        public void setNetWorkType(String netWorkType) {
            this.netWorkType = netWorkType;
        }

        public String getVideoDuring() {
            return videoDuring;
        }

        public void setVideoDuring(String videoDuring) {
            this.videoDuring = videoDuring;
        }

        public String getVideoRate() {
            return videoRate;
        }

        public void setVideoRate(String videoRate) {
            this.videoRate = videoRate;
        }

        public String getVideoFormat() {
            return videoFormat;
        }

        public void setVideoFormat(String videoFormat) {
            this.videoFormat = videoFormat;
        }

        public String getLoadDuring() {
            return loadDuring;
        }

        public void setLoadDuring(String loadDuring) {
            this.loadDuring = loadDuring;
        }

        public String getBandWidth() {
            return bandWidth;
        }

        public void setBandWidth(String bandWidth) {
            this.bandWidth = bandWidth;
        }

        public String getUserDns() {
            return userDns;
        }

        public void setUserDns(String userDns) {
            this.userDns = userDns;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
