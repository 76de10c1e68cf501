/*
 * Builds the push-side quality report in the same way as the pull report. Raw window values for
 * frame rates, loss rates, bitrates and packet counts are copied into the report fields. They are
 * then written with the shared QosEvent context into payload under RGL_PUSH_REPORT. Bitrates and
 * frame rates get three decimals, loss rates two, and packet totals are plain strings.
 */
package com.alberio.wsrtc.qos;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReportEvent extends QosEvent {
    //          平均上传帧率（小数三位）
    public double avgTransFps;
    //          平均编码帧率（小数三位）
    public double avgEncFps;
    //          平均视频丢包率（小数两位）
    public double avgVlr;
    //          平均音频丢包率（小数两位）
    public double avgAlr;
    //          平均视频码率（小数三位）
    public double avgVbr;
    //          平均音频码率（小数三位）
    public double avgAbr;
    //          平均重传码率（小数三位）
    public double avgRvbr;
    /**
     * Sent as plain strings, e.g. 1200 becomes "1200".
     */
    public long ttlVsp;
    public long ttlAsp;
    //          目标码率（小数三位）
    public long tarEncBr;
    // 统计窗口内的原始值（由PCStatsStatisticWrapper填写），build()时换算成上面的字段
    public double sentFrameRate;
    public double encodedFrameRate;
    public double videoLossRate;
    public double audioLossRate;
    public long transmitBitrate;
    public long audioSentBitrate;
    public long retransmitBitrate;
    public long targetEncBitrate;
    public long pushVideoPacketSent;
    public long pushAudioPacketSent;

    @Override
    public QosEvent build() {
        // The long bitrates widen to double here; e.g. transmitBitrate 1500 gives avgVbr 1500.0,
        // which is sent as avg_vbr "1500.000".
        avgTransFps = sentFrameRate;
        avgEncFps = encodedFrameRate;
        avgVlr = videoLossRate;
        avgAlr = audioLossRate;
        avgVbr = transmitBitrate;
        avgAbr = audioSentBitrate;
        avgRvbr = retransmitBitrate;
        ttlVsp = pushVideoPacketSent;
        ttlAsp = pushAudioPacketSent;
        tarEncBr = targetEncBitrate;
        // evt_seq reads the shared counter's current value; submit() increments it only after
        // build.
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
            payload.put("avg_enc_fps",PushUrlUtils.formatDecimal(avgEncFps, 3));
            payload.put("avg_vlr",PushUrlUtils.formatDecimal(avgVlr, 2));
            payload.put("avg_alr",PushUrlUtils.formatDecimal(avgAlr, 2));
            payload.put("avg_vbr",PushUrlUtils.formatDecimal(avgVbr, 3));
            payload.put("avg_abr",PushUrlUtils.formatDecimal(avgAbr, 3));
            payload.put("avg_rvbr",PushUrlUtils.formatDecimal(avgRvbr, 3));
            payload.put("ttl_vsp", String.valueOf(ttlVsp));
            payload.put("ttl_asp", String.valueOf(ttlAsp));
            payload.put("tar_enc_br",PushUrlUtils.formatDecimal(tarEncBr, 3));
            payload.put("sdk_type",sdkType);
            payload.put("sdk_info",sdkInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    protected String getEventName() {
        return "RGL_PUSH_REPORT";
    }
}
