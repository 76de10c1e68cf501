/*
 * Plain holder for one probe result; its fields are package-private so MediaMetaParser writes them
 * directly, and the getters give other packages read-only access.
 */
package com.renvavan.mediaplayer.sdk.lib.mediainfo;

/**
 * 媒体信息：容器格式、音视频编码、帧率、采样率、声道数
 * <p>
 * Filled by MediaMetaParser; a value the player has not found stays "" or 0.
 */
public class MediaMetaEntry {
    String format = "";
    String videoCodecName = "";
    String audioCodecName = "";
    float fps;
    int sampleRate;
    int channel;

    public String getFormat() {
        return format;
    }

    public String getVideoCodecName() {
        return videoCodecName;
    }

    public String getAudioCodecName() {
        return audioCodecName;
    }

    /**
     * Frames per second, 0 when either fps part was missing or zero.
     */
    public float getFps() {
        return fps;
    }

    /**
     * @return sample rate in Hz
     */
    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * @return number of audio channels
     */
    public int getChannel() {
        return channel;
    }
}
