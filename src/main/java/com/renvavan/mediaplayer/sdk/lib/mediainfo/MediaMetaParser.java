/*
 * Turns the player's metadata Bundle into a MediaMetaEntry; each parse call reads the player again
 * and returns a new entry, nothing is cached.
 */
package com.renvavan.mediaplayer.sdk.lib.mediainfo;

import android.os.Bundle;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 解析播放器的媒体信息
 * <p>
 * Reads IjkMediaPlayer.getMediaMeta(): the keys "format", "video_codec", "audio_codec",
 * "fps_num"/"fps_den", "sample_rate" and "channels". With no metadata (nothing probed yet) the
 * entry keeps its empty values.
 */
public class MediaMetaParser {
    private final IjkMediaPlayer player;

    public MediaMetaParser(IjkMediaPlayer player) {
        this.player = player;
    }

    public MediaMetaEntry parse() {
        MediaMetaEntry entry = new MediaMetaEntry();
        // Bundle.getInt returns 0 for a missing key and getString with a default returns that
        // default, so absent keys leave the entry's empty values.
        Bundle meta = player.getMediaMeta();
        if (meta != null) {
            entry.format = meta.getString("format", "");
            entry.videoCodecName = meta.getString("video_codec", "");
            entry.audioCodecName = meta.getString("audio_codec", "");
            int fpsNum = meta.getInt("fps_num");
            int fpsDen = meta.getInt("fps_den");
            // For example 30000/1001 gives 29.97.
            if (fpsNum > 0 && fpsDen > 0) {
                entry.fps = (float) fpsNum / fpsDen;
            }
            entry.sampleRate = meta.getInt("sample_rate");
            entry.channel = meta.getInt("channels");
        }
        return entry;
    }
}
