/*
 * A process-wide singleton that owns one built FileCache. The newInstance overloads rebuild it
 * with a directory and a size or count policy. The other methods forward to the current cache and
 * do nothing, or return null, when build produced no cache.
 */
package com.renvavan.mediaplayer.sdk.lib.cache;

import android.content.Context;

import com.renvavan.mediaplayer.sdk.lib.utils.CacheFiles;

public class LocalCacheManager {

    /**
     * Starts as a builder-only FileCache with no config and is replaced by the first newInstance
     * call.
     */
    private FileCache cache = null;

    /**
     * volatile lets the double-checked lock in getSingleton publish a fully built instance to
     * other threads.
     */
    static volatile LocalCacheManager instance = null;

    private LocalCacheManager() {
        cache = new FileCache();
    }

    public static LocalCacheManager getSingleton() {
        if (instance == null) {
            synchronized (LocalCacheManager.class) {
                if (instance == null) instance = new LocalCacheManager();
            }
        }
        return instance;
    }

    public void newInstance(Context context) {
        rebuild(context, null, 0, 0);
    }

    public void newInstance(Context context, String cacheSubDir) {
        rebuild(context, cacheSubDir, 0, 0);
    }

    public void newInstance(Context context, String cacheSubDir, long maxSize) {
        rebuild(context, cacheSubDir, maxSize, 0);
    }

    public void newInstance(Context context, String cacheSubDir, int maxCount) {
        rebuild(context, cacheSubDir, 0, maxCount);
    }

    /**
     * A positive maxSize takes priority over maxCount; when neither is positive a count policy
     * with the default of 10 is used. If build returns null, cache stays null and the forwarding
     * methods become no-ops.
     */
    private void rebuild(Context context, String cacheSubDir, long maxSize, int maxCount) {
        CacheFiles.checkNotNull(context);
        if (cache != null) {
            cache.resetEvictor();
            cache = null;
        }
        if (maxSize > 0) {
            cache = new FileCache(context).setSubDir(cacheSubDir).setMaxSize(maxSize).build();
        } else if (maxCount > 0) {
            cache = new FileCache(context).setSubDir(cacheSubDir).setMaxCount(maxCount).build();
        } else {
            cache = new FileCache(context).setSubDir(cacheSubDir).setMaxCount(0).build();//默认
        }
    }

    /**
     * 检查，清理一下剩余磁盘空间
     */
    public void check() {
        if (cache != null)
            cache.trim();
    }

    /**
     * 检查dat文件和map文件是否成对出现，否则就删掉孤零零的文件。
     *
     * @param url 原始视频url
     */
    public void checkPair(String url) {
        if (cache != null)
            cache.removeOrphan(url);
    }

    /**
     * 将指定视频的数据文件交给缓存淘汰策略处理
     *
     * @param url 原始视频url
     */
    public void makeFileCacheSafely(String url) {
        if (cache != null)
            cache.removeDataFile(url);
    }


    /**
     * Clears every directory ever registered by FileCache.build, not only the current cache's
     * directory.
     */
    public void cleanCache() {
        FileCache.clearAll();
    }

    public String getVideoDataPath(String url) {
        if (cache != null)
            return cache.getDataPath(url);
        return null;
    }

    public String getVideoMapPath(String url) {
        if (cache != null)
            return cache.getMapPath(url);
        return null;
    }

}
