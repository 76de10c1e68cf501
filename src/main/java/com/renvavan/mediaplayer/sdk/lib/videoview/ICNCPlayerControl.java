package com.renvavan.mediaplayer.sdk.lib.videoview;

/**
 * Player control interface
 */
public interface ICNCPlayerControl {
    /**
     * Playback and recording controls. Positions and durations are int, while getCachedDuration
     * returns long.
     */
    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int pos);

    boolean isPlaying();

    int getBufferPercentage();

    /**
     * Both track methods take a track index.
     */
    void selectTrack(int index);

    void deselectTrack(int index);

    /**
     * reconnect, restart and closePlayer are separate lifecycle calls with no return value.
     */
    void reconnect();

    void restart();

    void closePlayer();

    /**
     * Get cached duration of current media being buffered.
     *
     * @return cached duration.
     */
    long getCachedDuration();

    /**
     * Toggle aspect ratio
     */
    int toggleAspectRatio();

    /**
     * Set aspect ratio
     */
    void setAspectRatio(int aspectRatio);

    /**
     * Check if currently 录制录像
     * @return
     */
    boolean isFileRecoding();

    /**
     * Start file recording.
     * 
     * @param filePath
     *            saving folder path
     * @param fileName
     *            file name
     * @return true if success
     */
    boolean startFileRecoding(String filePath, String fileName);

    /**
     * Start file recoding.
     * 
     * @param filePath
     *            saving folder path
     * @param fileName
     *            file name
     * @param recordingMaxDuration
     *            max duration
     * @return true if success
     */
    boolean startFileRecoding(String filePath, String fileName, int recordingMaxDuration);

    /**
     * Start file recoding
     * 
     * @param filePath
     *            saving folder path
     * @param fileName
     *            file name
     * @param recordingMaxDuration
     *            max duration
     * @param recordingSetupBufferSize
     *            setup buffer size
     * @return true if success
     */
    boolean startFileRecoding(String filePath, String fileName, int recordingMaxDuration, int recordingSetupBufferSize);

    /**
     * stop file recording
     * @return true if success
     */
    boolean stopFileRecoding();

    /**
     * stop file recording asynchronously
     */
    void stopFileRecodingAsync();

    /**
     * stop file recording instantly
     * 
     * @return true if success
     */
    boolean stopFileRecodingInstant();

    /**
     * Check if currently 录制录像 is stopping
     * @return
     */
    boolean isFileRecodingStoping();

    /**
     * Get 文件录制 current duration
     * 
     * @return current 文件录制's duration
     */
    int getFileRecodingCurrentDuration();
}
