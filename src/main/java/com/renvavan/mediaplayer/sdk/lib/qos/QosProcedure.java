/*
 * Turns playback events from a CNCVideoView into QoS report strings and hands them to
 * HevcSupportChecker.sendReport. postEvent and postEventWithReason gather an event's fields into a
 * map. A per-event report method passes that map to buildMessage with the exact entry count the
 * event needs. buildMessage writes a run of [key:value] pairs: the common fields from
 * appendCommonInfo first, then the event's own. Instance state carries across calls: bufStartTime
 * links BUFFERING_START to BUFFERING_END, and eventIndex numbers messages until a non-pause
 * PLAY_STOP resets it.
 */
package com.renvavan.mediaplayer.sdk.lib.qos;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.renvavan.mediaplayer.sdk.lib.settings.CNCSDKSettings;
import com.renvavan.mediaplayer.sdk.lib.utils.cnchttp.HevcSupportChecker;
import com.renvavan.mediaplayer.sdk.lib.utils.log.ALog;
import com.renvavan.mediaplayer.sdk.lib.videoview.CNCVideoView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class QosProcedure {
    /**
     * Static, so one monitor guards the eventIndex increment for every instance, live and VOD
     * alike, even though each instance keeps its own counter.
     */
    private static final Object lock = new Object();
    /**
     * Read once when the class initializes, so a later change to the auth app id in CNCSDKSettings
     * never reaches clnt_id.
     */
    private static final String appId = CNCSDKSettings.getInstance().getAuthAppId();
    /**
     * Static and shared by every reporter instance. It stays empty until setImei is called, and
     * until then clnt_id ends with a bare underscore.
     */
    private static String clientId = "";
    private String version = "";
    /**
     * Cached total RAM in GB. A value of 0 means not yet read, so getTotalMemoryGb rereads
     * /proc/meminfo until a read succeeds.
     */
    private float totalMemoryGb = 0.0F;
    /**
     * Set by BUFFERING_START and read by BUFFERING_END, so the two events must reach the same
     * instance in that order.
     */
    private long bufStartTime = 0L;
    private long bufEndTime = 0L;
    /**
     * Per-instance message sequence number, incremented in appendCommonInfo and reset to 0 in
     * buildMessage by a PLAY_STOP whose reason is not PLAY_PAUSE.
     */
    private int eventIndex = 0;

    public static String getClientId() {
        return clientId;
    }

    /**
     * Sets the id used as the last part of clnt_id in every later report from any instance.
     */
    public static void setImei(String clientID) {
        clientId = clientID;
    }

    /**
     * Builds the field map for one event and sends it. Does nothing when QoS is off or either
     * argument is null. BIT_RATES_REPORT and PLAY_STOP have no work here; they go through
     * reportBitRates and postEventWithReason.
     */
    public void postEvent(String eventName, CNCVideoView videoView) {
        if (CNCSDKSettings.getInstance().isEnableQos() && eventName != null && videoView != null) {
            Map map = new HashMap();
            // Each case puts exactly the number of entries that its report method passes to
            // buildMessage. Adding or dropping a put without changing that count makes
            // buildMessage return an empty string.
            switch (eventName) {
                case "PLAY_START":
                    map.put("chan_id", videoView.getUrl());
                    map.put("play_click_tm", System.currentTimeMillis());
                    this.reportPlayStart(map, videoView.getContext());
                    break;
                case "MEDIADATA_ARRIVE":
                    map.put("chan_id", videoView.getUrl());
                    map.put("first_packet_arrive", System.currentTimeMillis());
                    this.reportMediaDataArrive(map, videoView.getContext());
                    break;
                case "DECODE_TO_SHOW_FIRST":
                    // Puts six entries and sends the report itself.
                    this.fillFirstShowInfo(map, videoView);
                    break;
                case "BUFFERING_START":
                    // Kept on the instance so the matching BUFFERING_END can compute the stall
                    // length. For example, a start of 1000 and an end of 4500 give
                    // amt_of_tm_cur_buf 3500 ms.
                    this.bufStartTime = System.currentTimeMillis();
                    map.put("chan_id", videoView.getUrl());
                    map.put("buf_start_tm", this.bufStartTime);
                    this.reportBufferingStart(map, videoView.getContext());
                    ALog.i("QosProcedure", "开始缓冲" + map);
                    break;
                case "BUFFERING_END":
                    this.bufEndTime = System.currentTimeMillis();
                    map.put("chan_id", videoView.getUrl());
                    map.put("buf_start_tm", this.bufStartTime);
                    map.put("buf_end_tm", this.bufEndTime);
                    // Counts toward the six entries buildMessage requires, although buildMessage
                    // does not print it. If no BUFFERING_START came first, bufStartTime is still 0
                    // and this value equals the current epoch time.
                    map.put("amt_of_tm_cur_buf", this.bufEndTime - this.bufStartTime);
                    map.put("amt_of_data_tll_buf", videoView.getVideoCachedBytes() + videoView.getAudioCachedBytes());
                    // Takes the shorter of the audio and video cached durations, so the value
                    // reflects whichever stream has less cached.
                    map.put("buf_period", Math.min(videoView.getAudioCachedDuration(), videoView.getVideoCachedDuration()));
                    this.reportBufferingEnd(map, videoView.getContext());
                    ALog.i("QosProcedure", "结束缓冲");
                    break;
                case "BIT_RATES_REPORT":
                case "PLAY_STOP":
            }

        }
    }

    /**
     * Only PLAY_STOP builds a report; any other name does nothing. The reason is stored as given,
     * and buildMessage later compares it with StopReason.PLAY_PAUSE.toString() to decide whether
     * numbering restarts.
     */
    public void postEventWithReason(String eventName, CNCVideoView videoView, String stopReason) {
        if (CNCSDKSettings.getInstance().isEnableQos() && videoView != null && stopReason != null) {
            Map map = new HashMap();
            switch (eventName) {
                case "PLAY_STOP":
                    map.put("chan_id", videoView.getUrl());
                    map.put("play_stp_tm", System.currentTimeMillis());
                    map.put("play_stp_rsn", stopReason);
                    map.put("amt_of_data_tll_stop", videoView.getTotalLoadedData());
                    // Four entries, matching the size reportPlayStopEvent passes.
                    this.reportPlayStopEvent(map, videoView.getContext());
                    ALog.i("QosProcedure", stopReason);
            }

        }
    }

    /**
     * Sent synchronously on the caller's thread and requires exactly two entries: chan_id and
     * play_click_tm.
     */
    private void reportPlayStart(Map map, Context context) {
        HevcSupportChecker.sendReport(this.buildMessage(map, "PLAY_START", context, 2));
    }

    private void reportMediaDataArrive(Map map, Context context) {
        HevcSupportChecker.sendReport(this.buildMessage(map, "MEDIADATA_ARRIVE", context, 2));
    }

    /**
     * Requires the six entries that fillFirstShowInfo puts.
     */
    private void reportFirstShow(Map map, Context context) {
        HevcSupportChecker.sendReport(this.buildMessage(map, "DECODE_TO_SHOW_FIRST", context, 6));
    }

    /**
     * Public because BitRateThread calls it with its two-entry map of chan_id and avg_dr.
     */
    public void reportBitRates(Map map, Context context) {
        HevcSupportChecker.sendReport(this.buildMessage(map, "BIT_RATES_REPORT", context, 2));
    }

    /**
     * Runs on a new thread for each event because buildMessage for buffering events calls
     * getCpuLoad, which sleeps 360 ms. Building the message inline would stall the caller for that
     * long.
     */
    private void reportBufferingStart(Map map, Context context) {
        (new Thread(new QosProcedure.ReportTask(map, context, "BUFFERING_START", 2))).start();
    }

    /**
     * Threaded the same way as buffering start, and requires the six entries that postEvent puts
     * for BUFFERING_END.
     */
    private void reportBufferingEnd(Map map, Context context) {
        (new Thread(new QosProcedure.ReportTask(map, context, "BUFFERING_END", 6))).start();
    }

    private void reportPlayStopEvent(Map map, Context context) {
        HevcSupportChecker.sendReport(this.buildMessage(map, "PLAY_STOP", context, 4));
    }

    /**
     * Returns an empty string, and only logs, when the map is null, empty or not exactly mapSize
     * entries, or when eventName is empty or context is null. Each report method passes the result
     * straight to sendReport either way. On success the result is the common fields followed by
     * the event's fields, each written as [key:value] with no separator. A repeated put of the
     * same key does not raise the size, so a map missing one key fails the check.
     */
    protected String buildMessage(Map map, String eventName, Context context, int mapSize) {
        String str = "";
        if (map != null && !map.isEmpty() && map.size() == mapSize) {
            if (!TextUtils.isEmpty(eventName) && context != null) {
                StringBuffer sb = new StringBuffer();
                // Runs before the switch, so eventIndex advances even for names the switch does
                // not know. Such messages carry only the common fields plus any fields a subclass
                // adds.
                this.appendCommonInfo(map, sb, eventName, context);
                String sb2;
                String devType;
                switch (eventName) {
                    case "PLAY_START":
                        // The cast unboxes the Long that postEvent stored from currentTimeMillis;
                        // a value of any other boxed type would throw ClassCastException.
                        sb.append('[').append("play_click_tm").append(':').append(this.formatTime((Long) map.get("play_click_tm"), 1)).append(']');
                        // sys_info is android_ plus the OS release string. dev_type joins
                        // manufacturer and model with no separator.
                        sb2 = "android_" + Build.VERSION.RELEASE;
                        devType = Build.MANUFACTURER + Build.MODEL;
                        sb.append('[').append("sys_info").append(':').append(sb2).append(']');
                        sb.append('[').append("dev_type").append(':').append(devType).append(']');
                        break;
                    case "MEDIADATA_ARRIVE":
                        sb.append('[').append("first_packet_arrive").append(':').append(this.formatTime((Long) map.get("first_packet_arrive"), 1)).append(']');
                        break;
                    case "DECODE_TO_SHOW_FIRST":
                        sb.append('[').append("first_show_tm").append(':').append(this.formatTime((Long) map.get("first_show_tm"), 1)).append(']');
                        sb.append('[').append("amt_of_data_tll_first_show").append(':').append(map.get("amt_of_data_tll_first_show")).append(']');
                        sb.append('[').append("amt_of_tm_tll_first_show").append(':').append(map.get("amt_of_tm_tll_first_show")).append(']');
                        // avg_dr arrives as an already formatted string; bps is appended as its
                        // unit.
                        sb.append('[').append("avg_dr").append(':').append(map.get("avg_dr")).append("bps").append(']');
                        sb.append('[').append("dat_fl_info").append(':').append((String) map.get("dat_fl_info")).append(']');
                        break;
                    case "BIT_RATES_REPORT":
                        sb.append('[').append("avg_dr").append(':').append(map.get("avg_dr")).append("bps").append(']');
                        // total_adelay and total_vdelay are always sent with empty values.
                        sb.append('[').append("total_adelay").append(':').append(']');
                        sb.append('[').append("total_vdelay").append(':').append(']');
                        break;
                    case "BUFFERING_START":
                        sb.append('[').append("buf_start_tm").append(':').append(this.formatTime((Long) map.get("buf_start_tm"), 1)).append(']');
                        // getCpuLoad blocks here for 360 ms. Memory is printed as used/total: for
                        // example, 3.8 GB total with 1.5 GB available prints 2.3GB/3.8GB.
                        sb.append('[').append("ld_of_cpu_at_cur_tm").append(':').append(String.format(Locale.US, "%.1f", this.getCpuLoad())).append("%]");
                        sb.append('[').append("mem_info_at_cur_tm").append(':').append(String.format(Locale.US, "%.1f", (getTotalMemoryGb() - getAvailMemGb(context)))).append("GB/").append(String.format(Locale.US, "%.1f", this.getTotalMemoryGb())).append("GB]");
                        sb.append('[').append("cur_app_use_mem_info_at_cur_tm").append(':').append(String.format(Locale.US, "%.1f", getAppUsedMemMb())).append("MB]");
                        break;
                    case "BUFFERING_END":
                        sb.append('[').append("buf_start_tm").append(':').append(this.formatTime((Long) map.get("buf_start_tm"), 1)).append(']');
                        sb.append('[').append("buf_end_tm").append(':').append(this.formatTime((Long) map.get("buf_end_tm"), 1)).append(']');
                        sb.append('[').append("ld_of_cpu_at_cur_tm").append(':').append(String.format(Locale.US, "%.1f", this.getCpuLoad())).append("%]");
                        sb.append('[').append("mem_info_at_cur_tm").append(':').append(String.format(Locale.US, "%.1f", (getTotalMemoryGb() - getAvailMemGb(context)))).append("GB/").append(String.format(Locale.US, "%.1f", this.getTotalMemoryGb())).append("GB]");
                        sb.append('[').append("cur_app_use_mem_info_at_cur_tm").append(':').append(String.format(Locale.US, "%.1f", getAppUsedMemMb())).append("MB]");
                        sb.append('[').append("amt_of_data_tll_buf").append(':').append(map.get("amt_of_data_tll_buf")).append(']');
                        sb.append('[').append("buf_period").append(':').append(map.get("buf_period")).append(']');
                        break;
                    case "PLAY_STOP":
                        sb.append('[').append("play_stp_tm").append(':').append(this.formatTime((Long) map.get("play_stp_tm"), 1)).append(']');
                        sb.append('[').append("play_stp_rsn").append(':').append(map.get("play_stp_rsn")).append(']');
                        sb.append('[').append("amt_of_data_tll_stop").append(':').append(map.get("amt_of_data_tll_stop")).append(']');
                        // play_stp_rsn is non-null here, because postEventWithReason rejects a null
                        // reason. A pause keeps the numbering running; any other reason restarts
                        // it.
                        if (!(map.get("play_stp_rsn")).equals(QosProcedure.StopReason.PLAY_PAUSE.toString())) {
                            this.eventIndex = 0;
                        }
                        break;
                    // Seek events are posted only by VodQosProcedure, which puts seek_start_tm and
                    // seek_end_tm from the view.
                    case "SEEKING_START":
                        sb.append('[').append("seek_start_tm").append(':').append(this.formatTime((Long) map.get("seek_start_tm"), 1)).append(']');
                        break;
                    case "SEEKING_END":
                        sb.append('[').append("seek_end_tm").append(':').append(this.formatTime((Long) map.get("seek_end_tm"), 1)).append(']');
                        sb.append('[').append("seek_amt_of_tm_cur_buf").append(':').append(map.get("seek_amt_of_tm_cur_buf")).append(']');
                        sb.append('[').append("seek_amt_of_data_tll_buf").append(':').append(map.get("seek_amt_of_data_tll_buf")).append(']');
                }

                str = sb.toString();
            } else {
                ALog.e("QosProcedure", "eventName == null || eventName.isEmpty() || context == null");
            }
        } else {
            ALog.e("QosProcedure", "mMap == null || mMap.isEmpty() || mMap.size() != mMapSize");
        }

        return str;
    }

    /**
     * Type 1 and type 0 are Android's Wi-Fi and mobile connection types. Mobile subtype codes are
     * grouped into 2G, 3G or 4G; subtype 0, 16 and any unlisted code fall back to the platform's
     * subtype name. No active network, or any other connection type, gives unknown.
     */
    private String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == 1) {
                return "WIFI";
            }

            if (networkInfo.getType() == 0) {
                switch (networkInfo.getSubtype()) {
                    case 0:
                    case 16:
                    default:
                        return networkInfo.getSubtypeName();
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return "2G";
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return "3G";
                    case 13:
                    case 17:
                        return "4G";
                }
            }
        }

        return "unknown";
    }

    /**
     * Type 1 gives 17 digits, from year through milliseconds; any other type drops the
     * milliseconds. A new formatter is created per call and uses the device's default time zone.
     * Every caller here passes 1.
     */
    private String formatTime(long time, int type) {
        SimpleDateFormat formatter;
        if (type == 1) {
            formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        } else {
            formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        }

        return formatter.format(time);
    }

    /**
     * Writes the six fields every message starts with: report time, event index, event name,
     * client id, channel and network type. Subclass overrides call this first and then append
     * their sdk fields.
     */
    protected void appendCommonInfo(Map map, StringBuffer sb, String eventName, Context context) {
        sb.append('[').append("rpt_tm").append(':').append(this.formatTime(System.currentTimeMillis(), 1)).append(']');
        // The increment and the append share one lock, so two threads building messages at once,
        // such as a ReportTask and the caller, cannot print the same index.
        synchronized (lock) {
            ++this.eventIndex;
            sb.append('[').append("evnt_ind").append(':').append(this.eventIndex).append(']');
        }

        sb.append('[').append("rpt_evnt").append(':').append(eventName).append(']');
        // For example, app id A and client id 42 give android_A_42.
        sb.append('[').append("clnt_id").append(':').append("android_").append(appId).append('_').append(getClientId()).append(']');
        sb.append('[').append("chan_id").append(':').append(map.get("chan_id")).append(']');
        sb.append('[').append("net_type").append(':').append(this.getNetworkType(context)).append(']');
    }

    // CPU load in percent, sampled from two /proc/stat readings 360 ms apart
    public static float getCpuLoad() {
        float cpuCost = 0.0F;
        String[] cpuInfos = readCpuStat();
        // The first /proc/stat line is split on single spaces. It starts with cpu and two spaces,
        // so index 1 is empty and indices 2 to 8 are user, nice, system, idle, iowait, irq and
        // softirq. The length check needs all seven; the one-element array that readCpuStat
        // returns on failure gives 0.
        if (cpuInfos != null && cpuInfos.length > 8) {
            float totalCpuTime1 = (float) getTotalCpuTime(cpuInfos);

            try {
                // An interrupt only shortens the sampling interval; the second reading is still
                // taken.
                Thread.sleep(360L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            String[] cpuInfos2 = readCpuStat();
            if (cpuInfos2 != null && cpuInfos2.length > 8) {
                float totalCpuTime2 = (float) getTotalCpuTime(cpuInfos2);
                float idleCpuTime = (float) (getIdleCpuTime(cpuInfos2) - getIdleCpuTime(cpuInfos));
                // Busy share of the jiffies that passed between the two readings. For example,
                // totals 10000 then 10400 and idle 8000 then 8300 give (400 - 300) * 100 / 400 =
                // 25.0. Only the idle column counts as not busy, so iowait counts as busy.
                cpuCost = ((totalCpuTime2 - totalCpuTime1 - idleCpuTime) * 100.0F) / (totalCpuTime2 - totalCpuTime1);
                if (cpuCost < 0.0F) {
                    cpuCost = 0.0F;
                }
            }
        }

        return cpuCost;
    }

    private float getAvailMemGb(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes, and dividing by 2^30 gives GB; for example, 2147483648 bytes is
        // 2.0.
        return (float) mi.availMem * 1.0F / (float) 1073741824;
    }

    private float getTotalMemoryGb() {
        if (this.totalMemoryGb == 0.0F) {
            long initial_memory = 0L;

            try {
                FileReader fileReader = new FileReader("/proc/meminfo");
                BufferedReader reader = new BufferedReader(fileReader, 8192);
                // The first line of /proc/meminfo is MemTotal followed by a kB count, and field 1
                // after splitting on whitespace is that count.
                initial_memory = Integer.valueOf(reader.readLine().split("\\s+")[1]);
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Converts kB to GB by dividing by 2^20; for example, 4194304 kB gives 4.0. If the
            // read failed the value stays 0, and the next call tries again.
            this.totalMemoryGb = (float) initial_memory / (float) 1048576;
        }

        return this.totalMemoryGb;
    }

    public static float getAppUsedMemMb() {
        // Runtime.totalMemory is the heap the runtime currently holds, in bytes, not the part in
        // use. It is divided by 1024 twice, the first time as integer division; for example,
        // 50331648 bytes gives 48.0.
        return (float) (Runtime.getRuntime().totalMemory() / 1024L / 1024.0);
    }

    private static long getTotalCpuTime(String[] infos) {
        long totalcputime = 0L;
        if (infos != null && (infos == null || infos.length > 8)) {
            try {
                // Sum of user, nice, system, idle, iowait, irq and softirq; any later /proc/stat
                // columns are left out. A non-numeric field is logged and the method returns 0.
                totalcputime = Long.parseLong(infos[2]) + Long.parseLong(infos[3]) + Long.parseLong(infos[4]) + Long.parseLong(infos[6]) + Long.parseLong(infos[5]) + Long.parseLong(infos[7]) + Long.parseLong(infos[8]);
            } catch (NumberFormatException e) {
                ALog.e("QosProcedure", "getTotalCpuTime error", e);
            }
        }

        return totalcputime;
    }

    private static long getIdleCpuTime(String[] infos) {
        // Index 5 is the idle column. This method has no length guard, and its only caller,
        // getCpuLoad, checks for more than eight fields first.
        long idlecputime = Long.parseLong(infos[5]);
        return idlecputime;
    }

    private static String[] readCpuStat() {
        // Stays a one-element array if /proc/stat cannot be read, which getCpuLoad's length check
        // treats as no data.
        String[] infos = new String[]{""};
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = br.readLine();
            br.close();
            infos = load.split(" ");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return infos;
    }

    /**
     * Built once and cached. The leading V is stripped, so sdk_ver is sent as 1.6.1.
     */
    protected String getSdkVersion() {
        if (TextUtils.isEmpty(this.version)) {
            this.version = "V1.6.1";
            if (this.version.startsWith("V") || this.version.startsWith("v")) {
                this.version = this.version.substring(1);
            }
        }

        return this.version;
    }

    /**
     * Puts the six entries that reportFirstShow requires, then sends the report.
     */
    private void fillFirstShowInfo(Map map, CNCVideoView videoView) {
        map.put("chan_id", videoView.getUrl());
        map.put("first_show_tm", System.currentTimeMillis());
        long file_size = videoView.getTotalLoadedData();
        map.put("amt_of_data_tll_first_show", file_size);
        // amt_of_tm_tll_first_show is bytes loaded divided by getBitRate, to three decimals; for
        // example, 2000000 / 500000 gives 4.000. A non-positive getBitRate stores the Integer 0
        // instead.
        long videoDuration = videoView.getBitRate();
        if (videoDuration <= 0L) {
            map.put("amt_of_tm_tll_first_show", 0);
        } else {
            map.put("amt_of_tm_tll_first_show", String.format(Locale.US, "%.3f", 1.0D * file_size / (double) videoDuration));
        }

        // Bits per second over the load cost divided by 1000. For example, 1000000 bytes with a
        // load cost of 4000 give 8000000 / 4 = 2000000.000, and a zero load cost gives 0.000.
        String dataRate = String.format(Locale.US, "%.3f", videoView.getLoadCost() == 0 ? 0.0D : file_size * 8.0D / (1.0D * videoView.getLoadCost() / 1000));
        map.put("avg_dr", dataRate);
        StringBuffer videoInfo = new StringBuffer();
        // Format is width,height-fps-audio codec-video codec-sample rate/1000. For example, a
        // 1280x720 stream at 25 fps and 44100 Hz starts 1280,720-25.000 and ends -44.100, with the
        // two codec names in between.
        videoInfo.append(videoView.getVideoWidth()).append(',').append(videoView.getVideoHeight()).append("-").append(String.format(Locale.US, "%.3f", videoView.getMediaMetaEntry().getFps())).append("-").append(videoView.getMediaMetaEntry().getAudioCodecName()).append("-").append(videoView.getMediaMetaEntry().getVideoCodecName()).append("-").append(String.format(Locale.US, "%.3f", 1.0D * videoView.getMediaMetaEntry().getSampleRate() / 1000));
        map.put("dat_fl_info", videoInfo.toString());
        this.reportFirstShow(map, videoView.getContext());
        ALog.i("QosProcedure", "首次播放时刻");
    }

    /**
     * Builds and sends one report off the calling thread. As an inner class it calls the outer
     * instance's buildMessage, so that instance's eventIndex and any subclass appendCommonInfo
     * apply. An exception during building or sending is logged, not rethrown.
     */
    private class ReportTask implements Runnable {
        private Map data;
        private Context context;
        private String eventName;
        private int mapSize;

        public ReportTask(Map data, Context context, String eventName, int mapSize) {
            this.data = data;
            this.context = context;
            this.eventName = eventName;
            this.mapSize = mapSize;
        }

        @Override
        public void run() {
            try {
                HevcSupportChecker.sendReport(QosProcedure.this.buildMessage(this.data, this.eventName, this.context, this.mapSize));
            } catch (Exception e) {
                Log.e("QosProcedure", e.getMessage());
            }

        }
    }

    /**
     * Only PLAY_PAUSE has an effect in this code: buildMessage compares the stop reason with its
     * name to keep event numbering running.
     */
    public enum StopReason {
        PLAY_STOP,
        PLAY_PAUSE,
        DATA_ERR,
        TIMEOUT,
        CLOSE;

        private StopReason() {
        }
    }
}
