/*
 * Used in two roles. Built through the Context constructor, it is a builder: setSubDir, setMaxSize
 * or setMaxCount, then build pick a directory and an evictor. build returns a second FileCache
 * that holds a CacheConfig. Only that built instance can give .dat and .map paths, trim, and
 * delete unpaired files, because the path methods read config. Every directory put into a config
 * is recorded in a static set, so clearAll can wipe all of them.
 */
package com.renvavan.mediaplayer.sdk.lib.cache;

import android.content.Context;
import android.text.TextUtils;

import com.renvavan.mediaplayer.sdk.lib.utils.CacheFiles;
import com.renvavan.mediaplayer.sdk.lib.utils.log.ALog;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class FileCache {
    private Context context;

    private String subDir;
    private File directory;
    private FileNameGenerator fileNameGenerator;
    private FileEvictor evictor;
    private CacheConfig config;

    /**
     * Static and shared by all instances; build adds to it, and File equality by path keeps one
     * entry for each directory.
     */
    final private static Set<File> openDirectories = new HashSet<File>();

    public FileCache() {
    }

    public FileCache(CacheConfig cacheConfig) {
        this.config = CacheFiles.checkNotNull(cacheConfig);
    }

    /**
     * 获得该文件的数据文件路径
     */
    public String getDataPath(String fileKey) {
        // Needs config, so it must be called on an instance that build returned. For example,
        // directory /c and a generated name abc give /c/abc.dat.
        String baseCacheFileName = config.fileNameGenerator.generateFileName(fileKey);
        String dataFilePath = config.directory.getPath() + "/" + baseCacheFileName;
        return dataFilePath + ".dat";
    }

    // 缓存策略: hash(videoUrl).map
    public String getMapPath(String fileKey) {
        // Uses the same base name as getDataPath, so a video's .dat and .map files always sit side
        // by side, which removeOrphan relies on.
        String baseCacheFileName = config.fileNameGenerator.generateFileName(fileKey);
        String mapFilePath = config.directory.getPath() + "/" + baseCacheFileName;
        return mapFilePath + ".map";
    }

    /**
     * A null result from CacheStorage.findFile is treated as "file absent" by the callers below.
     */
    private File getFile(String name) {
        return CacheStorage.findFile(this.config.directory, name);
    }

    /**
     * 控制磁盘剩余空间
     */
    public void trim() {
        config.evictor.evict(this.config.directory);
    }

    /* 去除孤儿文件
     * 要考虑四种情况:
     *  1) map文件在, .dat文件不在
     *  2) .dat 文件在, map文件不在
     *  3) 均不在, 则不清理
     *  4) 均存在, 则不清理
     * */
    public void removeOrphan(String url) {
        String dataFileName = config.fileNameGenerator.generateFileName(url) + ".dat";
        String mapFileName = config.fileNameGenerator.generateFileName(url) + ".map";
        File dataFile = getFile(dataFileName);
        File mapFile = getFile(mapFileName);
        // Deletes only the half of a pair that has lost its partner; a full pair or a missing pair
        // is left alone.
        if (dataFile == null && mapFile != null) {
            if (mapFile.delete()) {
                ALog.d(LocalCacheManager.class.getSimpleName(), "map file deleted success");
            } else {
                ALog.d(LocalCacheManager.class.getSimpleName(), "map file deleted failed");
            }
        } else if (dataFile != null && mapFile == null) {
            dataFile.delete();
        }
    }

    /**
     * 将指定视频的数据文件交给淘汰策略处理
     *
     * @param url 原始视频的url
     */
    public void removeDataFile(String url) {
        String dataFileName = config.fileNameGenerator.generateFileName(url) + ".dat";
        File dataFile = getFile(dataFileName);
        // Gives only this .dat file, possibly null when not found, to the evictor; the matching
        // .map file is untouched.
        config.evictor.evict(dataFile);
    }

    public static void clearAll() {
        /*遍历该打开的目录，删了内部的数据文件*/
        for (File file : openDirectories) {
            try {
                CacheStorage.clearDirectory(file);
                file.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重置一下控制文件占用磁盘大小的策略
     */
    public void resetEvictor() {
        // Only FileTrimPolicy evictors have reset; instanceof also skips a null evictor.
        if (evictor != null && evictor instanceof FileTrimPolicy) {
            ((FileTrimPolicy) evictor).reset();
        }
    }


    /**
     * Starts the builder path with the default name generator; the evictor stays null unless
     * setMaxSize or setMaxCount is called.
     */
    public FileCache(Context context) {
        this.context = context;
        this.fileNameGenerator = new DefaultFileNameGenerator();
    }

    /**
     * On IOException the directory becomes null, which makes build return null.
     */
    private void initDirectory(Context context) {
        try {
            this.directory = CacheStorage.getCacheDirectory(context);
            CacheStorage.ensureDirectory(this.directory);
        } catch (IOException e) {
            this.directory = null;
            e.printStackTrace();
        }
    }

    public FileCache setSubDir(String subDirName) {
        this.subDir = subDirName;
        return this;
    }

    /*设置评估策略*/
    public FileCache setMaxSize(long maxSize) {
        if (maxSize <= 0) {
            // Any non-positive size becomes 52,428,800 bytes.
            maxSize = 1024L * 1024 * 50;//default 50M policy
        }
        this.evictor = new FileSizeTrimPolicy(maxSize);
        return this;
    }

    public FileCache setMaxCount(int maxCount) {
        if (maxCount <= 0) {
            maxCount = 10;//default 10 policy
        }
        // For example, 0 becomes 10, 30 stays 30, and 80 falls back to 10 rather than 50.
        maxCount = maxCount <= 50 ? maxCount : 10;//最多50个文件。
        this.evictor = new FileCountTrimPolicy(maxCount);
        return this;
    }


    public FileCache build() {
        // With no sub directory the context's cache directory is used; without a context there is
        // nothing to build.
        if (null == subDir || TextUtils.isEmpty(subDir)) {
            if (null == context) {
                return null;
            }
            initDirectory(context);
        } else {
            // subDir is used as a path string as given, not as a name inside the context's cache
            // directory.
            File subInnerDir = new File(subDir);
            if (!subInnerDir.exists() || !subInnerDir.isDirectory()) {
                // The second isDirectory check accepts a directory that already exists even though
                // mkdirs returned false; otherwise the code falls back to the context's directory.
                if (!subInnerDir.mkdirs() && !subInnerDir.isDirectory()) {
                    subInnerDir = null;
                }
            }
            this.directory = subInnerDir;
            if (null == directory && null != context) {
                initDirectory(context);
            }
        }

        if (null != directory) {
            // This builder does not become the cache; the caller must keep the returned instance.
            CacheConfig config = createConfig();
            return new FileCache(config);
        }

        return null;
    }

    private CacheConfig createConfig() {
        // Registers the directory so clearAll can clear it later.
        openDirectories.add(directory);
        return new CacheConfig(directory, fileNameGenerator, evictor);
    }
}
