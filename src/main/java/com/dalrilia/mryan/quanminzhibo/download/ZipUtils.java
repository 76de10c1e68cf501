/*
 * One static method that streams a zip archive entry by entry into a folder.
 */
package com.dalrilia.mryan.quanminzhibo.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks downloaded gift animation packages.
 */
public class ZipUtils {

    /**
     * Extracts every entry of zipFileString into outPathString, creating folders as needed.
     * Entries that would land outside outPathString are refused.
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
        File outDir = new File(outPathString);
        // The trailing separator makes the prefix test exact: for folder /a/gift, an entry
        // resolving to /a/gift2/x does not start with "/a/gift/" and is refused.
        String outCanonical = outDir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileString))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(outCanonical)) {
                    // Entries already extracted stay on disk when a later one is refused.
                    throw new IOException("zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made for file entries too, since an archive may list a file
                // before, or without, its folder.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    // read returns -1 at the end of the current entry, so this copies one entry
                    // only.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
