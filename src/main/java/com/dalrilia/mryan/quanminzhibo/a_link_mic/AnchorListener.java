/*
 * Callbacks the link-mic layer makes to the anchor side: applicants arriving or cancelling, the
 * anchor dropping a link, the link-mic limit being reached, members joining or leaving the room,
 * and connection or push errors given as text.
 */
package com.dalrilia.mryan.quanminzhibo.a_link_mic;

import com.dalrilia.mryan.quanminzhibo.a_beans.LinkMicBean;
import com.alberio.wsrtc.room.Participator;

import java.util.ArrayList;
import java.util.List;

public interface AnchorListener {
    /**
     * 连麦者取消连麦
     */
    void memberCancelRequest(String audienceId);

    /**
     * 主播端断开观众的连麦连接
     */
    void closeLinkMic(String audienceId);

    /**
     * 连麦数量已满
     */
    void memberFull();

    /**
     * 会员进入房间
     */
    void memberJoinRoom(List<Participator> map);

    /**
     * 会员退出房间
     */
    void memberExitRoom(String s);

    /**
     * 接收到连麦者
     */
    void receiveRequestIncome(ArrayList<LinkMicBean> mAudienceIdList);

    /**
     * 连麦服务器连接失败或者主动断开
     * @param error 原因
     */
    void onNetStateError(String error);

    /**
     * Carries its error as a String, in the same form as onNetStateError.
     */
    void onPushError(String error);
}
