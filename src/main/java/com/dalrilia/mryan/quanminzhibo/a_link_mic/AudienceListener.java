/*
 * Callbacks the audience side gets about applying, cancelling, the anchor's agreement, link cuts
 * and server failures, and whether pulling the stream worked (with an int error code on failure).
 */
package com.dalrilia.mryan.quanminzhibo.a_link_mic;

/**
 *观众端连麦回调
 */
public interface AudienceListener {


    void onAnchorAgreeLinkMicCallback(boolean silent);


    void onApplyLinkMicCallback(boolean success);

    /**
     * 观众端取消等待连麦
     * @param success 取消成功与否
     */
    void onCancelApplyLinkMicCallback(boolean success);

    void cutLinkMic();

    void onLinkServerFailed();

    void closeLinkMic(String s);

    void pullSuccess();
    void pullFailure(int errorCode);
    void onWaitList();
}
