/*
 * Process-wide holder for settings of the video editing flow: a list of music play records, plus
 * lists for beauty switches and strengths, music times, filter and sticker names, and speed
 * values. The setting lists are stored and returned by reference, so a caller that changes a
 * returned list changes the shared state. release empties the records and drops the instance, and
 * the next getInstance builds a new one whose setting lists are all null.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import java.util.ArrayList;

public class VideoParam {

    private static VideoParam mVideoParam;
    /**
     * The only list created up front; every other list stays null until its setter is called.
     */
    private ArrayList<VideoMusicPlayRecord> videoMusicPlayRecords = new ArrayList<>();
    //美颜
    private ArrayList<Boolean> beautyBooleanData;
    private ArrayList<Double> strengthDoubleData;
    private ArrayList<Double> whiteningDoubleData;
    private ArrayList<Double> faceLiftDoubleData;
    private ArrayList<Double> bigEyesDoubleData;
    //音乐起始位置
    private ArrayList<Float> musicIimeFloatData;
    private ArrayList<Long> musicOutIimeFloatData;
    //滤镜名称
    private ArrayList<String> filterNameStringData;
    //贴纸名称
    private ArrayList<String> stickerNameStringData;
    //变速时间
    private ArrayList<Float> speedFloatData;

    public ArrayList<VideoMusicPlayRecord> getVideoMusicPlayRecords() {

        return videoMusicPlayRecords;
    }

    public static VideoParam getInstance() {
        if (mVideoParam == null) {
            mVideoParam = new VideoParam();
        }
        return mVideoParam;
    }

    /**
     * clear() runs on the existing list, so a list obtained earlier from getVideoMusicPlayRecords
     * is emptied too, while the other lists stay on the dropped instance.
     */
    public void release() {
        videoMusicPlayRecords.clear();
        mVideoParam = null;
    }

    /**
     * Appends without any null or duplicate check, keeping records in the order of the calls.
     */
    public void add(VideoMusicPlayRecord videoMusicPlayRecord) {
        videoMusicPlayRecords.add(videoMusicPlayRecord);
    }

    public ArrayList<Boolean> getBeautyBooleanData() {
        return beautyBooleanData;
    }

    public void setBeautyBooleanData(ArrayList<Boolean> beautyBooleanData) {
        this.beautyBooleanData = beautyBooleanData;
    }

    public ArrayList<Double> getStrengthDoubleData() {
        return strengthDoubleData;
    }

    public void setStrengthDoubleData(ArrayList<Double> strengthDoubleData) {
        this.strengthDoubleData = strengthDoubleData;
    }


    public ArrayList<Double> getWhiteningDoubleData() {
        return whiteningDoubleData;
    }

    public void setWhiteningDoubleData(ArrayList<Double> whiteningDoubleData) {
        this.whiteningDoubleData = whiteningDoubleData;
    }

    public ArrayList<Double> getFaceLiftDoubleData() {
        return faceLiftDoubleData;
    }

    public void setFaceLiftDoubleData(ArrayList<Double> faceLiftDoubleData) {
        this.faceLiftDoubleData = faceLiftDoubleData;
    }

    public ArrayList<Double> getBigEyesDoubleData() {
        return bigEyesDoubleData;
    }

    public void setBigEyesDoubleData(ArrayList<Double> bigEyesDoubleData) {
        this.bigEyesDoubleData = bigEyesDoubleData;
    }

    public ArrayList<Float> getMusicIimeFloatData() {
        return musicIimeFloatData;
    }

    public void setMusicIimeFloatData(ArrayList<Float> musicIimeFloatData) {
        this.musicIimeFloatData = musicIimeFloatData;
    }

    public ArrayList<Long> getMusicOutIimeFloatData() {
        return musicOutIimeFloatData;
    }

    public void setMusicOutIimeFloatData(ArrayList<Long> musicOutIimeFloatData) {
        this.musicOutIimeFloatData = musicOutIimeFloatData;
    }

    public ArrayList<String> getFilterNameStringData() {
        return filterNameStringData;
    }

    public void setFilterNameStringData(ArrayList<String> filterNameStringData) {
        this.filterNameStringData = filterNameStringData;
    }

    public ArrayList<String> getStickerNameStringData() {
        return stickerNameStringData;
    }

    public void setStickerNameStringData(ArrayList<String> stickerNameStringData) {
        this.stickerNameStringData = stickerNameStringData;
    }


    public ArrayList<Float> getSpeedFloatData() {
        return speedFloatData;
    }

    public void setSpeedFloatData(ArrayList<Float> speedFloatData) {
        this.speedFloatData = speedFloatData;
    }

    /**
     * A start and end pair for one music play; their unit is not fixed here.
     */
    static class VideoMusicPlayRecord {
        public long start;
        public long end;
    }

}
