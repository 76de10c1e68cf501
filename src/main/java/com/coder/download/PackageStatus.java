/*
 * Translates a DownloadManager task status into this package's own status codes, through a single
 * switch in transformFromDownload.
 */
package com.coder.download;

import com.coder.download.manager.DownloadManager;

/**
 * 下载包的状态，由 DownloadManager 的状态换算而来。
 */
public class PackageStatus {
    public static final int UNKNOWN = 0;
    public static final int WAITING = 1;      // 等待下载
    public static final int PAUSED = 2;       // 已暂停
    public static final int DOWNLOADING = 4;  // 下载中
    public static final int FAILED = 8;       // 下载失败
    public static final int DOWNLOADED = 16;  // 下载完成

    /**
     * The two code sets use different values, so they must never be compared with each other. For
     * example, DownloadManager.STATUS_RUNNING (2) becomes DOWNLOADING (4), and STATUS_PAUSED (4)
     * becomes PAUSED (2). Any other input, such as the combined flag 3, returns UNKNOWN.
     */
    public static int transformFromDownload(int status) {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
                return WAITING;
            case DownloadManager.STATUS_RUNNING:
                return DOWNLOADING;
            case DownloadManager.STATUS_PAUSED:
                return PAUSED;
            case DownloadManager.STATUS_SUCCESSFUL:
                return DOWNLOADED;
            case DownloadManager.STATUS_FAILED:
                return FAILED;
            default:
                return UNKNOWN;
        }
    }
}
