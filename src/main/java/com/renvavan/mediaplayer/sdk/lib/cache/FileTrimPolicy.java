/*
 * Base for limited cache trimming: a subclass supplies only shouldRetain, and evict queues the
 * work on a single background thread so trims run one at a time in call order. reset throws that
 * thread away; the next evict creates a fresh one.
 */
package com.renvavan.mediaplayer.sdk.lib.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 缓存淘汰策略：保留最近使用的文件，删除超出限制的旧文件。
 * <p>
 * evict runs on a background thread. Given the cache directory it trims it; given a data file it
 * first marks that file as just used, then trims its directory, so the file being played is kept.
 * Files are taken newest first, and each one is kept while shouldRetain says so for the running
 * total size and count.
 */
public abstract class FileTrimPolicy implements FileEvictor {
    /**
     * Created lazily in evict and cleared in reset; both are synchronized so only one executor
     * exists at a time.
     */
    private ExecutorService executor;

    protected abstract boolean shouldRetain(File file, long currentSize, int currentCount);

    @Override
    public synchronized void evict(final File path) {
        if (path == null) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (path.isDirectory()) {
                    trim(path);
                } else if (path.exists()) {
                    // Touching the file makes it the newest, so the sort puts it first and it is
                    // judged against the smallest running totals.
                    path.setLastModified(System.currentTimeMillis());
                    trim(path.getParentFile());
                }
            }
        });
    }

    /**
     * Drops the trims not yet run; used when the cache is rebuilt with another policy.
     */
    public synchronized void reset() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    private void trim(File directory) {
        File[] listed = directory.listFiles();
        if (listed == null) {
            return;
        }
        List<File> files = new ArrayList<File>();
        // Only plain files count; subdirectories are neither sized nor deleted.
        for (File file : listed) {
            if (file.isFile()) {
                files.add(file);
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Newest first; the long difference is reduced to its sign, since casting it to
                // int could overflow and flip the order.
                long diff = f2.lastModified() - f1.lastModified();
                return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
            }
        });
        long totalSize = 0;
        int totalCount = 0;
        for (File file : files) {
            // The total includes every file so far, deleted or not. With files of 40, 30 and 50 MB
            // newest first, shouldRetain sees 40, 70 and 120 MB, so a 100 MB limit deletes only
            // the third.
            totalSize += file.length();
            totalCount++;
            if (!shouldRetain(file, totalSize, totalCount)) {
                file.delete();
            }
        }
    }
}
