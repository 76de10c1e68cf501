package com.renvavan.mediaplayer.sdk.listeners;

/**
 * It has a single method, so a lambda can implement it.
 */
public interface OnFullscreenChangeListener {
    /**
     * 界面显示变化事件
     * @param fullscreen: true 全屏，false 非全屏
     */
    public void OnFullscreenChange(boolean fullscreen);
}
