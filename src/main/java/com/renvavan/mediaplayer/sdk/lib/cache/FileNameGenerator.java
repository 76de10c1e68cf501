/*
 * Maps a cache key to the base file name that FileCache extends with .dat or .map.
 */
package com.renvavan.mediaplayer.sdk.lib.cache;

public interface FileNameGenerator {
    String generateFileName(String cacheKey);
}
