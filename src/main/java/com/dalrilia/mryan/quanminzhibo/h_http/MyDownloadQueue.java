/*
 * Holds one lazily created NoHttp download queue that every caller shares through static methods.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadQueue;

public class MyDownloadQueue {
    private static DownloadQueue queue;

    public static DownloadQueue getInstance() {
        if (queue == null)
            queue = NoHttp.newDownloadQueue();
        return queue;
    }

    /**
     * getInstance must have run first, or queue is still null here. The instance is kept after
     * stopping, so later getInstance calls return the same stopped queue until start is called on
     * it.
     */
    public static void stop() {
        queue.stop();
    }
}
