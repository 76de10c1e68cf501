/*
 * Singleton front end for the ChatSignalClient singleton. init checks the config before passing it
 * on. Every other method forwards to the client, usually returning the client's boolean as is.
 * getInstance must run first, because it is the only place the shared client reference gets set.
 * Only setPushRtmpUrl checks that reference for null.
 */
package com.alberio.wsrtc.signal;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.wsrtc.sdk.WSChatConstants;
import com.alberio.wsrtc.signal.sls.ChatSignalClient;

public class SignalManager {
    private static final String TAG = "SignalManager";
    /**
     * Protected, so outside code cannot build one directly. Any instance not made through
     * getInstance never triggers the client lookup.
     */
    protected SignalManager() {}

    public static final int ERROR_CONNECT_SERVER_FAILED = 6001;

    private static SignalManager mInstance = null;
    /**
     * Static and shared by every instance; it is assigned only inside getInstance's locked block.
     */
    private static ChatSignalClient mClient = null;

    public static SignalManager getInstance() {
        if (mInstance == null) {
            synchronized (SignalManager.class) {
                if (mInstance == null) {
                    mInstance = new SignalManager();
                    mClient = ChatSignalClient.getInstance();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context, SignalConfig config) {
        // The null checks come first so the field reads below cannot hit a null config.
        // TextUtils.isEmpty then treats both null and "" as empty.
        if (config == null || context == null) {
            throw new IllegalArgumentException("the config or context must not null");
        }

        if (TextUtils.isEmpty(config.roomID) || TextUtils.isEmpty(config.userId)) {
            throw new IllegalArgumentException("the roomID and userId in config must not empty");
        }

        mClient.init(context, config);
    }

    public void registerChatListener(SignalListener listener) {
        mClient.setSignalListener(listener);
    }

    public void unregisterChatListener() {
        mClient.clearSignalListener();
    }

    public void registerAnchorChatStateChangeListener(AnchorChatStateListener listener) {
        mClient.setAnchorFlagListener(listener);
    }

    public void unregisterAnchorChatStateChangeListener() {
        mClient.clearAnchorFlagListener();
    }

    public void registerChatStateChangeListener(ChatStateListener listener) {
        mClient.setChatStateListener(listener);
    }

    public void unregisterChatStateChangeListener() {
        mClient.clearChatStateListener();
    }

    public void release() {
        mClient.release();
    }

    /**
     * Starting the stream is the client's createRoom call.
     */
    public boolean startStream() {
        return mClient.createRoom();
    }

    public boolean stopStream() {
        // With flag 2 the link is stopped first and its result ignored. With any other flag only
        // leaveRoom runs, and its result is returned either way.
        if (mClient.getAnchorLinkMicFlag() == SignalConstants.FLAG_LINK_MIC_ANCHOR_NOT_ROOMOWNER) {
            mClient.stopLink();
        }
        return mClient.leaveRoom();
    }

    /**
     * The waiting list maps to startPull and the chatting list, below, to startPush.
     */
    public boolean refreshWaitingList() {
        return mClient.startPull();
    }

    public boolean refreshChatingList() {
        return mClient.startPush();
    }

    public boolean startLinkMic(String mergeLayout) {
        return mClient.requestLinkMic(mergeLayout);
    }

    //主播连主播
    public boolean startAnchorLinkMic(String dispatchUrl, String roomId, String anchorId) {
        return mClient.requestAnchorLinkMic(dispatchUrl, roomId, anchorId);
    }

    public boolean requestStopChat() {
        return mClient.disconnectLink();
    }

    public boolean requestStopAnchorChat() {
        return mClient.disconnectAnchorLink();
    }

    public boolean cancelLinkMic() {
        return mClient.cancelLinkRequest();
    }

    public boolean replyStartChat(String userId, boolean yesOrNo, String streams, String mergeLayout) {
        return mClient.replyLinkRequest(userId, yesOrNo, streams, mergeLayout);
    }

    public boolean kickAudience(String user) {
        return mClient.kickUser(user);
    }

    public boolean kickAll(int kickedOutUserId) {
        return mClient.clearAllAudience(kickedOutUserId);
    }

    /**
     * Maps to the client's joinRoom, with needPush passed through unchanged.
     */
    public boolean getDispatchAddr(String roomId, String anchorId, boolean needPush) {
        return mClient.joinRoom(roomId, anchorId, needPush);
    }

    public int getAnchorLinkMicFlag() {
        return mClient.getAnchorLinkMicFlag();
    }

    public void setPushRtmpUrl(String url) {
        if (mClient != null) {
            mClient.setPushRtmpUrl(url);
        }
    }

    /**
     * Receives the previous and the new link-mic flag whenever the client reports a change.
     */
    public interface AnchorChatStateListener {
        void onAnchorChatStateChange(int oldFlag, int newFlag);
    }

    /**
     * Receives the previous and the new chat state from WSChatConstants.ChatState.
     */
    public interface ChatStateListener {
        void onChatStateChange(WSChatConstants.ChatState oldState, WSChatConstants.ChatState newState);
    }

}
