// Stand-in for NoHttp 1.1.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.RequestMethod;

/** A file download into fileFolder/filename. isRange (resume a partial file) is not supported: every download starts from byte 0. */
public class DownloadRequest {
    final String url;
    final RequestMethod method;
    final String fileFolder;
    final String filename;
    final boolean isDeleteOld;

    public DownloadRequest(String url, RequestMethod requestMethod, String fileFolder, String filename, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.method = requestMethod;
        this.fileFolder = fileFolder;
        this.filename = filename;
        this.isDeleteOld = isDeleteOld;
    }
}
