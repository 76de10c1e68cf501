/*
 * Runs the anchor side of an anchor-to-anchor link-mic: requests become SignalManager calls, and
 * incoming signal messages update the local room, the chat view layout, the pusher proxy and the
 * listener. Starting or replying first stores the peer anchor id, the room id or the push URL,
 * then asks the signal layer to kick everyone with flag 2 or 1. When message 18 arrives, the
 * signal manager's anchor link-mic flag and those stored values decide whether to reply to the
 * peer or start the link. Start, cancel and stop return Runnables, so the caller decides when
 * their signal calls run, while replyChatRequest acts at once.
 */
package com.alberio.wsrtclinkmicsdk;

import android.os.Bundle;
import android.os.Message;

import com.alberio.wsrtc.room.LocalRoom;
import com.alberio.wsrtc.signal.SignalManager;
import com.alberio.wsrtc.utils.ALog;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AnchorLinkMicManager {
    private final static String TAG = "AnchorLinkMicManager";

    private SignalManager mSignalManager;
    private LocalRoom mLocalRoom;
    private LinkMicConfig mLinkMicConfig;
    private WSChatViewManager mChatViewManager;
    private LinkMicManager.LinkMicListener mLinkMicListener;
    private PusherProxyer mPusherProxyer;

    /**
     * Peer anchor id, set by startAnchorLinkMic or replyChatRequest; message 1 compares against it
     * and message 18 reuses it.
     */
    private String mOtherAnchorId;
    private String mOtherRoomId;

    /**
     * Push URL kept from replyChatRequest for the accept sent after kick-all (message 18) and for
     * the kickAllFailed report (message 11).
     */
    private String mAnchorPushUrl;


    public AnchorLinkMicManager(SignalManager signalManager, LocalRoom localRoom,
                                LinkMicConfig chatConfig,
                                WSChatViewManager wsChatViewManager,
                                PusherProxyer pusherProxyer) {
        // The role check runs before any field is assigned, so a non-anchor config leaves no
        // partly built object.
        if (!chatConfig.isAnchor) {
            throw new IllegalStateException("Only Anchor can call this Method.");
        }

        mSignalManager = signalManager;
        mLocalRoom = localRoom;
        mLinkMicConfig = chatConfig;
        mChatViewManager = wsChatViewManager;
        mPusherProxyer = pusherProxyer;
    }


    public void setLinkMicListener(LinkMicManager.LinkMicListener linkMicListener) {
        mLinkMicListener = linkMicListener;
    }


    protected Runnable startAnchorLinkMic(Bundle bundle) {
        // The bundle is read at once, but kickAll(2) waits for the returned Runnable; flag value 2
        // is the one message 18 checks before calling startAnchorLinkMic with these stored ids.
        mOtherAnchorId = bundle.getString("anchorId");
        mOtherRoomId = bundle.getString("roomId");
        ALog.i(TAG, "startAnchorLinkMic... AnchorId:" + mOtherAnchorId + ",RoomId:" + mOtherRoomId);
        return new Runnable() {
            @Override
            public void run() {
                mSignalManager.kickAll(2);
            }
        };
    }


    protected Runnable cancelAnchorLinkMic() {
        return new Runnable() {
            @Override
            public void run() {
                ALog.i(TAG, "cancelAnchorLinkMic...");
                mSignalManager.cancelLinkMic();
            }
        };
    }


    /**
     * isAccept is only logged; the id and URL are stored so that message 18 under flag 1 can send
     * replyStartChat(userId, true, null, pushUrl) after everyone is kicked.
     */
    protected void replyChatRequest(String userId, boolean isAccept, String pushUrl) {
        ALog.i(TAG, "replyChatRequestInternal. userId:" + userId + ",isAccept:" + isAccept + ",pushUrl:" + pushUrl);
        mOtherAnchorId = userId;
        mAnchorPushUrl = pushUrl;
        mSignalManager.kickAll(1);
    }


    protected Runnable stopAnchorLinkMic() {
        // This logs when the Runnable is built, not when it runs.
        ALog.i(TAG, "stopAnchorLinkMic...");

        return new Runnable() {
            @Override
            public void run() {
                mSignalManager.requestStopAnchorChat();
                mLocalRoom.removeAllParticipators();
            }
        };
    }


    /**
     * Returns true when the message was consumed and false for codes or sub-cases it leaves alone.
     */
    protected boolean handleSignalMessage(Message msg) {
        ALog.i(TAG, "handleSignalMessage " + msg.what);

        switch (msg.what) {
            // Handled only while the anchor link-mic flag is positive; a null list still counts as
            // handled. The peer's entry goes to the listener as a one-item list, and every other
            // user is refused with replyStartChat(..., false, ...).
            case 1:
                List<Map<String, Object>> extraList = (List<Map<String, Object>>) msg.obj;
                if (mSignalManager.getAnchorLinkMicFlag() > 0) {
                    if (null == extraList) {
                        break;
                    }
                    for (Map<String, Object> map : extraList) {
                        if (map.get("userId").equals(mOtherAnchorId)) {
                            if (mLinkMicListener != null) {
                                List<Map<String, Object>> list = new LinkedList<>();
                                list.add(map);
                                mLinkMicListener.receiveRequestIncome(list);
                            }
                        } else {
                            // 拒绝其他连麦用户
                            if (mLinkMicListener != null)
                                mLinkMicListener.statusInfo("[Signla] 主播连麦中，拒绝连麦者: " + map.get("userId"), null);
                            mSignalManager.replyStartChat((String) map.get("userId"), false, null, (String) map.get("pushRtmpUrl"));
                        }
                    }
                } else return false;
                break;

            case 9:
                String destroyedRoomId = (String) ((Map<String, Object>) msg.obj).get("roomId");
                // Acts only when the destroyed room is not this anchor's own room; destroying the
                // own room returns false.
                if (!mLinkMicConfig.roomID.equals(destroyedRoomId)) {  //房间流销毁，取消连麦

                    if (mPusherProxyer != null) mPusherProxyer.switchPusher(false);

                    mLocalRoom.removeAllParticipators();

                    mChatViewManager.resetRtcViewLayout();

                    if (mLinkMicListener != null) {
                        mLinkMicListener.statusInfo("[Signla] 连麦主播房间销毁: ", null);
                        mLinkMicListener.clearQueue("连麦主播退出");
                    }
                } else return false;
                break;

            case 11:
                Map<String, Object> extraMap = (Map<String, Object>) msg.obj;
                int errorAction = (Integer) extraMap.get("errorAction");
                switch (errorAction) {
                    // Only errorAction 14 is consumed. anchorFlag 1 passes the stored peer id, any
                    // other value passes null, e.g. anchorFlag 2 gives kickAllFailed(null,
                    // mAnchorPushUrl).
                    case 14:
                        int preFlag = (Integer) extraMap.get("anchorFlag");
                        if (mLinkMicListener != null)
                            mLinkMicListener.kickAllFailed(preFlag == 1 ? mOtherAnchorId : null, mAnchorPushUrl);
                        if (mLinkMicListener != null)
                            mLinkMicListener.statusInfo("[Signal] actionCode : " + errorAction + ", statusMsg : " + msg.obj, null);
                        break;

                    default:
                        return false;
                }
                break;

            case 15:
                extraMap = (Map<String, Object>) msg.obj;
                int statusCode = (Integer) extraMap.get("errorStatusCode");
                String des = (String) extraMap.get("description");
                // 1109 adds its own notice and then the generic status line, 3 gives only the
                // generic line, and every other code returns false.
                if (statusCode == 1109) {
                    if (mLinkMicListener != null)
                        mLinkMicListener.statusInfo("[Signal] 主播已经发起过连麦请求.", null);
                } else if (statusCode != 3) {
                    return false;
                }
                if (mLinkMicListener != null)
                    mLinkMicListener.statusInfo("[Signal] statusCode : " + statusCode + ", statusMsg : " + des, null);
                break;


            case 18:
                // The room and layout are cleared before the follow-up call, so the link starts
                // from an empty view.
                mLocalRoom.removeAllParticipators();
                mChatViewManager.resetRtcViewLayout();

                if (mSignalManager.getAnchorLinkMicFlag() == 1) {
                    mSignalManager.replyStartChat(mOtherAnchorId, true, null, mAnchorPushUrl);
                } else if (mSignalManager.getAnchorLinkMicFlag() == 2) {
                    mSignalManager.startAnchorLinkMic(mOtherAnchorId, mOtherRoomId, null);
                }

                // The queue is cleared even when the flag is neither 1 nor 2.
                if (mLinkMicListener != null) mLinkMicListener.clearQueue(null);
                break;

            case 20:
                if (mPusherProxyer != null) mPusherProxyer.switchPusher(false);

                mLocalRoom.removeAllParticipators();

                mChatViewManager.resetRtcViewLayout();
                if (mLinkMicListener != null) mLinkMicListener.clearQueue(null);
                break;

            case 21:
                if (mLinkMicListener != null) mLinkMicListener.clearQueue("t掉连麦主播，退出连麦");
                break;

            // 22 and 23 share the teardown used for message 20, but report a stop reason to the
            // listener.
            case 22:
            case 23: //- 主播之间连麦，中断当前连麦
                if (mPusherProxyer != null) mPusherProxyer.switchPusher(false);

                mLocalRoom.removeAllParticipators();

                mChatViewManager.resetRtcViewLayout();

                if (mLinkMicListener != null) mLinkMicListener.clearQueue("停止主播连麦");
                break;

            default:
                return false;
        }
        return true;
    }


}
