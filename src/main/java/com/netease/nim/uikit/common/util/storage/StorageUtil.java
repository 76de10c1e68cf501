/*
 * Resolves the kit's storage root once and stores its absolute path in sRoot for the rest of the
 * process.
 */
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Root directory of the UI kit's files (images, audio, logs).
 */
public class StorageUtil {

    private static String sRoot;

    /**
     * An empty root falls back to the app's external files directory, or its internal one when
     * there is no external storage. The directory is created.
     */
    public static void init(Context context, String root) {
        if (TextUtils.isEmpty(root)) {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            root = dir.getAbsolutePath();
        }
        File file = new File(root);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A relative root is resolved against the process working directory, and mkdirs also
        // creates any missing parents.
        sRoot = file.getAbsolutePath();
    }
}
