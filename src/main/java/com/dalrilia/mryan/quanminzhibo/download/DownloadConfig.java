package com.dalrilia.mryan.quanminzhibo.download;

import java.io.File;

public interface DownloadConfig {
    String PACKGAE_DIR = "com.dalrilia.mryan.quanminzhibo";
    String GIFT_DIR = PACKGAE_DIR + File.separator;
    String GIFT_FOLDER = ".nomedia" + File.separator;
    String GIFT_SUBPATH = "gift" + File.separator + GIFT_FOLDER;
    /**
     * Joined with the platform separator. On '/' this is
     * "com.dalrilia.mryan.quanminzhibo/gift/.nomedia/", with a trailing separator.
     */
    String GIFT_UN_ZIP_FATH = GIFT_DIR + GIFT_SUBPATH;

}
