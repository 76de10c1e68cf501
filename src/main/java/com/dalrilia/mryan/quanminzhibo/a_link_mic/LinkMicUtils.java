/*
 * Wraps the shared LinkMicManager for one live room, in the anchor or viewer role chosen by the
 * constructor. Callers construct it, set listeners, call initLinkMicManager, then drive push or
 * link calls, and finish with release. Every event from the manager reaches linkMicListener, which
 * posts it onto the main thread before reading the current AnchorListener or AudienceListener, so
 * either may be null or replaced at any time. The viewer's last apply or cancel is kept in
 * pendingRequest so the single request-result event can be routed to the right callback.
 */
package com.dalrilia.mryan.quanminzhibo.a_link_mic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alberio.wsrtc.faceunity.filter.FaceuYuvFilter;
import com.alberio.wsrtc.sdk.WSChatConstants;
import com.alberio.wsrtc.sdk.WSSurfaceView;
import com.alberio.wsrtclinkmicsdk.ExtraPusherAdapter;
import com.alberio.wsrtclinkmicsdk.LinkMicConfig;
import com.alberio.wsrtclinkmicsdk.LinkMicManager;
import com.chinanetcenter.StreamPusher.sdk.OnErrorListener;
import com.chinanetcenter.StreamPusher.sdk.SPManager;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.LiveRoportManager;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.PushStreamToastManager;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.renvavan.mediaplayer.sdk.CNCVideoViewEx;
import com.tencent.mars.xlog.FTLog;

/**
 * 连麦工具: the live room's side of LinkMicManager. The anchor (LiveActivity) pushes its camera
 * through it, with the FaceUnity filter and background music, and answers link-mic requests; a
 * viewer (PlayerActivity) plays the anchor's stream through it and applies to link. The SDK's
 * events reach AnchorListener / AudienceListener on the main thread.
 */
public class LinkMicUtils {

    /**
     * The same pair is handed to LinkMicConfig and, on the anchor side only, to
     * ExtraPusherAdapter.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String AUTH_KEY = "YOUR_APP_KEY";

    /**
     * Values of pendingRequest: nothing awaited, an apply sent, or a cancel sent.
     */
    private static final int REQUEST_NONE = 0;
    private static final int REQUEST_APPLY = 1;
    private static final int REQUEST_CANCEL = 2;

    private Activity activity;
    /**
     * Set only by the constructor: true for the four-argument anchor form, false for the viewer
     * form.
     */
    private boolean isAnchor;
    private String roomId;
    private String anchorId;
    /**
     * Only the viewer constructor sets it, so the anchor passes null as the pull URL in
     * initLinkMicManager.
     */
    private String pullUrl;
    private WSSurfaceView surfaceView;
    /**
     * Null until setRealRoomId is called; push errors before that are reported with a null room.
     */
    private String realRoomId;

    private AnchorListener anchorListener;
    private AudienceListener audienceListener;
    private FaceuYuvFilter faceuFilter;
    /**
     * The viewer's request the next onLinkMicRequestResult answers.
     */
    private int pendingRequest = REQUEST_NONE;
    /**
     * Bound to the main looper, so everything sent through post runs on the UI thread in posting
     * order.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 观众端: plays pullUrl in surfaceView's place and can link with the anchor of link-mic room
     * roomId.
     */
    public LinkMicUtils(Activity activity, String roomId, String anchorId, String pullUrl, WSSurfaceView surfaceView) {
        this.activity = activity;
        this.roomId = roomId;
        this.anchorId = anchorId;
        this.pullUrl = pullUrl;
        this.surfaceView = surfaceView;
        this.isAnchor = false;
    }

    /**
     * 主播端: previews and pushes the camera in surfaceView; roomId is its link-mic room.
     */
    public LinkMicUtils(Activity activity, String roomId, String anchorId, WSSurfaceView surfaceView) {
        this.activity = activity;
        this.roomId = roomId;
        this.anchorId = anchorId;
        this.surfaceView = surfaceView;
        this.isAnchor = true;
    }

    /**
     * Builds one LinkMicConfig from the role, ids and InitDataConfigMgr's video settings, creates
     * a pusher only for the anchor, and hands both to the manager.
     */
    public void initLinkMicManager() {
        InitDataConfigMgr mgr = InitDataConfigMgr.getInstance();
        LinkMicConfig config = new LinkMicConfig();
        config.setIsAnchor(isAnchor);
        config.setRoomID(roomId);
        config.setAnchorId(anchorId);
        // The anchor joins under anchorId; a viewer joins under its own uid as text, e.g. uid 1024
        // becomes "1024".
        config.setUserId(isAnchor ? anchorId : String.valueOf(UserData.getUid()));
        config.setCaptureView(surfaceView);
        config.setAppId(APP_ID);
        config.setAuthKey(AUTH_KEY);
        config.setFps(mgr.VIDEO_FPS);
        // Scaled by 1000 before it reaches the config: a setting of 800 becomes 800000.
        config.setMaxVideoBitrate(mgr.VIDEO_MAX_BIT_RATE * 1000);
        // Picked from the configured width: 720 gives 720P, and any width not listed in
        // resolution, 540 or 640 alike, falls back to 540P.
        config.setVideoResolution(resolution(mgr.VIDEO_WIDTH));
        config.setPullRtmpUrl(pullUrl);

        // Stays null for a viewer, so the manager gets no pusher and the error and state listeners
        // are never attached.
        ExtraPusherAdapter pusher = null;
        if (isAnchor) {
            pusher = new ExtraPusherAdapter(activity, config, APP_ID, AUTH_KEY);
            // The pusher gets the same linkMicListener that is registered with the manager below,
            // so both paths feed one handler.
            pusher.setLinkMicListener(linkMicListener);
            pusher.setOnErrorListener(pushErrorListener);
            pusher.setOnStateListener(pushStateListener);
        }
        // Registered first: the manager sets itself up on its own thread and hands the listener on
        // from there.
        LinkMicManager.getInstance().registerLinkMicListener(linkMicListener);
        LinkMicManager.getInstance().init(activity, isAnchor, config, pusher);
        if (isAnchor) {
            // The filter exists only for the anchor and is set after init; until then
            // getFaceuFilter returns null.
            faceuFilter = new FaceuYuvFilter(activity);
            LinkMicManager.getInstance().setFilter(faceuFilter);
        }
        FTLog.d(Tag.LinkMicUtils, "initLinkMicManager>> anchor:" + isAnchor + " room:" + roomId + " anchorId:" + anchorId);
    }

    /**
     * The FaceUnity beauty filter of the anchor's push; null on the viewer's side.
     */
    public FaceuYuvFilter getFaceuFilter() {
        return faceuFilter;
    }

    public void setAnchorListener(AnchorListener anchorListener) {
        // Read inside each posted runnable rather than captured, so a listener set or cleared
        // later still applies to events already queued.
        this.anchorListener = anchorListener;
    }

    public void setAudienceListener(AudienceListener audienceListener) {
        this.audienceListener = audienceListener;
    }

    /**
     * The live room's id on the app server, reported with the anchor's push errors.
     */
    public void setRealRoomId(String realRoomId) {
        this.realRoomId = realRoomId;
    }

    public void setPushUrl(String pushUrl) {
        // Passed straight to the manager; this class keeps no copy of the push URL.
        LinkMicManager.getInstance().setPushRtmpUrl(pushUrl);
    }

    /**
     * 主播开播. The outcome arrives through the AnchorListener: onNetStateError when the link-mic
     * server cannot be reached, onPushError when the pusher refuses.
     */
    public void startPush() {
        FTLog.d(Tag.LinkMicUtils, "startPush>>");
        LinkMicManager.getInstance().startPush();
    }

    /**
     * 观众申请连麦, with the viewer's account, uid, avatar and level for the anchor's list.
     */
    public void sendLinkMic() {
        // Recorded before the call so audienceRequestResult routes the answer to
        // onApplyLinkMicCallback; the extra info is set before startLinkMic so it is in place when
        // the request goes out.
        pendingRequest = REQUEST_APPLY;
        LinkMicManager.getInstance().setExtraInfo(LinkMicDataUtils.initExtraInfo());
        LinkMicManager.getInstance().startLinkMic();
    }

    /**
     * 观众取消连麦申请.
     */
    public void audienceCancelLinkMic() {
        // A cancel overwrites an unanswered apply, so the next plain result goes to
        // onCancelApplyLinkMicCallback instead.
        pendingRequest = REQUEST_CANCEL;
        LinkMicManager.getInstance().cancelLinkMic();
    }

    /**
     * 观众挂断连麦: the viewer leaves the link and goes back to the anchor's stream.
     */
    public void audienceCutLinkMic() {
        // The listener is told directly on the caller's thread, not posted, and without waiting
        // for the manager to confirm.
        LinkMicManager.getInstance().stopLinkMic();
        if (audienceListener != null) {
            audienceListener.cutLinkMic();
        }
    }

    /**
     * 主播回复连麦申请 of the viewer with link-mic user id audienceId.
     */
    public void anchorReplyLinkMic(String audienceId, boolean accept) {
        FTLog.d(Tag.LinkMicUtils, "anchorReplyLinkMic>>" + audienceId + " accept:" + accept);
        // LinkMicDataUtils turns the id and the choice into the manager's reply object.
        LinkMicManager.getInstance().replyChatRequest(LinkMicDataUtils.replyChatRequest(audienceId, accept));
    }

    public void startBgm(String path) {
        LinkMicManager.getInstance().startBgm(path, 1.0f);
    }

    /**
     * The pusher cannot hold music, so pausing stops it; startBgm plays it again from the start.
     */
    public void pauseBgm() {
        LinkMicManager.getInstance().stopBgm();
    }

    public void stopBgm() {
        LinkMicManager.getInstance().stopBgm();
    }

    public void pause() {
        LinkMicManager.getInstance().pause();
    }

    public void resume() {
        LinkMicManager.getInstance().resume();
    }

    /**
     * Ends the anchor's push, stops listening and releases the manager.
     */
    public void release() {
        FTLog.d(Tag.LinkMicUtils, "release>>");
        if (isAnchor) {
            // Only the anchor has a push to stop; it is stopped before the listener is removed and
            // the manager released.
            LinkMicManager.getInstance().stopPush();
        }
        // Runnables already posted to mainHandler still run after this and may call the listeners.
        LinkMicManager.getInstance().unregisterChatListener();
        LinkMicManager.getInstance().release();
    }

    /**
     * The viewer's player of the anchor's stream; null until the manager has made it.
     */
    public CNCVideoViewEx getCNCVideoViewEx() {
        return LinkMicManager.getInstance().getCncVideoViewEx();
    }

    /**
     * Maps an exact width to the SDK's enum; anything else, including 0, yields 540P.
     */
    private static WSChatConstants.VideoResolution resolution(int width) {
        switch (width) {
            case 360:
                return WSChatConstants.VideoResolution.VIDEO_RESOLUTION_360P;
            case 480:
                return WSChatConstants.VideoResolution.VIDEO_RESOLUTION_480P;
            case 720:
                return WSChatConstants.VideoResolution.VIDEO_RESOLUTION_720P;
            case 1080:
                return WSChatConstants.VideoResolution.VIDEO_RESOLUTION_1080P;
            default:
                return WSChatConstants.VideoResolution.VIDEO_RESOLUTION_540P;
        }
    }

    /**
     * Posting keeps every listener call on the UI thread whatever thread the manager calls back
     * on.
     */
    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Pusher errors (main thread): reported to the server and toasted, then network trouble goes
     * to onNetStateError and everything else (licence, hardware, permissions) to onPushError.
     */
    private final OnErrorListener pushErrorListener = new OnErrorListener() {
        @Override
        public void onError(int what, String extra) {
            FTLog.e(Tag.LinkMicUtils, "push onError>>" + what + " " + extra);
            // Reported and toasted before the listener check, so this happens even when no
            // AnchorListener is set.
            LiveRoportManager.getInstance().setAnchorError(what, realRoomId);
            PushStreamToastManager.getInstance().showToast(what);
            // The toast manager's text for the code is preferred; when it has none, the pusher's
            // own extra text is passed on.
            String message = PushStreamToastManager.getInstance().getMessage(what);
            if (message == null) {
                message = extra;
            }
            if (anchorListener == null) {
                return;
            }
            switch (what) {
                case 3303:  // 推流连接失败
                case 3304:  // 数据发送失败
                case 3305:  // 推流已断开
                case 4301:  // 网络环境差
                    anchorListener.onNetStateError(message);
                    break;
                // Every other code goes to onPushError with the same message.
                default:
                    anchorListener.onPushError(message);
                    break;
            }
        }
    };

    private final SPManager.OnStateListener pushStateListener = new SPManager.OnStateListener() {
        @Override
        public void onState(int what, String extra) {
            // State changes take the same report and toast path as errors but never reach the
            // AnchorListener.
            LiveRoportManager.getInstance().setAnchorError(what, realRoomId);
            PushStreamToastManager.getInstance().showToast(what);
        }
    };

    /**
     * Every handler posts to the main thread before touching anchorListener or audienceListener;
     * those that call super first let MyLinkMicListener see the event on the calling thread.
     */
    private final LinkMicManager.LinkMicListener linkMicListener = new MyLinkMicListener() {

        @Override
        public void onStartPushState(final boolean success, final String msg) {
            super.onStartPushState(success, msg);
            // A successful start needs no callback; only failure is passed on, to both roles,
            // since whichever listener is set is the one in use.
            if (success) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (anchorListener != null) {
                        anchorListener.onNetStateError(msg);
                    }
                    if (audienceListener != null) {
                        audienceListener.onLinkServerFailed();
                    }
                }
            });
        }

        @Override
        public void disconnected(final String s) {
            super.disconnected(s);
            post(new Runnable() {
                @Override
                public void run() {
                    if (anchorListener != null) {
                        // Losing the link-mic server is reported to the anchor as a network error
                        // with this fixed text.
                        anchorListener.onNetStateError("和连麦服务器断开连接");
                    }
                    if (audienceListener != null) {
                        audienceListener.onLinkServerFailed();
                    }
                }
            });
        }

        @Override
        public void onLinkMicRequestResult(final boolean success, final String msg) {
            super.onLinkMicRequestResult(success, msg);
            post(new Runnable() {
                @Override
                public void run() {
                    // Posted so audienceRequestResult reads and resets pendingRequest on the main
                    // thread.
                    audienceRequestResult(success, msg);
                }
            });
        }

        @Override
        public void pullSuccess() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (audienceListener != null) {
                        audienceListener.pullSuccess();
                    }
                }
            });
        }

        @Override
        public void pullFailure(final int statusCode) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (audienceListener != null) {
                        audienceListener.pullFailure(statusCode);
                    }
                }
            });
        }

        @Override
        public void kickedout(String userId) {
            super.kickedout(userId);
            // Being kicked and the room closing both end the viewer's link the same way.
            linkEnded();
        }

        @Override
        public void roomDestoryed(String roomId) {
            super.roomDestoryed(roomId);
            linkEnded();
        }

        @Override
        public void closeLinkMic(final String userId) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (anchorListener != null) {
                        // Both listeners get the same user id; whichever role is active handles
                        // it.
                        anchorListener.closeLinkMic(userId);
                    }
                    if (audienceListener != null) {
                        audienceListener.closeLinkMic(userId);
                    }
                }
            });
        }

        @Override
        public void receiveRequestIncome(final Object requestList) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (anchorListener != null) {
                        // The raw list from the manager is converted by LinkMicDataUtils on the
                        // main thread before the anchor sees it.
                        anchorListener.receiveRequestIncome(LinkMicDataUtils.receiveRequestIncome(requestList));
                    }
                }
            });
        }

        @Override
        public void memberCancelRequest(final String userId) {
            super.memberCancelRequest(userId);
            post(new Runnable() {
                @Override
                public void run() {
                    if (anchorListener != null) {
                        anchorListener.memberCancelRequest(userId);
                    }
                }
            });
        }

        @Override
        public void memberJoinRoom(final Object joinResult) {
            super.memberJoinRoom(joinResult);
            post(new Runnable() {
                @Override
                public void run() {
                    if (anchorListener != null) {
                        anchorListener.memberJoinRoom(LinkMicDataUtils.memberJoinRoom(joinResult));
                    }
                }
            });
        }

        /**
         * One memberExitRoom per member that left.
         */
        @Override
        public void memberExitRoom(final Object exitResult) {
            super.memberExitRoom(exitResult);
            post(new Runnable() {
                @Override
                public void run() {
                    if (anchorListener != null) {
                        // An exit event naming no members does not call the listener at all.
                        for (String userId : LinkMicDataUtils.memberExitRoom(exitResult)) {
                            anchorListener.memberExitRoom(userId);
                        }
                    }
                }
            });
        }

        @Override
        public void memberFull() {
            super.memberFull();
            // A full room and a join refused for the room limit both give the anchor the same
            // memberFull call.
            anchorMemberFull();
        }

        @Override
        public void memberJoinFailed4RoomLimit(Object userId) {
            anchorMemberFull();
        }
    };

    private void anchorMemberFull() {
        post(new Runnable() {
            @Override
            public void run() {
                if (anchorListener != null) {
                    anchorListener.memberFull();
                }
            }
        });
    }

    /**
     * The viewer was kicked from the link or the room closed: the link is over.
     */
    private void linkEnded() {
        post(new Runnable() {
            @Override
            public void run() {
                if (audienceListener != null) {
                    audienceListener.cutLinkMic();
                }
            }
        });
    }

    /**
     * The SDK answers every request with one (success, text) pair: the anchor's answer and the
     * wait-list notice are told apart by their text, the rest (a server failure too, which
     * onStartPushState has already reported) answers the viewer's pending apply or cancel.
     */
    private void audienceRequestResult(boolean success, String msg) {
        // With no AudienceListener the result is ignored and pendingRequest is left set.
        if (audienceListener == null) {
            return;
        }
        // Read before the agree and refuse checks, which return without clearing it.
        int request = pendingRequest;
        // These two texts are the anchor's decision on an earlier apply; they leave pendingRequest
        // as it is.
        if ("主播同意连麦".equals(msg)) {
            audienceListener.onAnchorAgreeLinkMicCallback(true);
            return;
        }
        if ("主播拒绝连麦".equals(msg)) {
            audienceListener.onAnchorAgreeLinkMicCallback(false);
            return;
        }
        // Any other text ends the pending request. For example, after sendLinkMic a reply of
        // (true, "已在等待列表") calls onWaitList and then onApplyLinkMicCallback(true), and
        // pendingRequest is back to REQUEST_NONE.
        pendingRequest = REQUEST_NONE;
        if ("已在等待列表".equals(msg)) {
            audienceListener.onWaitList();
        }
        // With nothing pending, the result is dropped after the wait-list check.
        if (request == REQUEST_APPLY) {
            audienceListener.onApplyLinkMicCallback(success);
        } else if (request == REQUEST_CANCEL) {
            audienceListener.onCancelApplyLinkMicCallback(success);
        }
    }
}
