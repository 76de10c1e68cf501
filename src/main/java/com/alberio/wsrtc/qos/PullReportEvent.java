/*
 * Builds the pull-side quality report. A collector fills the raw window fields, and build() copies
 * them into the report fields. It then writes them, together with the shared QosEvent context,
 * into payload under the event name RGL_PULL_REPORT. Rates get a fixed number of decimals, packet
 * counts are sent as plain strings, and both jitter fields are always sent as zero.
 */
package com.alberio.wsrtc.qos;

import org.json.JSONException;
import org.json.JSONObject;

public class PullReportEvent extends QosEvent {
    //          平均下载帧率（小数三位）
    public double avgTransFps;
    //          平均解码帧率（小数三位）
    public double avgDecFps;
    //          平均视频丢包率（小数两位）
    public double avgVlr;
    //          平均音频丢包率（小数两位）
    public double avgAlr;
    /**
     * Packet totals copied from pullVideoPacketRecv and pullAudioPacketRecv, sent as plain decimal
     * strings with no formatting.
     */
    public long ttlVsp;
    public long ttlAsp;
    // 统计窗口内的原始值（由PCStatsStatisticWrapper填写），build()时换算成上面的字段
    public double receivedFrameRate;
    public double decodedFrameRate;
    public double videoLossRate;
    public double audioLossRate;
    public long pullVideoPacketRecv;
    public long pullAudioPacketRecv;

    @Override
    public QosEvent build() {
        // Every build overwrites the report fields from the raw fields, so any value assigned to
        // them directly is lost.
        avgTransFps = receivedFrameRate;
        avgDecFps = decodedFrameRate;
        avgVlr = videoLossRate;
        avgAlr = audioLossRate;
        ttlVsp = pullVideoPacketRecv;
        ttlAsp = pullAudioPacketRecv;
        // A fresh payload is made on each build; evt_seq reads the shared counter's current value,
        // and submit() increments it only after build.
        payload = new JSONObject();
        try {
            payload.put("evt_tm", getTimestamp());
            payload.put("evt_seq", eventSeq.get());
            payload.put("evt_name", getEventName());
            payload.put("trace_id", buildTraceId());
            payload.put("room_id", roomId);
            payload.put("mic_url", micUrl);
            payload.put("net_info", getNetInfo());
            payload.put("sys_info", sysInfo);
            payload.put("dev_info", devInfo);
            payload.put("avg_trans_fps", PushUrlUtils.formatDecimal(avgTransFps,3));
            payload.put("avg_dec_fps",PushUrlUtils.formatDecimal(avgDecFps, 3));
            payload.put("avg_vlr",PushUrlUtils.formatDecimal(avgVlr, 2));
            payload.put("avg_alr",PushUrlUtils.formatDecimal(avgAlr, 2));
            payload.put("ttl_vsp",String.valueOf(ttlVsp));
            payload.put("ttl_asp",String.valueOf(ttlAsp));
            payload.put("ttl_jit_count","0");
            payload.put("ttl_jit_sec","0.000");
            payload.put("sdk_type",sdkType);
            payload.put("sdk_info",sdkInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    protected String getEventName() {
        return "RGL_PULL_REPORT";
    }
}
