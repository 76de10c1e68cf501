/*
 * Holds, in final fields, the cache directory, the key-to-name generator and the evictor that a
 * built FileCache reads for every path and trim call.
 */
package com.renvavan.mediaplayer.sdk.lib.cache;

import java.io.File;

public class CacheConfig {

    final public File directory;
    final public FileNameGenerator fileNameGenerator;
    final public FileEvictor evictor;

    public CacheConfig(File directory, FileNameGenerator generator, FileEvictor evictor) {
        this.directory = directory;
        this.fileNameGenerator = generator;
        this.evictor = evictor;
    }
}
