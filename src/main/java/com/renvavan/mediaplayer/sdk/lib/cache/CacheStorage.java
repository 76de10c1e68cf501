/*
 * Static file helpers for the video cache: getCacheDirectory picks the folder without creating it,
 * ensureDirectory makes it exist, findFile looks up one entry and clearDirectory empties it.
 * Failures come back as an IOException or a null result; nothing is retried.
 */
package com.renvavan.mediaplayer.sdk.lib.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 缓存目录和文件的磁盘操作
 */
public class CacheStorage {
    private static final String CACHE_DIR_NAME = "video-cache";

    /**
     * @return the file if it exists in dir, otherwise null
     */
    public static File findFile(File dir, String name) {
        // Only existence is tested, so a directory of that name is returned too.
        File file = new File(dir, name);
        return file.exists() ? file : null;
    }

    /**
     * Deletes every file in the directory (subdirectories with their content).
     */
    public static void clearDirectory(File directory) throws IOException {
        File[] files = directory.listFiles();
        // listFiles gives null when the path is not a directory or cannot be read, so such a path
        // is left alone.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A directory is emptied first because File.delete fails on a non-empty one.
                clearDirectory(file);
            }
            if (!file.delete()) {
                // The first failure ends the loop, so the files after it stay in place.
                throw new IOException("cannot delete " + file.getAbsolutePath());
            }
        }
    }

    /**
     * The "video-cache" folder in the app's external cache directory, or in its internal one when
     * external storage is not mounted.
     */
    public static File getCacheDirectory(Context context) {
        File cacheRoot = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheRoot = context.getExternalCacheDir();
        }
        if (cacheRoot == null) {
            cacheRoot = context.getCacheDir();
        }
        return new File(cacheRoot, CACHE_DIR_NAME);
    }

    public static void ensureDirectory(File directory) throws IOException {
        if (directory.exists()) {
            if (!directory.isDirectory()) {
                throw new IOException(directory.getAbsolutePath() + " is not a directory");
            }
        } else if (!directory.mkdirs()) {
            throw new IOException("cannot create " + directory.getAbsolutePath());
        }
    }
}
