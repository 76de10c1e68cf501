package com.dalrilia.mryan.quanminzhibo;

/**
 * Each name starts with the APPLICATION_ID com.torrofen.qmvideo, not with this class's package.
 */
public final class Manifest {
    public static final class permission {
        /**
         * 极光推送权限
         */
        public static final String JPUSH_MESSAGE = "com.torrofen.qmvideo.permission.JPUSH_MESSAGE";
        /**
         * 极光推送权限
         */
        public static final String RECEIVE_MSG = "com.torrofen.qmvideo.permission.RECEIVE_MSG";
    }
}
