/*
 * Callbacks through which a recording reports its progress, each naming the file path; the end
 * callbacks also carry a Record.RecordStopReason.
 */
package com.renvavan.mediaplayer.sdk.lib.videoview;

/**
 * 录制事件监听
 */
public interface IFileRecodingEventsListener {
    void onFileRecodingStart(String filePath);

    void onFileRecodingStoping(String filePath);

    /**
     * @param duration recorded length in ms
     * @param fileSize file size in bytes, -1 when the file is missing
     */
    void onFileRecodingSucceed(String filePath, int duration, long fileSize, Record.RecordStopReason reason);

    void onFileRecodingFailed(String filePath, Record.RecordStopReason reason);
}
