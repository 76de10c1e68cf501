/*
 * The eviction strategy FileCache calls with either its whole cache directory or a single .dat
 * file.
 */
package com.renvavan.mediaplayer.sdk.lib.cache;

import java.io.File;

public interface FileEvictor {

    void evict(File path);
}
