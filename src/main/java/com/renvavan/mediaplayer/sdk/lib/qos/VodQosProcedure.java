/*
 * Single shared reporter for VOD playback that adds seek reporting and a once-only PLAY_START to
 * the base QoS flow. Its postEvent first forwards to the base postEvent. Then, if QoS is on, it
 * builds SEEKING_START or SEEKING_END maps from the view's seek timestamps and cache figures.
 * Every message carries sdk_type full_android, and every message except a seek event also carries
 * sdk_ver.
 */
package com.renvavan.mediaplayer.sdk.lib.qos;

import android.content.Context;

import com.renvavan.mediaplayer.sdk.lib.settings.CNCSDKSettings;
import com.renvavan.mediaplayer.sdk.lib.utils.cnchttp.HevcSupportChecker;
import com.renvavan.mediaplayer.sdk.lib.utils.log.ALog;
import com.renvavan.mediaplayer.sdk.lib.videoview.CNCVideoView;

import java.util.HashMap;
import java.util.Map;

public class VodQosProcedure extends QosProcedure {
    private static VodQosProcedure instance = null;
    /**
     * Set to true on the first forwarded PLAY_START and never cleared in this class.
     */
    private boolean playStarted;

    private VodQosProcedure() {
        this.playStarted = false;
    }

    public static VodQosProcedure getInstance() {
        if (instance == null) {
            synchronized (VodQosProcedure.class) {
                if (instance == null)
                    instance = new VodQosProcedure();
            }
        }
        return instance;
    }

    public void reportSeekingStart(Map map, Context context) {
        // Requires exactly two entries: chan_id and seek_start_tm.
        HevcSupportChecker.sendReport(this.buildMessage(map, "SEEKING_START", context, 2));
    }

    public void reportSeekingEnd(Map map, Context context) {
        // Requires the four entries that postEvent puts for SEEKING_END.
        HevcSupportChecker.sendReport(this.buildMessage(map, "SEEKING_END", context, 4));
    }

    @Override
    protected void appendCommonInfo(Map map, StringBuffer sb, String eventName, Context context) {
        super.appendCommonInfo(map, sb, eventName, context);
        sb.append('[').append("sdk_type").append(':').append("full_android").append(']');
        // Seek messages omit sdk_ver; all other events get it right after sdk_type.
        if (!(eventName.equals("SEEKING_START") || eventName.equals("SEEKING_END"))) {
            sb.append('[').append("sdk_ver").append(':').append(this.getSdkVersion()).append(']');
        }
    }

    @Override
    public void postEvent(String eventName, CNCVideoView videoView) {
        // PLAY_START is reported only once
        if (eventName != "PLAY_START" || !this.playStarted) {
            if (eventName == "PLAY_START" && !this.playStarted) {
                this.playStarted = true;
                super.postEvent(eventName, videoView);
            } else {
                super.postEvent(eventName, videoView);
            }
        }

        // Runs after the base call for every event name. The base switch has no seek cases, so
        // seek events are reported only here, and other names match no case below.
        if (CNCSDKSettings.getInstance().isEnableQos()) {
            Map map = new HashMap();
            switch (eventName) {
                case "SEEKING_START":
                    map.put("chan_id", videoView.getUrl());
                    // The timestamp comes from the view, not from currentTimeMillis. buildMessage
                    // casts it to Long, so the getter's value must box to a Long.
                    map.put("seek_start_tm", videoView.getSeekStartTime());
                    this.reportSeekingStart(map, videoView.getContext());
                    ALog.i("VODQosProcedure", "开始拖拽");
                    break;
                case "SEEKING_END":
                    map.put("chan_id", videoView.getUrl());
                    map.put("seek_end_tm", videoView.getSeekEndTime());
                    map.put("seek_amt_of_tm_cur_buf", videoView.getCachedDuration());
                    map.put("seek_amt_of_data_tll_buf", videoView.getVideoCachedBytes() + videoView.getAudioCachedBytes());
                    this.reportSeekingEnd(map, videoView.getContext());
                    ALog.i("VODQosProcedure", "结束拖拽");
            }

        }
    }
}
