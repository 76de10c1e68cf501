/*
 * Periodically reports the device's network state and gathers the data that report needs. setOpen
 * starts a TrafficBean speed meter and schedules doReport every mPerTiems seconds on the RxJava io
 * scheduler. It also starts background threads: getIp fetches the public IP and the system DNS
 * servers, and getDns pings three hosts and keeps the address shown in parentheses in each ping's
 * output. The results sit in fields of the shared instance, which NetMonitorBean.setData2obj reads
 * on each report and LoadVideoReportManager reads for its bandwidth and DNS values. Values not yet
 * gathered are sent empty or left out; destory stops the timer, releases the meter and ping
 * commands and clears the instance.
 */
package com.dalrilia.mryan.quanminzhibo.logreport.manager;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.common.UploadVideoIds;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.logreport.ExeCommand;
import com.dalrilia.mryan.quanminzhibo.logreport.LogManagerInter;
import com.dalrilia.mryan.quanminzhibo.logreport.Util;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.tencent.mars.xlog.FTLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NetMonitorReportManager implements LogManagerInter {

    /**
     * Lazily created shared instance; destory resets it to null so the next getInstance starts
     * over.
     */
    public static NetMonitorReportManager netMonitorReportManager;
    boolean isOpen = false;
    int mPerTiems;
    Disposable mDisposable;
    /**
     * Created in setOpen; NetMonitorBean and LoadVideoBean read its speed field for the bandwidth
     * value.
     */
    TrafficBean trafficBean;
    private Tag TAG = Tag.NetMonitorReportManager;
    /**
     * Both start empty so that getIp's emptiness check triggers a lookup the first time.
     */
    private String dnsStr = "";
    private String publicIp = "";
    ExeCommand cmdVideo;
    ExeCommand cmdPush;
    ExeCommand cmdPull;
    /**
     * Each stays null until the matching ping output has been parsed; getDns starts a ping only
     * for a node that is still null, so a node that was never parsed is retried on the next getDns
     * call.
     */
    String videoCdnNote;
    String pushCdnNote;
    String pullCdnNode;

    /**
     * Bound to the constructing thread's Looper and handed to TrafficBean; its handleMessage does
     * nothing with what it receives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    public String getDnsStr() {
        return dnsStr;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public String getPushCdnNote() {
        return pushCdnNote;
    }

    public String getVideoCdnNote() {
        return videoCdnNote;
    }

    public String getPullCdnNode() {
        return pullCdnNode;
    }

    public static NetMonitorReportManager getInstance() {
        if (netMonitorReportManager == null) {
            netMonitorReportManager = new NetMonitorReportManager();
        }
        return netMonitorReportManager;
    }

    /**
     * Order matters: mPerTiems is stored before uploadReport reads it as the interval, and
     * trafficBean is assigned before the first report can read its speed.
     */
    @Override
    public void setOpen(int preTimes) {
        isOpen = true;
        mPerTiems = preTimes;
        FTLog.d(TAG, "set open >>" + mPerTiems);
        trafficBean = TrafficBean.getInstance(App.getContext(), handler);
        trafficBean.startCalculateNetSpeed();
        uploadReport();
        getIp();
        getDns();
    }

    /**
     * Skipped once both values are non-empty; otherwise a new thread refreshes both. publicIp is
     * assigned first, then dnsStr is rebuilt from the system DNS servers, each followed by a
     * space, so servers A and B give "A B ". dnsStr is cleared only after the server list has been
     * read, so a lookup that throws leaves it as it was; the IOException is logged and printed.
     */
    public void getIp() {
        if (TextUtils.isEmpty(publicIp) || TextUtils.isEmpty(dnsStr)) {
            new Thread() {
                public void run() {
                    try {
                        publicIp = Util.getPublicIp(false);
                        String[] strings = NetworkUtil.readDnsServersFromSystemProperties();
                        dnsStr = "";
                        FTLog.d(TAG, "Thread>>>>  Ip>>" + publicIp);
                        for (String s : strings) {
                            dnsStr += s + " ";
                            FTLog.d(TAG, "DnsServers>>>>  DnsServers>>" + s);
                        }
                    } catch (IOException e) {
                        FTLog.e(TAG, "getIp" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Repeats the same steps for the video, pull and push hosts, each only while its node is still
     * null: start a ping, then a thread that every 2 seconds, while the command runs, reads the
     * output so far and extracts the text between the first "(" and the next ")".
     */
    public void getDns() {
        if (videoCdnNote == null) {
            cmdVideo = new ExeCommand(false).run("ping video.cdn.example", 8000);
            new Thread() {
                public void run() {
                    // The loop leaves through break only after a node has been stored; empty
                    // output, output without "(", or any exception sends it back to polling, and
                    // if the command stops first the node stays null.
                    while (cmdVideo.isRunning()) {
                        try {
                            Thread.sleep(2000);
                            String buf1 = cmdVideo.getResult();
                            if (buf1.length() <= 0) {
                                continue;
                            }
                            int postion = buf1.indexOf("(");
                            if (postion == -1) {
                                continue;
                            }
                            // Copies the characters after "(" up to and including ")", then drops
                            // that ")". For output containing "(abc)", postion starts on "(", the
                            // loop appends a, b, c and ")", stops with postion on ")", and the
                            // node becomes "abc"; "()" yields "". If no ")" follows, charAt
                            // throws, the exception is caught and polling continues.
                            StringBuilder sb = new StringBuilder();
                            while (buf1.charAt(postion) != ')') {
                                sb.append(buf1.charAt(++postion));
                            }
                            if (sb.length() > 0) {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            videoCdnNote = sb.toString();
                            FTLog.d(TAG, "cmdVideo>>>" + sb.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        break;
                    }
                }
            }.start();
        }
        if (pullCdnNode == null) {
            // Same polling and parsing as for the video host, with the result stored in
            // pullCdnNode.
            cmdPull = new ExeCommand(false).run("ping  pull.stream.example", 8000);
            new Thread() {
                public void run() {
                    while (cmdPull.isRunning()) {
                        try {
                            Thread.sleep(2000);
                            String buf1 = cmdPull.getResult();
                            if (buf1.length() <= 0) {
                                continue;
                            }
                            int postion = buf1.indexOf("(");
                            if (postion == -1) {
                                continue;
                            }
                            StringBuilder sb = new StringBuilder();
                            while (buf1.charAt(postion) != ')') {
                                sb.append(buf1.charAt(++postion));
                            }
                            if (sb.length() > 0) {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            pullCdnNode = sb.toString();
                            FTLog.d(TAG, "cmdPull>>>" + sb.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        break;
                    }
                }
            }.start();
        }
        if (pushCdnNote == null) {
            // Same polling and parsing as for the video host, with the result stored in
            // pushCdnNote.
            cmdPush = new ExeCommand(false).run("ping  push.stream.example", 8000);
            new Thread() {
                public void run() {
                    while (cmdPush.isRunning()) {
                        try {
                            Thread.sleep(2000);
                            String buf1 = cmdPush.getResult();
                            if (buf1.length() <= 0) {
                                continue;
                            }
                            int postion = buf1.indexOf("(");
                            if (postion == -1) {
                                continue;
                            }
                            StringBuilder sb = new StringBuilder();
                            while (buf1.charAt(postion) != ')') {
                                sb.append(buf1.charAt(++postion));
                            }
                            if (sb.length() > 0) {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            pushCdnNote = sb.toString();
                            FTLog.d(TAG, "cmdPush>>>" + sb.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        break;
                    }
                }
            }.start();
        }
    }

    @Override
    public void setClose() {
        isOpen = false;
    }

    /**
     * Disposes the report timer, releases the traffic meter through the same getInstance call used
     * in setOpen, releases the three ping commands that getDns created and UploadVideoIds, then
     * clears the shared instance.
     */
    @Override
    public void destory() {
        cancel();
        TrafficBean.getInstance(App.getContext(), handler).release();
        cmdPull.release();
        cmdVideo.release();
        cmdPush.release();
        UploadVideoIds.getInstance().release();
        netMonitorReportManager = null;
    }

    /**
     * Builds a fresh snapshot on every call and posts its field map; the interval calls it on an
     * io thread.
     */
    public void doReport() {
        FTLog.d(TAG, "doReport", "网络监听日志上报" + " 时间 》" + mPerTiems);
        NetMonitorBean netMonitorBean = NetMonitorBean.generatNetMonitorBean().setData2obj();
        Https.getInstance().netStatusMonitorReport(netMonitorBean.generatFieldMap());
    }

    public void uploadReport() {
        FTLog.d(TAG, "uploadReport>>");
        // Observable.interval waits mPerTiems seconds before the first tick and then repeats at
        // that period, so with mPerTiems 30 reports go out at 30 s, 60 s, 90 s and so on until
        // cancel disposes it.
        mDisposable = Observable.interval(mPerTiems, TimeUnit.SECONDS, Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                doReport();
            }
        });
    }

    /**
     * Disposes only a live subscription, so calling it twice or before uploadReport has run does
     * nothing.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public void setPreRxBytes(long preRxBytes) {
        this.preRxBytes = preRxBytes;
    }

    private long preRxBytes = 0;

    public long getPreRxBytes() {
        return preRxBytes;
    }

    /**
     * Declared field names are the report's keys, so changing a field changes what the server
     * receives.
     */
    public static class NetMonitorBean {
        private String userId;
        private String netWorkOperators;
        private String netWorkType;
        private String bandWidth;
        private String clientVersionInfo;
        private String modelVersion;
        private String userIp;
        private String userDns;
        private String createTime;
        private String cndPushlNoteInfo;
        private String cndPulllNoteInfo;
        private String cndVideoNoteInfo;

        public String getCndPushlNoteInfo() {
            return cndPushlNoteInfo;
        }

        public void setCndPushlNoteInfo(String cndPushlNoteInfo) {
            this.cndPushlNoteInfo = cndPushlNoteInfo;
        }

        public String getCndPulllNoteInfo() {
            return cndPulllNoteInfo;
        }

        public void setCndPulllNoteInfo(String cndPulllNoteInfo) {
            this.cndPulllNoteInfo = cndPulllNoteInfo;
        }

        public String getCndVideoNoteInfo() {
            return cndVideoNoteInfo;
        }

        public void setCndVideoNoteInfo(String cndVideoNoteInfo) {
            this.cndVideoNoteInfo = cndVideoNoteInfo;
        }

        public static NetMonitorBean generatNetMonitorBean() {
            return new NetMonitorBean();
        }

        /**
         * Takes a snapshot of the current state by reading the shared manager's fields directly
         * and returns the same bean for chaining.
         */
        public NetMonitorBean setData2obj() {
            userId = UserData.getUid() + "";
            netWorkOperators = NetworkUtil.getOperatorName(App.getContext());
            if (NetworkUtil.isNetworkConnected(App.getContext())) {
                if (NetworkUtil.isWifi(App.getContext())) {
                    netWorkType = "1";
                } else {
                    netWorkType = "2";
                }
            } else {
                netWorkType = "none";
            }
            // trafficBean is dereferenced without a check, so this needs setOpen to have run
            // first; a speed of 120 is sent as "120KB/s".
            bandWidth = NetMonitorReportManager.getInstance().trafficBean.speed + "KB/s";
            FTLog.d(NetMonitorReportManager.getInstance().TAG, "setData2obj>>" + bandWidth);
            //cdn vip  push pull video
            cndPushlNoteInfo = NetMonitorReportManager.getInstance().pushCdnNote;
            cndPulllNoteInfo = NetMonitorReportManager.getInstance().pullCdnNode;
            cndVideoNoteInfo = NetMonitorReportManager.getInstance().videoCdnNote;
            clientVersionInfo = AppUtils.getVersion(App.getContext(), "name");
            // Device model followed by the OS release in parentheses, as "MODEL(RELEASE)".
            modelVersion = Build.MODEL + "(" + Build.VERSION.RELEASE + ")";
            userIp = NetMonitorReportManager.getInstance().publicIp;
            // When the public IP is still unknown this report goes out with it empty, and getIp is
            // started so a later report can carry it.
            if (TextUtils.isEmpty(userIp)) {
                NetMonitorReportManager.getInstance().getIp();
            }
            userDns = NetMonitorReportManager.getInstance().dnsStr;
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
                    // A null field throws on toString, is caught and printed, and is left out of
                    // the map; empty strings such as a not-yet-fetched publicIp or dnsStr are
                    // kept.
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

        public String getNetWorkOperators() {
            return netWorkOperators;
        }

        public void setNetWorkOperators(String netWorkOperators) {
            this.netWorkOperators = netWorkOperators;
        }

        public String getNetWorkType() {
            return netWorkType;
        }

        public void setNetWorkType(String netWorkType) {
            this.netWorkType = netWorkType;
        }

        public String getBandWidth() {
            return bandWidth;
        }

        public void setBandWidth(String bandWidth) {
            this.bandWidth = bandWidth;
        }

        public String getClientVersionInfo() {
            return clientVersionInfo;
        }

        public void setClientVersionInfo(String clientVersionInfo) {
            this.clientVersionInfo = clientVersionInfo;
        }

        public String getModelVersion() {
            return modelVersion;
        }

        public void setModelVersion(String modelVersion) {
            this.modelVersion = modelVersion;
        }

        public String getUserIp() {
            return userIp;
        }

        public void setUserIp(String userIp) {
            this.userIp = userIp;
        }

        public String getUserDns() {
            return userDns;
        }

        public void setUserDns(String userDns) {
            this.userDns = userDns;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

}
