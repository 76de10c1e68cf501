/*
 * Reads a whole zip stream into memory as a map from entry name to entry bytes. One
 * ByteArrayOutputStream collects each entry and is reset before the next entry. Directory entries
 * are skipped, and an IOException is rethrown unchecked. The finally block closes the
 * ZipInputStream, which also closes the caller's stream.
 */
package com.alberio.wsrtc.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {
    public static Map<String, byte[]> readZipEntries(InputStream in) {

        if (in == null) {
            throw new IllegalArgumentException("param must not be null");
        }

        Map<String, byte[]> entries = new HashMap<>();

        ZipInputStream zin = null;
        ByteArrayOutputStream baos = null;
        try {
            zin = new ZipInputStream(in);
            baos = new ByteArrayOutputStream();
            ZipEntry zipEntry;
            // stops at the end of the archive; directory entries are skipped
            while ((zipEntry = zin.getNextEntry()) != null) {
                if (zipEntry.isDirectory()) {
                    continue;
                }
                // 10KB buffer
                byte[] buf = new byte[10 * 1024];
                int num;
                // Here -1 marks the end of the current entry, not of the whole archive.
                while ((num = zin.read(buf, 0, buf.length)) != -1) {
                    baos.write(buf, 0, num);
                }
                baos.flush();
                // toByteArray returns a copy, so the reset below leaves the stored array intact. A
                // repeated entry name replaces the earlier bytes.
                entries.put(zipEntry.getName(), baos.toByteArray());

                baos.reset();
            }
            zin.closeEntry();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            closeQuietly(zin, baos);
        }

        return entries;
    }

    /**
     * Closes each non-null argument in order and ignores any IOException from closing.
     */
    private static void closeQuietly(Closeable... closeables) {
        try {
            if (closeables != null) {
                for (Closeable closeable : closeables) {
                    if (closeable != null) {
                        closeable.close();
                    }
                }
            }
        } catch (IOException e) {
            //close quietly
        }
    }

}
