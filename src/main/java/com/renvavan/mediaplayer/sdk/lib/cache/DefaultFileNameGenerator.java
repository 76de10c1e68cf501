/*
 * The default FileNameGenerator; it delegates the key-to-name mapping to CacheKeys.toFileName.
 */
package com.renvavan.mediaplayer.sdk.lib.cache;

import com.renvavan.mediaplayer.sdk.lib.utils.CacheKeys;

public class DefaultFileNameGenerator implements FileNameGenerator {

    @Override
    public String generateFileName(String key) {
        return CacheKeys.toFileName(key);
    }
}
