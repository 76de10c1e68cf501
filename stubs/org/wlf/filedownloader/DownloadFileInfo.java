// Stand-in for org.wlf FileDownloader 0.3.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package org.wlf.filedownloader;

/** The in-memory record of one download (by URL). */
public class DownloadFileInfo {
    static final int WAITING = 0, DOWNLOADING = 1, COMPLETED = 2, FAILED = 3;
    final String url;
    final String filePath;
    volatile int status = WAITING;
    volatile long fileSize = -1;
    volatile long downloadedSize;

    DownloadFileInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    /** -1 while the server has not told the size. */
    public long getFileSizeLong() {
        return fileSize;
    }
}
