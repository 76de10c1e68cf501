/*
 * A count-based trim policy: a file is kept only while the currentCount given to shouldRetain is
 * at most maxCount. With a limit of 10, a count of 10 is kept and 11 is not.
 */
package com.renvavan.mediaplayer.sdk.lib.cache;

import java.io.File;

public class FileCountTrimPolicy extends FileTrimPolicy {
    private final int maxCount;

    /**
     * @param maxCount 磁盘上缓存文件最大个数
     */
    public FileCountTrimPolicy(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    protected boolean shouldRetain(File file, long currentSize, int currentCount) {
        return currentCount <= maxCount;
    }
}
