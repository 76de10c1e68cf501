/*
 * Static helpers that check and delete files under external storage, pass a URL string to a Fresco
 * SimpleDraweeView, and hash a string to hex MD5.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.net.Uri;
import android.os.Environment;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers, the Fresco image load and the request-sign md5.
 */
public class FileUtils {

    public static void loadImage(SimpleDraweeView view, String url) {
        // A null url passes null to the view instead of calling Uri.parse on null.
        view.setImageURI(url == null ? null : Uri.parse(url));
    }

    public static boolean fileIsExists(String path) {
        // A null path counts as missing.
        return path != null && new File(path).exists();
    }

    public static void delFile(String path) {
        new File(path).delete();
    }

    /**
     * Empties a folder given relative to external storage, e.g. "com.example.shortvideo/video".
     * The folder itself stays.
     */
    public static void deleteFolderFile(String relativePath) {
        deleteChildren(new File(Environment.getExternalStorageDirectory(), relativePath));
    }

    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Subfolders are emptied before they are deleted, since a directory must be empty to
        // delete; failures are ignored.
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }

    /**
     * @return lower-case hex md5 of the UTF-8 bytes
     */
    public static String md5(String string) {
        try {
            // Encoding as UTF-8 makes the hash independent of the device's default charset.
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // b & 0xFF makes each byte unsigned and %02x pads it, so every result is 32
                // characters.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
