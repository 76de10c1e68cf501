/*
 * A gift entry that also acts as a downloadable product for the download library through the
 * DownProductBean overrides. The download url is the gift url, and the file is stored as giftId +
 * ".zip" in the gift directory. isDownload decides readiness from the unpacked frames on external
 * storage, not from the zip. ResBean describes the frame sequence inside the package.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

import android.os.Environment;
import com.coder.download.bean.DownProductBean;
import com.dalrilia.mryan.quanminzhibo.download.DownloadConfig;

import java.io.File;
import java.io.Serializable;

/**
 * One gift of the gift list. Its package (url, a zip holding <giftId>/<res name>/<res name>_N.png)
 * is downloaded by ZipDownLoadPresenter into DownloadConfig.GIFT_DIR as <giftId>.zip and unzipped
 * into GIFT_UN_ZIP_FATH, where MyAnimationUtils reads the frames.
 */
public class GiftBean extends DownProductBean {
    private int animat;
    /**
     * giftId is the download key and the base of the zip name. Two gifts with the same giftId
     * share one file and one download state.
     */
    private String giftId;
    private String icon;
    /**
     * id is a separate field from giftId; none of the overrides below use it.
     */
    private String id;
    private String name;
    /**
     * price is text here, while GiftMsgBean keeps price as an int.
     */
    private String price;
    /**
     * res may be null, in which case isDownload always reports false.
     */
    private ResBean res;
    private String url;

    public int getAnimat() {
        return animat;
    }

    public void setAnimat(int animat) {
        this.animat = animat;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getFileUrl() {
        // The download source is the same url field set by setUrl.
        return url;
    }

    @Override
    public String getFileKey() {
        // For example, giftId "12" keys the download as "12".
        return giftId;
    }

    @Override
    public String getDirType() {
        return DownloadConfig.GIFT_DIR;
    }

    @Override
    public String getSubPath() {
        // With giftId "12" both the sub path and the absolute path are "12.zip".
        return giftId + ".zip";
    }

    @Override
    public String getAbsPath() {
        return giftId + ".zip";
    }

    /**
     * True once the first frame of the unzipped package is on the external storage.
     */
    @Override
    public boolean isDownload() {
        // For giftId "12" and res name "rose", this tests external storage + GIFT_UN_ZIP_FATH +
        // "12/rose/rose_0.png". GIFT_UN_ZIP_FATH is joined to giftId with no separator between
        // them. Only frame 0 is checked, so any unzip that left frame 0 counts as downloaded.
        return res != null && new File(Environment.getExternalStorageDirectory(), DownloadConfig.GIFT_UN_ZIP_FATH
                + giftId + File.separator + res.getName() + File.separator + res.getName() + "_0.png").exists();
    }

    /**
     * Frame-sequence description of an unpacked gift: the name is both the folder and the frame
     * prefix. count, repeatNum and duration are stored ints that default to 0.
     */
    public static class ResBean implements Serializable {
        private String name;
        private int count;
        private int repeatNum;
        private int duration;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getRepeatNum() {
            return repeatNum;
        }

        public void setRepeatNum(int repeatNum) {
            this.repeatNum = repeatNum;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
