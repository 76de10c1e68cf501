package com.renvavan.mediaplayer.sdk.lib.videoview;

/**
 * 状态码监听
 */
public interface OnStatusCodeEventListener {
    /**
     * @param code status code
     * @param info its text (GeneralEvent.getEventString, or a recording message)
     */
    void onStatusCodeCallback(int code, String info);
}
