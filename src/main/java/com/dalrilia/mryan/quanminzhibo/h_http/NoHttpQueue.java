/*
 * Holds a single DownloadQueue, created lazily with 5 as its argument and reused on every call.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import com.yanzhenjie.nohttp.download.DownloadQueue;

/**
 * 下载队列管理
 */

public class NoHttpQueue {

    private static DownloadQueue queue;


    public static DownloadQueue getQueue() {
        if (queue == null)//懒加载
            queue = new DownloadQueue(5);
        return queue;
    }
}
