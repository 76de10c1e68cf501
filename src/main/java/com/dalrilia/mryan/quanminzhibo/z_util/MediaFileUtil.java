/*
 * Decides from the file extension whether a path names a video.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Media type of a file, from its extension.
 */
public class MediaFileUtil {
    private static final List<String> VIDEO_TYPES = Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "3gpp2", "mkv", "webm", "ts", "avi", "wmv", "asf", "flv", "mov");

    public static boolean isVideoFileType(String path) {
        // A null path, or a path without a dot, is not a video. "clip.MP4" matches because of the
        // lower-casing, and Locale.ROOT keeps that independent of the device language.
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot >= 0 && VIDEO_TYPES.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
