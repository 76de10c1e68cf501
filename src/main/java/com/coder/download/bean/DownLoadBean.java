/*
 * Holds the state of one download: its id, progress, speed, status, total size and local file
 * name. It is a plain bean whose fields are read and written only through getters and setters. Two
 * transient fields are left out by Java serialization.
 */
package com.coder.download.bean;

import java.io.Serializable;

public class DownLoadBean implements Serializable {
    private long mDownloadId;
    private int mProgress;
    private long mSpeed;
    private int mStatus;
    private long mTotalBytes;
    private String mLocalFileName;
    //不需要序列化
    private transient long mCurrentBytes;
    private transient long mLastMod;

    /**
     * Only the id is set here; the other numeric fields start at 0 and the file name at null.
     */
    public DownLoadBean(long id) {
        mDownloadId = id;
    }

    public long getDownloadId() {
        return mDownloadId;
    }

    public void setDownloadId(long id) {
        mDownloadId = id;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
    }

    public long getSpeed() {
        return mSpeed;
    }

    public void setSpeed(long speed) {
        this.mSpeed = speed;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public long getTotalBytes() {
        return mTotalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.mTotalBytes = totalBytes;
    }

    public String getLocalFileName() {
        return mLocalFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.mLocalFileName = localFileName;
    }

    public long getCurrentBytes() {
        return mCurrentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.mCurrentBytes = currentBytes;
    }

    public long getLastMod() {
        return mLastMod;
    }

    public void setLastMod(long lastMod) {
        this.mLastMod = lastMod;
    }
}
