/*
 * Holds string keys for stored settings: the live beauty choices (face type, filter, sticker) and
 * their levels, then a few view and icon flags. Each value is identical to its constant's name.
 */
package com.alberio.wsrtc.faceunity;

public class SharedPerfenceConstant {

    //美颜类型
    public final static String LIVE_FACETYPE = "LIVE_FACETYPE";
    //滤镜类型
    public final static String LIVE_FILTER = "LIVE_FILTER";
    //贴纸类型
    public final static String LIVE_STICKER = "LIVE_STICKER";
    //脸红等级
    public final static String LIVE_RED = "LIVE_RED";
    public final static String LIVE_SKIN = "LIVE_SKIN";
    //美白等级
    public final static String LIVE_WHITE = "LIVE_WHITE";
    public final static String LIVE_CHEEK = "LIVE_CHEEK";
    //美眼等级
    public final static String LIVE_EYE = "LIVE_EYE";
    public final static String LIVE_FACE = "LIVE_FACE";


    /**
     * The keys from here on are view and icon flags, not beauty levels.
     */
    public final static String VIDEOACTIVITY = "VIDEOACTIVITY";

    public final static String ICONSHOW = "ICONSHOW";
    public final static String ICONSMALL_SEARCH = "ICONSMALL_SEARCH";
    public final static String ICONSMALL_FOLLOW = "ICONSMALL_FOLLOW";
    public final static String ICONSMALL_USER = "ICONSMALL_USER";
}
