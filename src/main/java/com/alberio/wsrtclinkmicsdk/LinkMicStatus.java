/*
 * Holds fixed Chinese status messages for room lookup, server connection, wait-list state, and the
 * results of applying for, cancelling, and anchor replies to link-mic requests.
 */
package com.alberio.wsrtclinkmicsdk;

public interface LinkMicStatus {
    String ROOM_NOT_EXIST="房间不存在";
    String LINK_SERVER_FAILED="连接服务器失败";
    String WAIT_LIST="已在等待列表";
    String WAIT_LIST_START="已在连麦列表中，开始推流.";
    String APPLY_LINK_MIC_FAILED="申请连麦失败";
    String APPLY_LINK_MIC_SUCCESS="申请连麦成功";
    String APPLY_CANCEL_LINK_MIC_FAILED="申请取消连麦失败";
    String APPLY_CANCEL_LINK_MIC_SUCCESS="申请取消连麦成功";
    String ANCHOR_AGREE_LINK_MIC="主播同意连麦";
    String ANCHOR_REFUSE_LINK_MIC="主播拒绝连麦";
}
