/*
 * A plain serializable holder for one file download's settings and state, with no logic of its
 * own. Every field keeps Java's default (0, false or null) until its setter is called.
 */
package com.coder.download.bean;

import java.io.Serializable;

/**
 * A file to download (a gift package, for example). DownloadTable stores it serialized under
 * fileKey; the file goes to the public directory dirType, at subPath, and absPath names it there.
 */
public class DownProductBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape. Adding,
     * removing or retyping any of these fields makes copies serialized earlier fail to read back
     * with InvalidClassException.
     */
    private long downloadid;
    private String fileKey;
    private String fileUrl;
    private long downTime;
    private boolean download;
    private String absPath;
    /**
     * dirType and subPath are kept exactly as given, matching the two arguments of
     * DownloadManager.Request.setDestinationInExternalPublicDir. absPath is stored on its own and
     * is not recomputed from them here.
     */
    private String dirType;
    private String subPath;

    public long getDownloadid() {
        return downloadid;
    }

    public void setDownloadid(long downloadid) {
        this.downloadid = downloadid;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public long getDownTime() {
        return downTime;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public String getAbsPath() {
        return absPath;
    }

    public void setAbsPath(String absPath) {
        this.absPath = absPath;
    }

    public String getDirType() {
        return dirType;
    }

    public void setDirType(String dirType) {
        this.dirType = dirType;
    }

    public String getSubPath() {
        return subPath;
    }

    public void setSubPath(String subPath) {
        this.subPath = subPath;
    }
}
