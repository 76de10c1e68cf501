package com.dalrilia.mryan.quanminzhibo.h_http_callback;

/**
 * Callback type of VideoPlayerView's userInfoCallback field; nothing calls through it.
 */
public interface UserInfoCallback {
}
