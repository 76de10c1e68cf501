// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.AbortableFuture;

import java.io.File;

public interface NosService {
    /**
     * In-process storage is the device itself: the result is the file's own file:// URL, or a
     * FileNotFoundException when the file is missing.
     */
    AbortableFuture<String> upload(File file, String mimeType);
}
