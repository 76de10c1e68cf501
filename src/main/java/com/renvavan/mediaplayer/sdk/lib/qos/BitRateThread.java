/*
 * Background loop that, once a minute, sends the view's average data rate in bits per second
 * through QosProcedure.reportBitRates as a two-entry map of chan_id and avg_dr, which is the entry
 * count that method requires. It stops at the next loop check after setRunning(false), which can
 * take up to a minute. It stops at once when interrupted during the sleep.
 */
package com.renvavan.mediaplayer.sdk.lib.qos;

import com.renvavan.mediaplayer.sdk.lib.utils.log.ALog;
import com.renvavan.mediaplayer.sdk.lib.videoview.CNCVideoView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BitRateThread extends Thread {

    private CNCVideoView videoView;
    private QosProcedure reporter;
    private long lastLoadedBytes = 0L;
    private volatile boolean running = true;

    public BitRateThread(CNCVideoView videoView, QosProcedure reporter) {
        this.videoView = videoView;
        this.reporter = reporter;
    }

    public void setRunning(boolean run) {
        this.running = run;
    }

    @Override
    public void run() {
        // Reports the average data rate once a minute
        while (running && !isInterrupted()) {
            Map map = new HashMap();
            map.put("chan_id", videoView.getUrl());
            long totalLoadedData = videoView.getTotalLoadedData();
            String datarate;
            if (lastLoadedBytes == 0L) {
                // First report: all bytes loaded so far over the load cost divided by 1000. For
                // example, 500000 bytes with a load cost of 2000 give 8 * 500000 / 2 =
                // 2000000.000, and a zero load cost gives 0.000.
                datarate = String.format(Locale.US, "%.3f", videoView.getLoadCost() == 0 ? 0.0D : 8.0D * totalLoadedData / (1.0D * videoView.getLoadCost() / 1000));
            } else {
                // Later reports: bytes loaded since the previous pass over the 60 s sleep. For
                // example, 750000 new bytes give 8 * 750000 / 60 = 100000.000.
                datarate = String.format(Locale.US, "%.3f", 1.0D * 8 * (totalLoadedData - lastLoadedBytes) / 60);
            }
            map.put("avg_dr", datarate);
            reporter.reportBitRates(map, videoView.getContext());
            // Saved so the next pass measures only the bytes loaded during the following interval.
            lastLoadedBytes = totalLoadedData;

            try {
                sleep(60000);
            } catch (InterruptedException e) {
                ALog.i("BitRateThread", "InterruptedException");
                break;
            }
        }
    }
}
