/*
 * Parcelable record of one video download task: its id, name, local path and URL, plus size,
 * status and progress fields. DownloadUtil fills it and sends it to DownLoadVideoService in an
 * Intent extra, and the service then updates its size and status while downloading. writeToParcel
 * and the Parcel constructor must handle the fields in the same order.
 */
package com.dalrilia.mryan.quanminzhibo.service;

import android.os.Parcel;
import android.os.Parcelable;

public class MultimediaInfo implements Parcelable {

    /**
     * Set from the VideoBean id as a string.
     */
    private String multimediaId;
    private String videoName;
    /**
     * Final file location. The data is written first to this path plus ".tmp".
     */
    private String videoPath;
    /**
     * Also the key in the service's task and thread maps.
     */
    private String videoUrl;

    /**
     * Expected byte count. When resuming it includes the bytes already in the .tmp file.
     */
    private long totalSize;
    /**
     * Current .tmp length, updated after each chunk.
     */
    private long downSize;
    /**
     * Holds the service's status codes. The default 0 equals DOWNLOADING.
     */
    private int downStatus;
    private int downProgress;

    private int videoWide;
    private int videoHigh;

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownSize() {
        return downSize;
    }

    public void setDownSize(long downSize) {
        this.downSize = downSize;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public int getDownProgress() {
        return downProgress;
    }

    public void setDownProgress(int downProgress) {
        this.downProgress = downProgress;
    }

    public int getVideoWide() {
        return videoWide;
    }

    public void setVideoWide(int videoWide) {
        this.videoWide = videoWide;
    }

    public int getVideoHigh() {
        return videoHigh;
    }

    public void setVideoHigh(int videoHigh) {
        this.videoHigh = videoHigh;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getMultimediaId() {
        return multimediaId;
    }

    public void setMultimediaId(String multimediaId) {
        this.multimediaId = multimediaId;
    }

    @Override
    public String toString() {
        return "MultimediaInfo{" +
                "multimediaId='" + multimediaId + '\'' +
                ", videoName='" + videoName + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", totalSize=" + totalSize +
                ", downSize=" + downSize +
                ", downStatus=" + downStatus +
                ", downProgress=" + downProgress +
                ", videoWide=" + videoWide +
                ", videoHigh=" + videoHigh +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads at 641–650. A new field has to be written and read
        // at the same position, or later values shift.
        dest.writeString(this.multimediaId);
        dest.writeString(this.videoName);
        dest.writeString(this.videoPath);
        dest.writeString(this.videoUrl);
        dest.writeLong(this.totalSize);
        dest.writeLong(this.downSize);
        dest.writeInt(this.downStatus);
        dest.writeInt(this.downProgress);
        dest.writeInt(this.videoWide);
        dest.writeInt(this.videoHigh);
    }

    public MultimediaInfo() {
    }

    /**
     * Used by CREATOR to read the fields back in write order.
     */
    protected MultimediaInfo(Parcel in) {
        this.multimediaId = in.readString();
        this.videoName = in.readString();
        this.videoPath = in.readString();
        this.videoUrl = in.readString();
        this.totalSize = in.readLong();
        this.downSize = in.readLong();
        this.downStatus = in.readInt();
        this.downProgress = in.readInt();
        this.videoWide = in.readInt();
        this.videoHigh = in.readInt();
    }

    /**
     * The Parcelable contract requires this public static field. Android uses it to rebuild
     * instances when unparceling.
     */
    public static final Parcelable.Creator<MultimediaInfo> CREATOR = new Parcelable.Creator<MultimediaInfo>() {
        @Override
        public MultimediaInfo createFromParcel(Parcel source) {
            return new MultimediaInfo(source);
        }

        @Override
        public MultimediaInfo[] newArray(int size) {
            // Array factory required by Parcelable.Creator; its slots start null.
            return new MultimediaInfo[size];
        }
    };
}
