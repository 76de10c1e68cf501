/*
 * Turns each batch of WebRTC StatsReport objects into a Bundle of figures for one peer connection,
 * either sending (push) or receiving (pull). It also logs the raw values and builds an averaged
 * event that goes to PushUrlUtils.report. getStatsReport picks the push or pull path from the
 * constructor flag. That path scans the reports and derives bitrates and loss rates by subtracting
 * the counters kept in fields from the previous call. It then hands the figures to the matching
 * calculate method, which builds, averages and reports the event. The counter fields and mCount
 * carry over between calls, so each result depends on the call before it.
 */
package com.alberio.wsrtc.media;

import android.os.Bundle;

import com.alberio.wsrtc.qos.PushUrlUtils;
import com.alberio.wsrtc.qos.PullReportEvent;
import com.alberio.wsrtc.qos.PushReportEvent;
import com.alberio.wsrtc.utils.ALog;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.StatsReport;

/**
 * Nothing here is synchronized. Every call reads and rewrites the counter fields and mCount, so
 * the figures assume calls arrive one after another.
 */
public class PCStatsStatisticWrapper {

    private static final String TAG = "PCStatsStatisticWrapper";
    private boolean mIsPushPCClient;
    /**
     * Number of ordinary (non-flush) samples added to the current event. It is reset to 0 by
     * reportPull and reportPush, so it stays between 0 and REPORT_INTERVAL, and reaching
     * REPORT_INTERVAL triggers a report.
     */
    private int mCount;
    /**
     * With 60, an event is sent right after the 60th ordinary sample and carries the averages of
     * those 60 samples.
     */
    private static final int REPORT_INTERVAL = 60;
    private PushReportEvent mPushReportEvent;
    private PullReportEvent mPullReportEvent;
    /**
     * The mPre fields hold the cumulative counters and timestamps from the previous call. Each
     * call subtracts them from the new totals to get per-interval figures, then overwrites them.
     * They start at 0, so the first call measures against zero, and its bitrate divides by the
     * full currentTimeMillis value.
     */
    private long mPreAudioByteSent;
    private long mPreAudioTimeSent;
    private long mPreAudioByteRecv;
    private long mPreAudioTimeRecv;
    /**
     * Cumulative framesEncoded from the previous push call; the difference from the new total
     * gives the frames encoded between calls.
     */
    private int mPreFramesEncodedTotal;
    /**
     * Target video settings copied unchanged into every push Bundle.
     */
    private PCParameters mPCParameters;
    private long mPrePushVideoPacketSent;
    private long mPrePushVideoPacketLoss;
    private long mPrePushAudioPacketSent;
    private long mPrePushAudioPacketLoss;
    private long mPreVideoByteRecv;
    private long mPreVideoTimeRecv;
    private long mPrePullVideoPacketRecv;
    private long mPrePullVideoPacketLoss;
    private long mPrePullAudioPacketRecv;
    private long mPrePullAudioPacketLoss;
    private String mUserId;

    /**
     * Rejects null parameters because getPushStatistic reads them on every call. userId is only
     * used in log tags and as the USER_INFO Bundle entry.
     */
    public PCStatsStatisticWrapper(boolean isPushPCClient,String userId, PCParameters parameters) {
        if (parameters == null) {
            throw new IllegalArgumentException("parameters can't be null.");
        }
        mIsPushPCClient = isPushPCClient;
        mPCParameters = parameters;
        mUserId = userId;
    }

    // Accumulates samples and reports their averages every REPORT_INTERVAL samples;
    // a flush reports whatever has been accumulated since the last report.
    private void calculateForPullReport(boolean flush, String receivedFrameRateDecoded,
                                        String receiveFrameRate, double videoLossRate, double audioLossRate) {
        ALog.i(TAG,"calculateForPullReport" + mCount);
        // A new event starts whenever mCount is 0, which is on the first call and right after each
        // report. Its packet fields are seeded with cumulative counts that getPullStatistic has
        // already updated for this call, so reportPull's subtraction gives the packets received
        // after this snapshot.
        if (mCount == 0) {
            mPullReportEvent = new PullReportEvent();
            mPullReportEvent.pullVideoPacketRecv = mPrePullVideoPacketRecv;
            mPullReportEvent.pullAudioPacketRecv = mPrePullAudioPacketRecv;
        }

        // A flush adds nothing from this call. mCount never rests at REPORT_INTERVAL, so this test
        // means at least one sample is pending, which also keeps reportPull from dividing by zero.
        // With nothing pending, the fresh event just stays unreported.
        if (flush) {
            if (mCount % REPORT_INTERVAL != 0) {
                reportPull();
            }
        } else {
            mCount++;
            mPullReportEvent.videoLossRate += videoLossRate;
            mPullReportEvent.audioLossRate += audioLossRate;
            // parseInt throws NumberFormatException on null as well as on bad text. So when no
            // video report arrived, both frame rates are skipped, and a failure on the first skips
            // the second. The sample still counts in mCount and in the loss sums.
            try {
                mPullReportEvent.decodedFrameRate += Integer.parseInt(receivedFrameRateDecoded);
                mPullReportEvent.receivedFrameRate += Integer.parseInt(receiveFrameRate);
            } catch (NumberFormatException e) {
            }
            if (mCount % REPORT_INTERVAL == 0) {
                reportPull();
            }
        }
    }

    private void calculateForPushReport(boolean flush, String frameRate, String transmitBPS, String retransmitBPS,
                                        String targetEncBitrate, double videoLossRate, double audioLossRate, long sendAudioBR, int actualSentFrameRate) {
        ALog.i(TAG,"calculateForPushReport" + mCount);
        // Same seeding as the pull path: the counts are taken after getPushStatistic has already
        // stored this call's totals.
        if (mCount == 0) {
            mPushReportEvent = new PushReportEvent();
            mPushReportEvent.pushVideoPacketSent = mPrePushVideoPacketSent;
            mPushReportEvent.pushAudioPacketSent = mPrePushAudioPacketSent;
        }

        if (flush) {
            if (mCount % REPORT_INTERVAL != 0) {
                reportPush();
            }
        } else {
            mCount++;
            // These values arrive already numeric, so they are added before the parsing block and
            // survive a failed parse.
            mPushReportEvent.encodedFrameRate += actualSentFrameRate;
            mPushReportEvent.videoLossRate += videoLossRate;
            mPushReportEvent.audioLossRate += audioLossRate;
            mPushReportEvent.audioSentBitrate += sendAudioBR;

            // Parsing stops at the first field that fails, so a missing transmit bitrate also
            // skips the retransmit and target values.
            try {
                mPushReportEvent.sentFrameRate += Integer.parseInt(frameRate);
                mPushReportEvent.transmitBitrate += Long.parseLong(transmitBPS);
                mPushReportEvent.retransmitBitrate += Long.parseLong(retransmitBPS);
                // Overwritten rather than summed, and reportPush never divides it, so the event
                // carries the latest target encoder bitrate, not an average.
                mPushReportEvent.targetEncBitrate = Long.parseLong(targetEncBitrate);
            } catch (NumberFormatException e) {
            }
            if (mCount % REPORT_INTERVAL == 0) {
                reportPush();
            }
        }

    }

    /**
     * Reads only ssrc reports whose id contains recv, split by their mediaType value, and logs
     * bandwidth-estimate and active candidate-pair values. It then feeds the pull averages and
     * returns a Bundle. Entries for a media type with no matching report stay null. If several
     * receive reports share a media type, later ones overwrite both the results and the counters.
     */
    private Bundle getPullStatistic(StatsReport[] reports, boolean flush) {

        StringBuilder bweLog = new StringBuilder();
        StringBuilder candidateLog = new StringBuilder();
        StringBuilder videoAudioLog = new StringBuilder();

        String frameRateDecoded = null;
        String frameRateReceived = null;
        String receivedFrameWidth = null;
        String receivedFrameHeight = null;
        String audioReceivedBitrate = null;
        String videoReceivedBitrate = null;
        double videoLossRate = 0;
        String videoLossRateStr = null;
        String videoLossTotal = null;
        String videoReceivedTotal = null;
        double audioLossRate = 0;
        String audioLossRateStr = null;
        String audioLossTotal = null;
        String audioReceivedTotal = null;

        for (StatsReport report : reports) {
            if ((report.type.equals("ssrc")) && report.id.contains("ssrc") && report.id.contains("recv")) {
                Map<String, String> reportMap = getReportMap(report);

                String mediaType = reportMap.get("mediaType");
                if (mediaType != null && mediaType.equals("video")) {
                    receivedFrameWidth = reportMap.get("googFrameWidthReceived");
                    receivedFrameHeight = reportMap.get("googFrameHeightReceived");
                    frameRateDecoded = reportMap.get("googFrameRateDecoded");
                    frameRateReceived = reportMap.get("googFrameRateReceived");

                    // Falls back to the previous total when bytesReceived is missing or
                    // unparsable, since Long.valueOf throws on null. That makes the bitrate for
                    // this call 0.
                    long videoBytesReceived = mPreVideoByteRecv;
                    try {
                        videoBytesReceived = Long.valueOf(reportMap.get("bytesReceived"));
                    } catch (Exception e) {
                    }
                    long videoTime = System.currentTimeMillis();
                    // Bits per second from a byte delta over milliseconds. For example, 25000 more
                    // bytes over 2000 ms gives 25000*8*1000/2000 = 100000.
                    long videoBR = (videoBytesReceived - mPreVideoByteRecv) * 8 * 1000 / (videoTime - mPreVideoTimeRecv);
                    mPreVideoTimeRecv = videoTime;
                    mPreVideoByteRecv = videoBytesReceived;
                    videoReceivedBitrate = String.valueOf(videoBR);

                    // Both counters fall back to their previous values. If packetsReceived parses
                    // but packetsLost fails, only the received count advances.
                    long packetsReceived = mPrePullVideoPacketRecv;
                    long packetsLost = mPrePullVideoPacketLoss;
                    try {
                        packetsReceived = Long.valueOf(reportMap.get("packetsReceived"));
                        packetsLost = Long.valueOf(reportMap.get("packetsLost"));
                    } catch (Exception e) {
                    }
                    // Fraction of packets lost in this interval, truncated to two decimals. For
                    // example, 3 lost and 97 received gives 100*3/100.0 = 3.0, cast to 3, then
                    // 3/100.0 = 0.03. When neither count moved, 0/0.0 is NaN, which the int cast
                    // turns into 0.
                    videoLossRate = (int) (100 * (packetsLost - mPrePullVideoPacketLoss) / (double) (packetsLost - mPrePullVideoPacketLoss + packetsReceived - mPrePullVideoPacketRecv)) / (double) 100;
                    mPrePullVideoPacketRecv = packetsReceived;
                    mPrePullVideoPacketLoss = packetsLost;
                    videoLossRateStr = String.valueOf(videoLossRate);
                    videoLossTotal = String.valueOf(packetsLost);
                    videoReceivedTotal = String.valueOf(packetsReceived);

                    videoAudioLog.append("video::").append("\n");
                    for (StatsReport.Value value : report.values) {
                        // Each logged name has every occurrence of goog removed.
                        String name = value.name.replace("goog", "");
                        videoAudioLog.append("[").append(name).append(": ").append(value.value).append("]");
                    }
                    videoAudioLog.append("\n");
                }
                if (mediaType != null && mediaType.equals("audio")) {
                    long audioBytesReceived = mPreAudioByteRecv;
                    try {
                        audioBytesReceived = Long.valueOf(reportMap.get("bytesReceived"));
                    } catch (Exception e) {
                    }
                    long audioTime = System.currentTimeMillis();
                    // Same bits-per-second formula as video, using the audio byte counter and its
                    // own timestamp.
                    long audioBR = (audioBytesReceived - mPreAudioByteRecv) * 8 * 1000 / (audioTime - mPreAudioTimeRecv);
                    mPreAudioTimeRecv = audioTime;
                    mPreAudioByteRecv = audioBytesReceived;
                    audioReceivedBitrate = String.valueOf(audioBR);

                    long packetsReceived = mPrePullAudioPacketRecv;
                    long packetsLost = mPrePullAudioPacketLoss;
                    try {
                        packetsReceived = Long.valueOf(reportMap.get("packetsReceived"));
                        packetsLost = Long.valueOf(reportMap.get("packetsLost"));
                    } catch (Exception e) {
                    }
                    // Same truncated loss fraction as video, over the audio packet counters.
                    audioLossRate = (int) (100 * (packetsLost - mPrePullAudioPacketLoss) / (double) (packetsLost - mPrePullAudioPacketLoss + packetsReceived - mPrePullAudioPacketRecv)) / (double) 100;
                    mPrePullAudioPacketRecv = packetsReceived;
                    mPrePullAudioPacketLoss = packetsLost;
                    audioLossRateStr = String.valueOf(audioLossRate);
                    audioLossTotal = String.valueOf(packetsLost);
                    audioReceivedTotal = String.valueOf(packetsReceived);

                    videoAudioLog.append("audio::").append("\n");
                    for (StatsReport.Value value : report.values) {
                        String name = value.name.replace("goog", "");
                        videoAudioLog.append("[").append(name).append(": ").append(value.value).append("]");
                    }
                    videoAudioLog.append("\n");
                }

            } else if (report.id.equals("bweforvideo")) {

                // In the pull path the bandwidth estimate is only logged, with both goog and
                // Available removed from the names.
                bweLog.append(report.id).append("\n");
                for (StatsReport.Value value : report.values) {
                    String name = value.name.replace("goog", "").replace("Available", "");
                    bweLog.append("[").append(name).append(": ").append(value.value).append("]");
                }
            } else if (report.type.equals("googCandidatePair")) {
                Map<String, String> reportMap = getReportMap(report);
                String activeConnection = reportMap.get("googActiveConnection");
                // Only the candidate pair marked active is logged; other pairs are ignored.
                if (activeConnection != null && activeConnection.equals("true")) {
                    candidateLog.append(report.id).append("\n");
                    for (StatsReport.Value value : report.values) {
                        String name = value.name.replace("goog", "");
                        candidateLog.append("[").append(name).append(": ").append(value.value).append("]");
                    }
                }
            }
        }

        // The user id in the tag keeps log lines from different remote users apart.
        String pullPcTag = "PullPCClient+UID:" + mUserId;
        ALog.d(pullPcTag, videoAudioLog.toString());
        ALog.d(pullPcTag, bweLog.toString());
        ALog.d(pullPcTag, candidateLog.toString());

        // Called after the loop so that any event it creates is seeded from counters that already
        // hold this snapshot's totals.
        calculateForPullReport(flush, frameRateDecoded, frameRateReceived, videoLossRate, audioLossRate);
        Bundle bundle = new Bundle();
        bundle.putString("USER_ACTION", "PULL");
        bundle.putString("USER_INFO", mUserId);
        bundle.putString("ACTUAL_RECV_VIDEO_FPS", frameRateDecoded);
        bundle.putString("ACTUAL_RECV_VIDEO_WIDTH", receivedFrameWidth);
        bundle.putString("ACTUAL_RECV_VIDEO_HEIGHT", receivedFrameHeight);
        bundle.putString("ACTUAL_DEC_VIDEO_BR", videoReceivedBitrate);

        bundle.putString("ACTUAL_RECV_AUDIO_BR", audioReceivedBitrate);

        bundle.putString("ACTUAL_PULL_VIDEO_LOSS_RATE", videoLossRateStr);
        bundle.putString("ACTUAL_PULL_VIDEO_LOSS_TOTAL", videoLossTotal);
        bundle.putString("ACTUAL_PULL_VIDEO_RECV_TOTAL", videoReceivedTotal);
        bundle.putString("ACTUAL_PULL_AUDIO_LOSS_RATE", audioLossRateStr);
        bundle.putString("ACTUAL_PULL_AUDIO_LOSS_TOTAL", audioLossTotal);
        bundle.putString("ACTUAL_PULL_AUDIO_RECV_TOTAL", audioReceivedTotal);

        return bundle;
    }

    /**
     * Mirrors getPullStatistic for ssrc reports whose id contains send. It also pulls encoder,
     * transmit and retransmit bitrates from the bweforvideo report. The Bundle adds the configured
     * targets next to the measured values.
     */
    private Bundle getPushStatistic(StatsReport[] reports, boolean flush) {


        StringBuilder bweLog = new StringBuilder();
        StringBuilder candidateLog = new StringBuilder();
        StringBuilder videoAudioLog = new StringBuilder();

        String frameRateSent = null;
        String sendFrameWidth = null;
        String sendFrameHeight = null;

        String transmitBPS = null;
        String retransmitBPS = null;

        double videoLossRate = 0;
        double audioLossRate = 0;

        String videoLossRateStr = null;
        String audioLossRateStr = null;

        String sendAudioPacketRate = null;
        String encBitrate = null;
        String videoLossTotal = null;
        String videoSentTotal = null;
        String audioLossTotal = null;
        String audioSentTotal = null;
        String targetEncBitrate = null;
        long sendAudioBR = 0;
        int framesEncodedTotal = 0;
        int actualSentFrameRate = 0;


        for (StatsReport report : reports) {
            if ((report.type.equals("ssrc")) && report.id.contains("ssrc") && report.id.contains("send")) {
                Map<String, String> reportMap = getReportMap(report);

                String mediaType = reportMap.get("mediaType");
                if (mediaType != null && mediaType.equals("video")) {
                    frameRateSent = reportMap.get("googFrameRateSent");
                    sendFrameWidth = reportMap.get("googFrameWidthSent");
                    sendFrameHeight = reportMap.get("googFrameHeightSent");

                    long packetsSent = mPrePushVideoPacketSent;
                    long packetsLost = mPrePushVideoPacketLoss;
                    try {
                        // Like the pull path, a failed parse keeps the previous totals, giving
                        // zero change for the interval.
                        packetsSent = Long.valueOf(reportMap.get("packetsSent"));
                        packetsLost = Long.valueOf(reportMap.get("packetsLost"));
                    } catch (Exception e) {

                    }
                    // Same truncated loss fraction as on receive, with sent packets in place of
                    // received ones.
                    videoLossRate = (int) (100 * (packetsLost - mPrePushVideoPacketLoss) / (double) (packetsLost - mPrePushVideoPacketLoss + packetsSent - mPrePushVideoPacketSent)) / (double) 100;
                    mPrePushVideoPacketSent = packetsSent;
                    mPrePushVideoPacketLoss = packetsLost;
                    videoLossRateStr = String.valueOf(videoLossRate);
                    videoLossTotal = String.valueOf(packetsLost);
                    videoSentTotal = String.valueOf(packetsSent);

                    try {
                        // Integer.valueOf throws on null or bad text; framesEncodedTotal then
                        // stays 0 for this call.
                        framesEncodedTotal = Integer.valueOf(reportMap.get("framesEncoded"));
                    } catch (Exception e) {
                    }
                    // Frames encoded since the previous call, used as the sent frame rate. It
                    // equals frames per second only when calls are one second apart.
                    actualSentFrameRate = framesEncodedTotal - mPreFramesEncodedTotal;
                    mPreFramesEncodedTotal = framesEncodedTotal;

                    videoAudioLog.append("video::").append("\n");
                    for (StatsReport.Value value : report.values) {
                        String name = value.name.replace("goog", "");
                        videoAudioLog.append("[").append(name).append(": ").append(value.value).append("]");
                    }
                    videoAudioLog.append("\n");
                }
                if (mediaType != null && mediaType.equals("audio")) {
                    long audioBytesSent = mPreAudioByteSent;
                    try {
                        audioBytesSent = Long.valueOf(reportMap.get("bytesSent"));
                    } catch (Exception e) {
                    }
                    long audioTime = System.currentTimeMillis();
                    // Audio send bitrate in bits per second, from bytesSent over the milliseconds
                    // since the previous push call.
                    sendAudioBR = (audioBytesSent - mPreAudioByteSent) * 8 * 1000 / (audioTime - mPreAudioTimeSent);
                    mPreAudioTimeSent = audioTime;
                    mPreAudioByteSent = audioBytesSent;
                    sendAudioPacketRate = String.valueOf(sendAudioBR);

                    long packetsSent = mPrePushAudioPacketSent;
                    long packetsLost = mPrePushAudioPacketLoss;
                    try {
                        packetsSent = Long.valueOf(reportMap.get("packetsSent"));
                        packetsLost = Long.valueOf(reportMap.get("packetsLost"));
                    } catch (Exception e) {
                    }
                    audioLossRate = (int) (100 * (packetsLost - mPrePushAudioPacketLoss) / (double) (packetsLost - mPrePushAudioPacketLoss + packetsSent - mPrePushAudioPacketSent)) / (double) 100;
                    mPrePushAudioPacketSent = packetsSent;
                    mPrePushAudioPacketLoss = packetsLost;
                    audioLossRateStr = String.valueOf(audioLossRate);
                    audioLossTotal = String.valueOf(packetsLost);
                    audioSentTotal = String.valueOf(packetsSent);
                    videoAudioLog.append("audio::").append("\n");
                    for (StatsReport.Value value : report.values) {
                        String name = value.name.replace("goog", "");
                        videoAudioLog.append("[").append(name).append(": ").append(value.value).append("]");
                    }
                    videoAudioLog.append("\n");
                }

            } else if (report.id.equals("bweforvideo")) {
                // These bitrates are passed to the Bundle as the raw strings. Only
                // calculateForPushReport parses them.
                Map<String, String> reportMap = getReportMap(report);
                encBitrate = reportMap.get("googActualEncBitrate");
                transmitBPS = reportMap.get("googTransmitBitrate");
                retransmitBPS = reportMap.get("googRetransmitBitrate");

                targetEncBitrate = reportMap.get("googTargetEncBitrate");
                bweLog.append(report.id).append("\n");
                for (StatsReport.Value value : report.values) {
                    String name = value.name.replace("goog", "").replace("Available", "");
                    bweLog.append("[").append(name).append(": ").append(value.value).append("]");
                }
            } else if (report.type.equals("googCandidatePair")) {
                Map<String, String> reportMap = getReportMap(report);
                String activeConnection = reportMap.get("googActiveConnection");
                if (activeConnection != null && activeConnection.equals("true")) {
                    candidateLog.append(report.id).append("\n");
                    for (StatsReport.Value value : report.values) {
                        String name = value.name.replace("goog", "");
                        candidateLog.append("[").append(name).append(": ").append(value.value).append("]");
                    }
                }
            }
        }

        String pushTag = "PushPCClient+UID:" + mUserId;
        ALog.d(pushTag, videoAudioLog.toString());
        ALog.d(pushTag, bweLog.toString());
        ALog.d(pushTag, candidateLog.toString());


        calculateForPushReport(flush, frameRateSent, transmitBPS, retransmitBPS, targetEncBitrate,
                videoLossRate, audioLossRate, sendAudioBR, actualSentFrameRate);
        Bundle bundle = new Bundle();
        bundle.putString("USER_ACTION", "PUSH");
        bundle.putString("USER_INFO", mUserId);
        // Targets come from PCParameters and are the same on every call.
        bundle.putString("TARGET_VIDEO_FPS", String.valueOf(mPCParameters.videoFps));
        bundle.putString("TARGET_VIDEO_WIDTH", String.valueOf(mPCParameters.videoWidth));
        bundle.putString("TARGET_VIDEO_HEIGHT", String.valueOf(mPCParameters.videoHeight));
        bundle.putString("TARGET_VIDEO_BR", String.valueOf(mPCParameters.videoMaxBitrate));
        bundle.putString("ACTUAL_SENT_VIDEO_FPS", frameRateSent);
        bundle.putString("ACTUAL_SENT_VIDEO_WIDTH", sendFrameWidth);
        bundle.putString("ACTUAL_SENT_VIDEO_HEIGHT", sendFrameHeight);
        bundle.putString("ACTUAL_ENC_VIDEO_BR", encBitrate);
        bundle.putString("ACTUAL_TRANSMIT_VIDEO_BR", transmitBPS);
        bundle.putString("ACTUAL_RETRANSMIT_VIDEO_BR", retransmitBPS);
        bundle.putString("ACTUAL_SENT_AUDIO_BR", sendAudioPacketRate);
        bundle.putString("ACTUAL_PUSH_VIDEO_LOSS_RATE", videoLossRateStr);
        bundle.putString("ACTUAL_PUSH_VIDEO_LOSS_TOTAL", videoLossTotal);
        bundle.putString("ACTUAL_PUSH_VIDEO_SENT_TOTAL", videoSentTotal);
        bundle.putString("ACTUAL_PUSH_AUDIO_LOSS_RATE", audioLossRateStr);
        bundle.putString("ACTUAL_PUSH_AUDIO_LOSS_TOTAL", audioLossTotal);
        bundle.putString("ACTUAL_PUSH_AUDIO_SENT_TOTAL", audioSentTotal);

        return bundle;
    }

    /**
     * Flattens the name/value pairs for lookup. A repeated name keeps the last value.
     */
    private Map<String, String> getReportMap(StatsReport report) {
        Map<String, String> reportMap = new HashMap<>();
        for (StatsReport.Value value : report.values) {
            reportMap.put(value.name, value.value);
        }
        return reportMap;
    }

    /**
     * Turns the accumulated sums into means over the mCount samples. It turns the seeded packet
     * count into packets received since the event began. After sending, it clears the event and
     * mCount so the next calculate call starts a fresh one. Both callers only invoke it with
     * mCount above 0.
     */
    private void reportPull() {
        mPullReportEvent.decodedFrameRate = mPullReportEvent.decodedFrameRate / mCount;
        mPullReportEvent.receivedFrameRate = mPullReportEvent.receivedFrameRate / mCount;
        mPullReportEvent.videoLossRate = mPullReportEvent.videoLossRate / mCount;
        mPullReportEvent.audioLossRate = mPullReportEvent.audioLossRate / mCount;
        mPullReportEvent.pullVideoPacketRecv = mPrePullVideoPacketRecv - mPullReportEvent.pullVideoPacketRecv;
        mPullReportEvent.pullAudioPacketRecv = mPrePullAudioPacketRecv - mPullReportEvent.pullAudioPacketRecv;
        PushUrlUtils.report(mPullReportEvent);
        mPullReportEvent = null;
        mCount = 0;
    }


    /**
     * Same averaging as reportPull over the push sums, leaving targetEncBitrate as the latest
     * value. Afterwards the event and mCount are cleared for the next interval.
     */
    private void reportPush() {
        mPushReportEvent.encodedFrameRate = mPushReportEvent.encodedFrameRate / mCount;
        mPushReportEvent.sentFrameRate = mPushReportEvent.sentFrameRate / mCount;
        mPushReportEvent.videoLossRate = mPushReportEvent.videoLossRate / mCount;
        mPushReportEvent.audioLossRate = mPushReportEvent.audioLossRate / mCount;
        mPushReportEvent.transmitBitrate = mPushReportEvent.transmitBitrate / mCount;
        mPushReportEvent.audioSentBitrate = mPushReportEvent.audioSentBitrate / mCount;
        mPushReportEvent.retransmitBitrate = mPushReportEvent.retransmitBitrate / mCount;
        mPushReportEvent.pushVideoPacketSent = mPrePushVideoPacketSent - mPushReportEvent.pushVideoPacketSent;
        mPushReportEvent.pushAudioPacketSent = mPrePushAudioPacketSent - mPushReportEvent.pushAudioPacketSent;
        PushUrlUtils.report(mPushReportEvent);
        mPushReportEvent = null;
        mCount = 0;
    }

    /**
     * With flush true, pending samples are reported without adding this snapshot to the averages.
     * The snapshot still updates the counter fields and fills the returned Bundle.
     */
    public Bundle getStatsReport(StatsReport[] reports, boolean flush) {
        if (mIsPushPCClient) {
            return getPushStatistic(reports, flush);
        } else {
            return getPullStatistic(reports, flush);
        }
    }

}
