/*
 * A size-based trim policy: a file is kept only while the currentSize given to shouldRetain is at
 * most maxSize bytes. With a limit of 52,428,800, exactly that size is kept.
 */
package com.renvavan.mediaplayer.sdk.lib.cache;

import java.io.File;

public class FileSizeTrimPolicy extends FileTrimPolicy {
    private long maxSize;

    /**
     * @param maxSize 磁盘上缓存文件最大总大小(单位byte)
     */
    public FileSizeTrimPolicy(long maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean shouldRetain(File file, long currentSize, int currentCount) {
        return currentSize <= maxSize;
    }
}
