/*
 * Runs the client side of a live-room co-hosting signalling flow through one shared instance. init
 * builds the local Participant from a SignalConfig and sets up a ChatWebSocketRequster for
 * requests and a WebSocketConnection for heartbeat, with this object as listener of both. Public
 * actions such as createRoom, joinRoom, requestLinkMic and leaveRoom check chatState, move it on
 * and queue requests. onPreExecute gates each request on token and state, and onResult or onError3
 * then advance or roll back that state. Pushed messages arrive in onMessage2, which updates the
 * audience list and anchorLinkMicFlag and forwards numbered events to the SignalListener; most
 * paths dereference localParticipant or config, so init must come first.
 */
package com.alberio.wsrtc.signal.sls;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alberio.wsrtc.qos.PushUrlUtils;
import com.alberio.wsrtc.sdk.WSChatConstants;
import com.alberio.wsrtc.signal.SignalConfig;
import com.alberio.wsrtc.signal.SignalListener;
import com.alberio.wsrtc.signal.SignalManager;
import com.alberio.wsrtc.utils.ALog;
import com.alberio.wsrtc.utils.ListDiffer;
import com.alberio.wsrtc.utils.RtcConfig;
import com.alberio.wsrtc.utils.WsAuthToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing both listener interfaces lets request outcomes, connection changes and pushed
 * messages all land on the object that owns chatState, anchorLinkMicFlag and localParticipant, so
 * every handler reads and writes the same state.
 */
public class ChatSignalClient implements ChatWebSocketRequster.RequestListener, WebSocketConnection.ConnectionListener {

    public static boolean enabled = true;
    /**
     * Test overrides filled only by applyDebugConfig from RtcConfig; when non-null they replace
     * the media server address and port from dispatch responses in onResult cases 13, 15 and 16.
     * Nothing in this class resets them, so they stay in force for later init calls.
     */
    public static String mediaServerTestAddr = null;
    public static String mediaServerTestPort = null;
    private static String tag = "";
    /**
     * Static cache for getDeviceId; once set, it is returned without reading preferences again.
     */
    private static String deviceId = null;
    protected ChatWebSocketRequster client = null;
    protected Participant localParticipant = null;
    /**
     * Starts at IDLE and should only change through setChatState, so the state listener sees every
     * real transition.
     */
    protected WSChatConstants.ChatState chatState = WSChatConstants.ChatState.IDLE;
    protected SignalListener signalListener;
    protected SignalManager.ChatStateListener chatStateListener;
    /**
     * Holds 0, 1 or 2 in this class: 1 is set by replyLinkRequest on acceptance and by a broadcast
     * join in our own room, 2 by requestAnchorLinkMic, join-agree from another room and a
     * broadcast join from another room, and 0 clears it. Change it only through
     * setAnchorLinkMicFlag so the anchor flag listener is told.
     */
    private int anchorLinkMicFlag;
    /**
     * Created lazily by getInstance.
     */
    private static ChatSignalClient instance = null;
    private SignalConfig config = null;
    private Context context;
    /**
     * Created in init and set to null in release; broadcast messages are skipped while it is null.
     */
    private ListDiffer<Participant> participantDiffer = null;
    private SignalManager.AnchorChatStateListener anchorFlagListener;
    private Map<Integer, String> pendingRequests = Collections.synchronizedMap(new HashMap<Integer, String>());
    /**
     * Created once in init and kept across later init calls; hostName results and messages repoint
     * it, startHeartbeat starts it and setHeartbeatFast stops it.
     */
    private WebSocketConnection heartbeatTimer = null;
    /**
     * Set when the token request succeeds and cleared on token failure and in release; while it is
     * true joinRoom does not re-authenticate.
     */
    private boolean tokenObtained = false;

    /**
     * Private so instances come only from getInstance.
     */
    private ChatSignalClient() {
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from each building an instance.
     */
    public static ChatSignalClient getInstance() {
        if (instance == null) {
            synchronized (ChatSignalClient.class) {
                if (instance == null) {
                    instance = new ChatSignalClient();
                }
            }
        }
        return instance;
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so both cases return
     * null; any other value goes through optString with a null fallback.
     */
    private String optStringOrNull(JSONObject json, String key) {
        return (!json.isNull(key)) ? json.optString(key, null) : null;
    }

    /**
     * Reads each entry of the users array into a Participant with userId, pushUrl, every pullUrl
     * item and isAnchor. pullUrl and isAnchor are read with throwing getters, so an entry lacking
     * either raises JSONException, which ends the loop and returns only the entries before it. A
     * missing users array returns an empty list.
     */
    @NonNull
    private List<Participant> parseParticipants(JSONObject content) {
        List<Participant> outParticipants = new LinkedList<>();
        try {
            JSONArray users = content.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject obj = users.getJSONObject(i);
                Participant p = new Participant();
                p.userId = obj.optString("userId");
                p.pushMediaUrl = obj.optString("pushUrl");
                // getJSONArray and getString throw when the key is absent, unlike the optString
                // reads above, which fall back to an empty string.
                JSONArray pullUrl = obj.getJSONArray("pullUrl");
                p.isAnchor = obj.getString("isAnchor");
                // Sized to the pullUrl array so index j in the source maps to index j here;
                // optString turns each element into text.
                p.pullMediaUrlArray = new String[pullUrl.length()];
                for (int j = 0; j < pullUrl.length(); j++) {
                    p.pullMediaUrlArray[j] = pullUrl.optString(j);
                }
                outParticipants.add(p);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return outParticipants;
    }

    /**
     * Builds the local participant from config. An anchor gets the room-owner form with anchorId
     * as its own user id plus push URL, layout and bitrate. An audience member gets its own userId
     * and bitrate plus a roomOwner stub that carries only anchorId. Both receive the persisted
     * device id, which reads this.context, set by init just before this call.
     */
    private Participant buildParticipant(SignalConfig config) {
        Participant participant = null;
        if (config.isAnchor) {
            participant = new Participant(true);
            participant.appId = config.appId;
            participant.roomId = config.roomID;
            participant.userId = config.anchorId;
            participant.pushRtmpUrl = config.pushRtmpUrl;
            participant.userHost = config.userHostUrl;
            participant.mergeLayout = config.mergeLayout;
            participant.videoBitrate = config.videoBitrate;
        } else {
            participant = new Participant(false);
            participant.appId = config.appId;
            participant.roomId = config.roomID;
            participant.userId = config.userId;
            participant.userHost = config.userHostUrl;
            participant.videoBitrate = config.videoBitrate;
            Participant roomOwner = new Participant(true);
            roomOwner.userId = config.anchorId;
            participant.roomOwner = roomOwner;
        }
        participant.deviceId = getDeviceId();
        return participant;
    }

    /**
     * Removes and returns only the first participant whose userId equals id, or null when id is
     * empty or no entry matches. Breaking right after remove keeps the loop from running over the
     * shifted list. Example: [a, b, a] with id a removes index 0 and leaves [b, a].
     */
    private Participant removeParticipantById(List<Participant> pList, String id) {
        if (TextUtils.isEmpty(id))
            return null;
        Participant result = null;
        if (pList.size() > 0) {
            for (int i = 0; i < pList.size(); i++) {
                Participant p = pList.get(i);
                if (id.equals(p.userId)) {
                    result = pList.remove(i);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Maps server status codes to recovery actions, and every listed code reports event 15 with
     * errorStatusCode and description. It returns true only for 1101, 1102 and 1103 when a client
     * exists, and for 1104 and 1107. Every other code, an unknown code or a null status returns
     * false, and onError3 then runs its per-request fallback.
     */
    private boolean handleServerError(SlsResponseStatus responseErrorMsg) {
        boolean handled = false;
        // Read into a local once so the whole switch works on one reference even if release clears
        // the field meanwhile.
        ChatWebSocketRequster client = this.client;
        if (responseErrorMsg != null) {
            switch (responseErrorMsg.statusCode) {
                // 1101 keeps the session going instead of failing: the state becomes CONNECTED,
                // heartbeat restarts, and the current pull and pending lists are requested so the
                // listener is brought up to date.
                case 1101: {
                    if (client != null) {
                        setChatState(WSChatConstants.ChatState.CONNECTED);
                        startHeartbeat();
                        client.getPull(localParticipant);
                        client.getPending(localParticipant);
                        Map<String, Object> map = new HashMap<>(2);
                        map.put("errorStatusCode", responseErrorMsg.statusCode);
                        map.put("description", responseErrorMsg.statusMsg);
                        if (this.signalListener != null) {
                            this.signalListener.onSignalEvent(15, map);
                        }
                        ALog.i("ChatWebSocketClient", "this room has already exist,reconnecting");
                        handled = true;
                    }
                }
                break;
                // Unlike 1101, only a non-anchor restarts heartbeat here, and no lists are
                // requested.
                case 1102: {
                    if (client != null) {
                        setChatState(WSChatConstants.ChatState.CONNECTED);
                        if (!this.config.isAnchor) {
                            startHeartbeat();
                        }
                        Map<String, Object> map = new HashMap<>(2);
                        map.put("errorStatusCode", responseErrorMsg.statusCode);
                        map.put("description", responseErrorMsg.statusMsg);
                        if (this.signalListener != null) {
                            this.signalListener.onSignalEvent(15, map);
                        }
                        ALog.i("ChatWebSocketClient", "this audience has already exist in waiting list,start reconnect");
                        handled = true;
                    }
                }
                break;
                // Same as 1102 but also requests the pull list.
                case 1103: {
                    if (client != null) {
                        setChatState(WSChatConstants.ChatState.CONNECTED);
                        if (!this.config.isAnchor) {
                            startHeartbeat();
                        }
                        client.getPull(localParticipant);
                        Map<String, Object> map = new HashMap<>(2);
                        map.put("errorStatusCode", responseErrorMsg.statusCode);
                        map.put("description", responseErrorMsg.statusMsg);
                        if (this.signalListener != null) {
                            this.signalListener.onSignalEvent(15, map);
                        }
                        ALog.i("ChatWebSocketClient", "this audience has already exist in connected list,start reconnect");
                        handled = true;
                    }
                }
                break;
                // Marked handled without changing any state, so the failing request's own error
                // branch in onError3 is skipped.
                case 1104: {
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("errorStatusCode", responseErrorMsg.statusCode);
                    map.put("description", responseErrorMsg.statusMsg);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(15, map);
                    }
                    ALog.i("ChatWebSocketClient", "this audience has already exist in connected list,ignore this time ack");
                    handled = true;
                }
                break;
                // Left unhandled, so onError3 still runs the request-specific fallback after this
                // report.
                case 1105: {
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("errorStatusCode", responseErrorMsg.statusCode);
                    map.put("description", responseErrorMsg.statusMsg);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(15, map);
                    }
                    ALog.i("ChatWebSocketClient", "this audience has already cancled");
                }
                break;
                // Refreshes the pull list and leaves handled false.
                case 1106: {
                    client.getPull(localParticipant);
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("errorStatusCode", responseErrorMsg.statusCode);
                    map.put("description", responseErrorMsg.statusMsg);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(15, map);
                    }
                    ALog.i("ChatWebSocketClient", "KICK_UNREQUEST_MEMBER, remove already not in connected list");
                }
                break;
                case 1107: {
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("errorStatusCode", responseErrorMsg.statusCode);
                    map.put("description", responseErrorMsg.statusMsg);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(15, map);
                    }
                    // With no flag set the session drops to IDLE with the fast heartbeat stop;
                    // with a flag set only the flag is cleared and the room state is kept.
                    if (this.anchorLinkMicFlag == 0) {
                        resetToIdle(true);
                    } else {
                        setAnchorLinkMicFlag(0);
                    }
                    ALog.e("ChatWebSocketClient", "room not exiting");
                    handled = true;
                }
                break;
                case 1109: {
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("errorStatusCode", responseErrorMsg.statusCode);
                    map.put("description", responseErrorMsg.statusMsg);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(15, map);
                    }
                    ALog.e("ChatWebSocketClient", "the anchor has launched a mic");
                }
                break;
                // This and the codes below only report and log, leaving handled false so onError3
                // still applies its fallback for the request.
                case 2301: {
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("errorStatusCode", responseErrorMsg.statusCode);
                    map.put("description", responseErrorMsg.statusMsg);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(15, map);
                    }
                    ALog.e("ChatWebSocketClient", "illeagal argumet or url");
                }
                break;
                case 2302: {
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("errorStatusCode", responseErrorMsg.statusCode);
                    map.put("description", responseErrorMsg.statusMsg);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(15, map);
                    }
                    // 2302 is the only one in this group that also resets to IDLE; onError3 checks
                    // the same code again to choose its token error text.
                    this.resetToIdle(true);
                    ALog.e("ChatWebSocketClient", "authen failed");
                }
                break;
                case 2303: {
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("errorStatusCode", responseErrorMsg.statusCode);
                    map.put("description", responseErrorMsg.statusMsg);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(15, map);
                    }
                    ALog.e("ChatWebSocketClient", "forbidden request");
                }
                break;
                case 2304: {
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("errorStatusCode", responseErrorMsg.statusCode);
                    map.put("description", responseErrorMsg.statusMsg);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(15, map);
                    }
                    ALog.e("ChatWebSocketClient", "the request not found on server");
                }
                break;
                case 2305: {
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("errorStatusCode", responseErrorMsg.statusCode);
                    map.put("description", responseErrorMsg.statusMsg);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(15, map);
                    }
                    ALog.e("ChatWebSocketClient", "the request too frequently");
                }
                break;
                case 3301: {
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("errorStatusCode", responseErrorMsg.statusCode);
                    map.put("description", responseErrorMsg.statusMsg);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(15, map);
                    }
                    ALog.e("ChatWebSocketClient", "internal server error");
                }
                break;
                case 3302: {
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("errorStatusCode", responseErrorMsg.statusCode);
                    map.put("description", responseErrorMsg.statusMsg);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(15, map);
                    }
                    ALog.e("ChatWebSocketClient", "gateway timeout");
                }
                break;
            }
        }
        return handled;
    }

    /**
     * Like parseParticipants but keeps only userId, so entries without pullUrl or isAnchor still
     * parse; a JSON error still cuts the list short at the failing entry.
     */
    @NonNull
    private LinkedList<Participant> parseParticipantList(JSONObject content) {
        LinkedList<Participant> outParticipants = new LinkedList<>();
        try {
            JSONArray users = content.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject obj = users.getJSONObject(i);
                Participant p = new Participant();
                p.userId = obj.optString("userId");
                outParticipants.add(p);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return outParticipants;
    }

    /**
     * Validates input, fills default service URLs, then lets RtcConfig values override them, so
     * defaults come first and overrides second. The passed config is changed in place. Each call
     * rebuilds the participant, differ and requester, keeps any existing heartbeat connection, and
     * ends in IDLE, which only notifies the state listener if the state was different.
     */
    public synchronized void init(Context context, SignalConfig config) {
        if (config == null || context == null) {
            throw new IllegalArgumentException("the config or context must not null");
        }
        if (TextUtils.isEmpty(config.slsUrl)) {
            // A non-empty slsUrl from the caller is kept; only null or empty values get the
            // default.
            config.slsUrl = "https://sls.example";
        }
        if (TextUtils.isEmpty(config.dispatchUrl)) {
            config.dispatchUrl = "https://dispatch.example";
        }
        // Runs after the defaults, so non-empty RtcConfig entries win over both the defaults and
        // caller values.
        applyDebugConfig(config);
        ALog.init(context.getApplicationContext());
        this.config = config;
        PushUrlUtils.setConfig(this.config);
        // Must be stored before buildParticipant, whose getDeviceId call reads it to reach the
        // preferences.
        this.context = context.getApplicationContext();
        this.localParticipant = buildParticipant(config);
        this.participantDiffer = new ListDiffer<>();
        this.client = new ChatWebSocketRequster(config);
        this.client.setListener(this);
        // Created only once; a later init reuses this connection and its listener.
        if (this.heartbeatTimer == null) {
            this.heartbeatTimer = new WebSocketConnection();
            this.heartbeatTimer.setListener(this);
        }
        setChatState(WSChatConstants.ChatState.IDLE);
    }

    /**
     * Keys looked up in RtcConfig by applyDebugConfig.
     */
    private static final String KEY_CHAT_DEBUG_ENABLED = "chat_debug";
    private static final String KEY_CHAT_SERCURITY_ENABLED = "chat_security";
    private static final String KEY_CHAT_SLS_URL = "chat_sls_url";
    private static final String KEY_CHAT_DISPATCH_URL = "chat_dispatch_url";
    private static final String KEY_CHAT_MEDIA_SERVER = "chat_media_server";
    private static final String KEY_CHAT_MEDIA_SERVER_PORT = "chat_media_server_port";

    /**
     * Non-empty RtcConfig values for media server address and port go into the static test
     * overrides, and non-empty SLS or dispatch URLs replace those in config. A null RtcConfig or
     * an empty value leaves the current values untouched.
     */
    private void applyDebugConfig(SignalConfig config) {
        RtcConfig rtcConfig = RtcConfig.loadDefault();
        String media_server = null;
        String media_server_port = null;
        String sls_url_s = null;
        String dispatch_url_s = null;
        if (rtcConfig != null) {
            rtcConfig.getValue(KEY_CHAT_DEBUG_ENABLED);
            rtcConfig.getValue(KEY_CHAT_SERCURITY_ENABLED);
            media_server = rtcConfig.getValue(KEY_CHAT_MEDIA_SERVER);
            media_server_port = rtcConfig.getValue(KEY_CHAT_MEDIA_SERVER_PORT);
            sls_url_s = rtcConfig.getValue(KEY_CHAT_SLS_URL);
            dispatch_url_s = rtcConfig.getValue(KEY_CHAT_DISPATCH_URL);
        }

        if (media_server != null && !media_server.isEmpty()) {
            mediaServerTestAddr = media_server;
            ALog.i("ChatWebSocketClient", "MEDIA_SERVER_TESTADDR:" + mediaServerTestAddr);
        }
        if (media_server_port != null && !media_server_port.isEmpty()) {
            mediaServerTestPort = media_server_port;
            ALog.i("ChatWebSocketClient", "MEDIA_SERVER_TESTPORT:" + mediaServerTestPort);
        }

        if (!TextUtils.isEmpty(sls_url_s)) {
            config.slsUrl = sls_url_s;
        }
        if (!TextUtils.isEmpty(dispatch_url_s)) {
            config.dispatchUrl = dispatch_url_s;
        }
    }

    /**
     * Notifies only on a real change, so setting the current state again is silent; the field is
     * written before the callback.
     */
    protected void setChatState(WSChatConstants.ChatState state) {
        WSChatConstants.ChatState oldState = this.chatState;
        this.chatState = state;
        if (oldState != this.chatState && this.chatStateListener != null) {
            this.chatStateListener.onChatStateChange(oldState, this.chatState);
        }
    }

    public void setSignalListener(SignalListener listener) {
        this.signalListener = listener;
    }

    public void setChatStateListener(SignalManager.ChatStateListener listener) {
        this.chatStateListener = listener;
    }

    public void setAnchorFlagListener(SignalManager.AnchorChatStateListener listener) {
        this.anchorFlagListener = listener;
    }

    @Override
    public void onError2(Exception error) {
    }

    /**
     * Stops the heartbeat connection in both cases; fast only picks the shorter timeout, 1000
     * instead of 5000, passed to stopWithTimeout.
     */
    private void setHeartbeatFast(boolean fast) {
        if (this.heartbeatTimer != null) {
            if (fast) {
                this.heartbeatTimer.stopWithTimeout(1000L);
            } else {
                this.heartbeatTimer.stopWithTimeout(5000L);
            }
        }
    }

    /**
     * Common teardown: clears the audience list, stops heartbeat and moves to IDLE. It leaves
     * anchorLinkMicFlag and roomOwner as they are, so callers that need those reset do it
     * themselves; localParticipant must exist, so this only works after init.
     */
    protected void resetToIdle(boolean timerFast) {
        this.localParticipant.audienceList.clear();
        setHeartbeatFast(timerFast);
        setChatState(WSChatConstants.ChatState.IDLE);
    }

    /**
     * Three cases: disconnected only logs and keeps the state; connected restores INTERACTING or
     * CONNECTED from whether any audience is held; neither flag counts as a failed retry and runs
     * full disconnect handling. When both flags are true the disconnected branch wins.
     */
    @Override
    public void onConnectionChanged(boolean disconnected, boolean connected) {
        if (disconnected) {
            logError("[Signal] 和服务器断开连接,尝试重连.");
        } else if (connected) {
            setChatState(hasAudience() ? WSChatConstants.ChatState.INTERACTING : WSChatConstants.ChatState.CONNECTED);
            ALog.i("ChatWebSocketClient", "websocket retry success !!");
            logDebug("[Signal] 和服务器重新连接.");
        } else {
            ALog.i("ChatWebSocketClient", "websocket retry fail !!");
            onDisconnected();
        }
    }

    /**
     * Ignored before init, when no local participant exists.
     */
    public synchronized void setPushRtmpUrl(String pushRtmpUrl) {
        if (this.localParticipant != null) {
            this.localParticipant.pushRtmpUrl = pushRtmpUrl;
        }
    }

    /**
     * Room-owner start from IDLE. It moves to CONNECTING before queuing, since onPreExecute lets
     * the token, time, host and dispatch codes run only in CONNECTING. The token is cleared first,
     * so onPreExecute refuses every other code until a fresh token arrives; requests are queued as
     * token, server time, room server address, cascaded dispatch, then start push. true only means
     * they were queued; the outcome comes through onResult or onError3.
     */
    public synchronized boolean createRoom() {
        if (this.chatState != WSChatConstants.ChatState.IDLE || this.client == null || this.heartbeatTimer == null) {
            logError("创建房间失败，未初始化或状态错误, State:" + this.chatState);
            return false;
        }
        if (!this.localParticipant.isRoomOwner) {
            ALog.e("ChatWebSocketClient", "非主播不能创建房间.");
            return false;
        }
        setChatState(WSChatConstants.ChatState.CONNECTING);
        WsAuthToken.clearToken();
        this.client.requestAuth();
        this.client.syncServerTime();
        this.client.requestRoomServerAddr();
        this.client.requestCascadedDispatch();
        this.client.reportStartPush(this.localParticipant);
        return true;
    }

    /**
     * Always moves to CONNECTING without checking the current state, and re-authenticates only
     * when no token was obtained earlier. It then rewrites role, room and user on the local
     * participant and passes the role to the requester; it always returns true.
     */
    public synchronized boolean joinRoom(String roomID, String userID, boolean anchor) {
        setChatState(WSChatConstants.ChatState.CONNECTING);
        if (!tokenObtained) {
            WsAuthToken.clearToken();
            this.client.requestAuth();
            this.client.syncServerTime();
        }
        this.localParticipant.isRoomOwner = anchor;
        this.localParticipant.roomId = roomID;
        this.localParticipant.userId = userID;
        this.client.updateAnchorRole(anchor);
        return true;
    }

    /**
     * Decides CONNECTED versus INTERACTING in every state recompute: any entry in audienceList
     * means INTERACTING.
     */
    private boolean hasAudience() {
        return this.localParticipant != null && this.localParticipant.audienceList.size() > 0;
    }

    /**
     * Full teardown after the connection is lost: IDLE, empty audience list, flag cleared, then
     * event 10 with the room id. Unlike resetToIdle it does not stop the heartbeat.
     */
    private void onDisconnected() {
        setChatState(WSChatConstants.ChatState.IDLE);
        this.localParticipant.audienceList.clear();
        setAnchorLinkMicFlag(0);
        logDebug("[Signal] 和服务器断开连接..");
        Map<String, String> map = new HashMap<String, String>(1);
        map.put("roomId", this.localParticipant.roomId);
        if (this.signalListener != null) {
            this.signalListener.onSignalEvent(10, map);
        }
    }

    /**
     * The listener receives old and new values before the field changes, so getAnchorLinkMicFlag
     * still returns the old value during the callback; setting the same value does nothing.
     */
    private void setAnchorLinkMicFlag(int flag) {
        if (this.anchorLinkMicFlag != flag) {
            if (this.anchorFlagListener != null) {
                this.anchorFlagListener.onAnchorChatStateChange(this.anchorLinkMicFlag, flag);
            }
            this.anchorLinkMicFlag = flag;
            ALog.i("ChatWebSocketClient", "AnchorLinkMicFlag: " + flag);
        }
    }

    /**
     * Points both the request client and the heartbeat connection at the new host; each is read
     * into a local and null-checked because release clears the client field.
     */
    private void onHostNameReceived(String serverName) {
        ChatWebSocketRequster client = this.client;
        if (client != null) {
            client.updateNormalUrl(serverName);
        }
        WebSocketConnection timer = this.heartbeatTimer;
        if (timer != null) {
            timer.setConfigWithUrl(serverName, this.config);
        }
    }

    /**
     * Reapplies config before each start; a failure to start is only logged, so callers continue
     * as if it had started.
     */
    private void startHeartbeat() {
        if (this.heartbeatTimer != null) {
            this.heartbeatTimer.setConfig(this.config);
            try {
                this.heartbeatTimer.startInBackground();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs before each request and returns false to refuse codes the current state does not allow.
     * Codes 0, 1, 11, 12, 13, 15 and 16 run only in CONNECTING; code 3 needs CONNECTING for an
     * audience member but CONNECTED or INTERACTING for an anchor; codes 2, 4 and 5 run in any
     * state but IDLE; other codes pass once a token exists. Example: an anchor sending code 3
     * while CONNECTING is refused, the same anchor in CONNECTED passes.
     */
    @Override
    public boolean onPreExecute(int requsetCode, Bundle requestData) {
        // every request except the token request needs a token first
        if (requsetCode != 0 && WsAuthToken.getToken() == null) {
            return false;
        }
        switch (requsetCode) {
            case 0:
            case 1:
            case 11:
            case 12:
            case 13:
            case 15:
            case 16:
                if (chatState != WSChatConstants.ChatState.CONNECTING) {
                    return false;
                }
                break;
            case 3:
                if ((!this.config.isAnchor && chatState != WSChatConstants.ChatState.CONNECTING)
                        || (this.config.isAnchor &&
                        chatState != WSChatConstants.ChatState.CONNECTED
                        && chatState != WSChatConstants.ChatState.INTERACTING)) {
                    return false;
                }
                break;
            case 2:
            case 4:
            case 5:
                if (chatState == WSChatConstants.ChatState.IDLE) {
                    return false;
                }
                break;
        }
        return true;
    }

    public int getAnchorLinkMicFlag() {
        return anchorLinkMicFlag;
    }

    /**
     * Success handler per request code; each case reads its own keys from responseData, and case 8
     * treats requestFlag as a Map. Codes without a case are ignored.
     */
    @Override
    public void onResult(int requestCode, Bundle responseData, Object requestFlag) {
        ALog.d("ChatWebSocketClient", "onPostExcute: requestCode:" + requestCode + " responseData = " + (responseData == null ? null : responseData.toString()));
        switch (requestCode) {
            case 0:
                // Storing the token lets onPreExecute pass the other request codes, and
                // tokenObtained lets joinRoom skip re-authentication later.
                WsAuthToken.setToken(responseData.getString("token"));
                this.tokenObtained = true;
                logDebug("[Signal] 获取鉴权TOKEN成功.");
                break;
            case 1: {
                // Heartbeat starts before the state becomes CONNECTED; the start time comes from
                // startTimeUs and event 0 carries isNewRoom true.
                startHeartbeat();
                setChatState(WSChatConstants.ChatState.CONNECTED);
                this.localParticipant.startTimeUS = responseData.getLong("startTimeUs");
                setAnchorLinkMicFlag(0);

                logDebug("[Signal] 主播创建房间成功.");
                Map<String, Object> map = new HashMap<>(2);
                map.put("roomId", this.localParticipant.roomId);
                map.put("isNewRoom", true);
                map.put("description", "[Signal] 主播创建房间成功.");
                if (this.signalListener != null) {
                    this.signalListener.onSignalEvent(0, map);
                }
            }
            break;
            case 2: {
                // Records start and end times, clears the flag and resets to IDLE with the slower
                // heartbeat stop.
                this.localParticipant.startTimeUS = responseData.getLong("startTimeUs");
                this.localParticipant.endTimeUS = responseData.getLong("endTimeUs");
                setAnchorLinkMicFlag(0);
                resetToIdle(false);
                logDebug("[Signal] 主播退出房间成功.");
            }
            break;
            case 3:
                // Only a non-anchor starts heartbeat here and clears the flag; an anchor keeps its
                // current flag, and both end in CONNECTED with event 16.
                if (!config.isAnchor) {
                    startHeartbeat();
                    setAnchorLinkMicFlag(0);
                }
                setChatState(WSChatConstants.ChatState.CONNECTED);
                logDebug("[Signal] 请求连麦成功.");
                if (this.signalListener != null) {
                    this.signalListener.onSignalEvent(16, null);
                }
                break;
            case 4:
                // An anchor drops only roomOwner and the flag and keeps its own room; an audience
                // member returns to IDLE.
                if (this.config.isAnchor) {
                    this.localParticipant.roomOwner = null;
                    setAnchorLinkMicFlag(0);
                } else {
                    resetToIdle(true);
                }
                logDebug("[Signal] 取消连麦成功.");
                if (this.signalListener != null) {
                    this.signalListener.onSignalEvent(17, null);
                }
                break;
            case 5:
                // As in case 4, an anchor keeps its room, but here it also recomputes the state
                // from the audience list and reports event 20; an audience member resets to IDLE.
                if (this.config.isAnchor) {
                    this.localParticipant.roomOwner = null;
                    setAnchorLinkMicFlag(0);
                    setChatState(hasAudience() ? WSChatConstants.ChatState.INTERACTING : WSChatConstants.ChatState.CONNECTED);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(20, null);
                    }
                } else {
                    resetToIdle(true);
                }
                logDebug("[Signal] 停止连麦成功.");
                break;
            case 6:
                logDebug("[Signal] 主播同意连麦.");
                if (this.signalListener != null) {
                    this.signalListener.onSignalEvent(24, null);
                }
                break;
            case 7:
                // State is recomputed from the audience list rather than set directly, so an owner
                // with linked audiences stays INTERACTING.
                setChatState(hasAudience() ? WSChatConstants.ChatState.INTERACTING : WSChatConstants.ChatState.CONNECTED);
                logDebug("[Signal] 主播拒绝连麦.");
                break;
            case 11:
                // systemTime feeds the token time offset kept by WsAuthToken.
                WsAuthToken.updateTimeOffset(responseData.getLong("systemTime"));
                logDebug("[Signal] 获取同步时间成功.");
                break;
            case 12:
                onHostNameReceived(responseData.getString("hostName"));
                logDebug("[Signal] 获取房间服务器地址成功.");
                break;
            case 13: {
                // The dispatched ip is taken first and then replaced by test values when set; only
                // the room owner formats a push URL and receives event 14.
                this.localParticipant.mediaServerAddr = responseData.getString("ip");
                if (mediaServerTestAddr != null) {
                    this.localParticipant.mediaServerAddr = mediaServerTestAddr;
                }
                if (mediaServerTestPort != null) {
                    this.localParticipant.mediaServerPort = mediaServerTestPort;
                }
                if (this.localParticipant.isRoomOwner) {
                    this.localParticipant.formatPushMediaUrl();
                }
                String debugInfo = "[Signal] 获取媒体服务器地址成功." + this.localParticipant.mediaServerAddr;
                logDebug(debugInfo);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("dispatchPushAddrList", this.localParticipant.pushMediaUrl);
                map.put("description", debugInfo);
                if (this.signalListener != null && this.localParticipant.isRoomOwner) {
                    this.signalListener.onSignalEvent(14, map);
                }
            }
            break;
            case 15:
            case 16: {
                // A null ipList skips everything, keeping the earlier addresses and sending no
                // event. Otherwise the list becomes mediaServerAddrArray, a test address replaces
                // the whole array with one entry, and the owner formats push URLs while others
                // format pull URLs. Example: ipList [x, y] without overrides gives two addresses;
                // with a test address set it becomes one.
                ArrayList<String> ipList = responseData.getStringArrayList("ipList");
                if (ipList != null) {
                    String[] arrayList = new String[ipList.size()];
                    for (int i = 0; i < ipList.size(); ++i) {
                        arrayList[i] = ipList.get(i);
                    }
                    this.localParticipant.mediaServerAddrArray = arrayList;
                    if (mediaServerTestAddr != null) {
                        this.localParticipant.mediaServerAddrArray = new String[]{mediaServerTestAddr};
                    }
                    if (mediaServerTestPort != null) {
                        this.localParticipant.mediaServerPort = mediaServerTestPort;
                    }
                    if (this.localParticipant.isRoomOwner) {
                        this.localParticipant.formatPushMediaUrlArray();
                    } else {
                        this.localParticipant.formatPullMediaUrlArray();
                    }
                    String debugInfo = "[Signal] 获取媒体服务器地址成功." + Arrays.toString(this.localParticipant.mediaServerAddrArray);
                    logDebug(debugInfo);

                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("roomId", this.localParticipant.roomId);
                    map.put("userId", this.localParticipant.userId);
                    map.put("isPusher", this.localParticipant.isRoomOwner);
                    map.put("dispatchAddrList", this.localParticipant.mediaServerAddrArray);
                    if (this.localParticipant.isRoomOwner) {
                        map.put("dispatchPushAddrList", this.localParticipant.pushMediaUrlArray);
                    } else {
                        map.put("dispatchPullAddrList", this.localParticipant.pullMediaUrlArray);
                    }
                    map.put("description", debugInfo);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(14, map);
                    }
                }
            }
            break;
            case 8:
                // requestFlag supplies the user id; event 21 fires only when the flag was 1.
                // roomId is put before putAll, so a roomId entry in requestFlag replaces it.
                ALog.i("ChatWebSocketClient", "MSG_KICK_SOMEONE userId : " + ((Map) requestFlag).get("userId"));
                if (getAnchorLinkMicFlag() == 1) {
                    setAnchorLinkMicFlag(0);
                    Map<String, Object> map = new HashMap<String, Object>(2);
                    map.put("roomId", this.localParticipant.roomId);
                    map.putAll((Map) requestFlag);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(21, map);
                    }
                }
                break;
            case 14: {
                // Copies the list before clearing it so event 18 receives the participants that
                // were removed.
                LinkedList<Participant> audiences = new LinkedList<>();
                audiences.addAll(this.localParticipant.audienceList);
                this.localParticipant.audienceList.clear();
                logDebug("[Signal] 清除房间所有连麦者成功.");
                if (this.signalListener != null) {
                    this.signalListener.onSignalEvent(18, audiences);
                }
            }
            break;
        }
    }

    /**
     * Sends the message both to the listener's log callback and to ALog at debug level; logError
     * below does the same at error level.
     */
    private void logDebug(String message) {
        if (this.signalListener != null) {
            this.signalListener.onSignalEventLog(message);
        }
        ALog.d("ChatWebSocketClient", message);
    }

    private void logError(String message) {
        if (this.signalListener != null) {
            this.signalListener.onSignalEventLog(message);
        }
        ALog.e("ChatWebSocketClient", message);
    }

    /**
     * handleServerError runs first, and only when it returns false does the per-request fallback
     * run. The connection-phase codes 0, 1, 11, 12, 13, 15 and 16 roll back only while still
     * CONNECTING, with code 0 also in IDLE, so a late failure after the state has moved on changes
     * nothing.
     */
    @Override
    public void onError3(int requestCode, SlsResponseStatus responseError, Object requestFlag) {
        ALog.e("ChatWebSocketClient", "onError:requestCode = " + requestCode + ", errorMsg = " + responseError + ", requestFlag:" + requestFlag);
        if (!handleServerError(responseError)) {
            switch (requestCode) {
                case 0:
                    if (chatState == WSChatConstants.ChatState.IDLE || chatState == WSChatConstants.ChatState.CONNECTING) {
                        // Cancels all queued requests, returns to IDLE and clears tokenObtained so
                        // the next joinRoom re-authenticates; the message depends on whether the
                        // status was 2302.
                        client.cancelAll();
                        setChatState(WSChatConstants.ChatState.IDLE);
                        String err;
                        if (responseError != null && responseError.statusCode == 2302) {
                            err = "[Signal] 获取TOKEN失败:鉴权失败.";
                        } else {
                            err = "[Signal] 获取TOKEN失败:网络连接错误.";
                        }
                        this.tokenObtained = false;
                        logError(err);
                        if (this.signalListener != null) {
                            this.signalListener.onSignalEvent(6001, err);
                        }
                    }
                    break;
                case 1:
                    if (chatState == WSChatConstants.ChatState.CONNECTING) {
                        setChatState(WSChatConstants.ChatState.IDLE);
                        logError("[Signal] 创建房间.网络连接错误.");
                        if (this.signalListener != null) {
                            this.signalListener.onSignalEvent(6001, "[Signal] 创建房间.网络连接错误.");
                        }

                    }
                    break;
                case 2:
                    // Resets to IDLE even though the request failed, so a failure here does not
                    // leave the state stuck at DISCONNECTING.
                    resetToIdle(true);
                    String err = "[Signal] 退出房间失败.网络连接错误.";
                    logError(err);
                    Map<String, Object> map = new HashMap<>(1);
                    map.put("roomId", this.localParticipant.roomId);
                    map.put("description", err);
                    if (this.signalListener != null) {
                    }
                    break;
                case 3:
                    // An anchor only clears the flag and reports event 11 with errorAction 3,
                    // keeping its room; an audience member falls back to IDLE with event 6001.
                    if (this.config.isAnchor) {
                        setAnchorLinkMicFlag(0);
                        String err2 = "[Signal] 请求主播连麦失败.网络连接错误.";
                        logError(err2);
                        Map<String, Object> map5 = new HashMap<>(1);
                        map5.put("errorAction", 3);
                        if (this.signalListener != null) {
                            this.signalListener.onSignalEvent(11, map5);
                        }
                    } else {
                        setChatState(WSChatConstants.ChatState.IDLE);
                        String err2 = "[Signal] 请求连麦失败.网络连接错误.";
                        logError(err2);
                        if (this.signalListener != null) {
                            this.signalListener.onSignalEvent(6001, err2);
                        }
                    }
                    break;
                case 4:
                    // Only an audience member resets; an anchor keeps its room and state on this
                    // failure.
                    if (!config.isAnchor) {
                        resetToIdle(true);
                    }
                    String err2 = "[Signal] 请求取消连麦失败.网络连接错误.";
                    logError(err2);
                    break;
                case 5:
                    if (!config.isAnchor) {
                        resetToIdle(true);
                    }
                    logError("[Signal] 请求退出连麦失败.网络连接错误.");
                    break;
                case 6: {
                    String err3 = "[Signal] 同意连麦失败.网络连接错误.";
                    logError(err3);
                    // errorAction records the failed request code and requestFlag's entries are
                    // merged in, so requestFlag must be a Map here; cases 7 and 8 use the same
                    // shape.
                    Map<String, Object> map2 = new HashMap<>(4);
                    map2.put("errorAction", 6);
                    map2.put("errorInfo", "accept chat request failed");
                    map2.putAll((Map) requestFlag);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(11, map2);
                    }
                }
                break;
                case 7: {
                    String err4 = "[Signal] 拒绝连麦失败.网络连接错误.";
                    logError(err4);
                    Map<String, Object> map3 = new HashMap<>(4);
                    map3.put("errorAction", 7);
                    map3.put("errorInfo", "refuse chat request failed");
                    map3.putAll((Map) requestFlag);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(11, map3);
                    }
                }
                break;
                case 8: {
                    String err5 = "[Signal] 踢出观众失败.网络连接错误.";
                    logError(err5);
                    Map<String, Object> map4 = new HashMap<>(3);
                    map4.put("errorAction", 8);
                    map4.put("errorInfo", "kick audience request failed");
                    map4.putAll((Map) requestFlag);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(11, map4);
                    }
                }
                break;
                case 14: {
                    // Reported only while a clear was in progress, marked by a non-zero flag; the
                    // flag value goes into the event before it is reset to 0.
                    if (getAnchorLinkMicFlag() != 0) {
                        String err5 = "[Signal] 请求清除房间所有连麦者失败.网络连接错误.";
                        logError(err5);
                        Map<String, Object> map3 = new HashMap<>(2);
                        map3.put("errorAction", 14);
                        map3.put("errorInfo", "kick all request failed");
                        map3.put("anchorFlag", getAnchorLinkMicFlag());
                        if (this.signalListener != null) {
                            this.signalListener.onSignalEvent(11, map3);
                        }
                        setAnchorLinkMicFlag(0);
                    }
                }
                break;
                case 11:
                    if (chatState == WSChatConstants.ChatState.CONNECTING) {
                        // Cancels queued requests like case 0; case 12 below resets to IDLE
                        // without cancelling.
                        this.client.cancelAll();
                        setChatState(WSChatConstants.ChatState.IDLE);
                        String err5 = "[Signal] 获取SYN_TIME失败.网络连接错误.";
                        logError(err5);
                        if (this.signalListener != null) {
                            this.signalListener.onSignalEvent(6001, err5);
                        }
                    }
                    break;
                case 12:
                    if (chatState == WSChatConstants.ChatState.CONNECTING) {
                        setChatState(WSChatConstants.ChatState.IDLE);
                        String err5 = "[Signal] 获取HOST失败.网络连接错误.";
                        logError(err5);
                        if (this.signalListener != null) {
                            this.signalListener.onSignalEvent(6001, err5);
                        }
                    }
                    break;
                case 13:
                case 15:
                case 16:
                    // The three dispatch codes share one rollback: cancel queued requests, go IDLE
                    // and report event 6001.
                    if (chatState == WSChatConstants.ChatState.CONNECTING) {
                        this.client.cancelAll();
                        setChatState(WSChatConstants.ChatState.IDLE);
                        String err5 = "[Signal] 获取MEDIA_DISPATCH失败.网络连接错误.";
                        logError(err5);
                        if (this.signalListener != null) {
                            this.signalListener.onSignalEvent(6001, err5);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Parses a pushed message whose content field is itself a JSON string, taking roomId, userId
     * and ext from it. Empty or literal "null" content, or bad JSON, leaves those values and
     * contentObject null, and the handlers below work with whatever was parsed. A type that
     * matches no case does nothing.
     */
    @Override
    public void onMessage2(String message) {
        String content;
        String destRoom;
        String destUserId;
        String extra;
        JSONObject contentObject;
        String outgoingBizType = null;
        try {
            JSONObject obj = new JSONObject(message);
            outgoingBizType = obj.optString("type");
            content = obj.optString("content");
            if (content != null && !TextUtils.isEmpty(content) && !"null".equals(content)) {
                contentObject = new JSONObject(content);
                destRoom = contentObject.optString("roomId");
                destUserId = contentObject.optString("userId");
                extra = contentObject.optString("ext");
            } else {
                contentObject = null;
                destRoom = null;
                destUserId = null;
                extra = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            contentObject = null;
            destRoom = null;
            destUserId = null;
            extra = null;
        }

        // optString gives an empty string for a missing type, so this return happens only when the
        // outer JSON failed to parse; an empty type simply matches no case.
        if (outgoingBizType == null) {
            return;
        }
        switch (outgoingBizType) {
            case "join-limit": {
                Participant audienceJoined = new Participant();
                audienceJoined.userId = destUserId;
                audienceJoined.roomId = destRoom;
                // Recomputes the state from the audience list, then reports event 4 and clears the
                // flag.
                if (hasAudience()) {
                    setChatState(WSChatConstants.ChatState.INTERACTING);
                } else {
                    setChatState(WSChatConstants.ChatState.CONNECTED);
                }
                logDebug("[Signal] 连麦人数达到上限.");
                Map<String, Object> map2 = new HashMap<>(2);
                map2.put("userId", destUserId);
                map2.put("roomId", destRoom);
                if (this.signalListener != null) {
                    this.signalListener.onSignalEvent(4, map2);
                }
                setAnchorLinkMicFlag(0);
            }
            break;
            case "join-refuse":
                // Acts when the refusal names our room or while the flag is 2; an anchor drops
                // only roomOwner and the flag, an audience member resets to IDLE.
                if (this.localParticipant.roomId.equals(destRoom)
                        || this.getAnchorLinkMicFlag() == 2) {
                    logDebug("[Signal] 加入连麦请求被拒绝.");
                    Map<String, Object> map3 = new HashMap<>(3);
                    map3.put("roomId", destRoom);
                    map3.put("userId", destUserId);
                    map3.put("ext", extra);
                    if (this.config.isAnchor) {
                        this.localParticipant.roomOwner = null;
                        setAnchorLinkMicFlag(0);
                    } else {
                        resetToIdle(true);
                    }
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(2, map3);
                    }
                }
                break;
            case "join-agree": {
                ALog.e("ChatWebSocketClient", "观众收到同意连麦的通知.");
                // Accepted only in CONNECTED or INTERACTING; the switch to INTERACTING happens
                // before the user check, so a message for another user still changes the state.
                if (chatState == WSChatConstants.ChatState.CONNECTED
                        || chatState == WSChatConstants.ChatState.INTERACTING) {
                    setChatState(WSChatConstants.ChatState.INTERACTING);
                } else {
                    ALog.e("ChatWebSocketClient", "current chat state is " + chatState + ", ignore JOIN_AGREE statusMsg.");
                    break;
                }
                if (!this.localParticipant.userId.equals(destUserId)) {
                    break;
                }
                // An agreement for our user naming a room other than ours sets flag 2, the same
                // value requestAnchorLinkMic uses.
                if (!this.localParticipant.roomId.equals(destRoom)
                        && this.localParticipant.userId.equals(destUserId)) {
                    setAnchorLinkMicFlag(2);
                }
                logDebug("[Signal] 主播同意连麦.");
                String pushUrl = contentObject.optString("pushUrl");
                // Builds one push URL per media server: path and query of pushUrl are kept while
                // scheme becomes https and authority becomes address:port. Example: addresses [a,
                // b] and port p turn one pushUrl into two URLs with authorities a:p and b:p.
                // mediaServerAddrArray must already be filled by a dispatch result.
                this.localParticipant.pushMediaUrlArray = new String[this.localParticipant.mediaServerAddrArray.length];
                for (int i = 0; i < this.localParticipant.mediaServerAddrArray.length; ++i) {
                    Uri.Builder builder = Uri.parse(pushUrl).buildUpon();
                    builder.scheme("https");
                    builder.encodedAuthority(this.localParticipant.mediaServerAddrArray[i] + ":" + this.localParticipant.mediaServerPort);
                    this.localParticipant.pushMediaUrlArray[i] = builder.build().toString();
                }
                ALog.d("ChatWebSocketClient", "pushMediaUrlArray:" + Arrays.toString(this.localParticipant.pushMediaUrlArray));
                Map<String, Object> map2 = new HashMap<>(3);
                map2.put("pushRtmpUrl", this.localParticipant.pushMediaUrlArray);
                map2.put("roomId", destRoom);
                map2.put("ext", extra);
                if (this.signalListener != null) {
                    this.signalListener.onSignalEvent(3, map2);
                }
            }
            break;
            case "broadcast":
                ALog.e("ChatWebSocketClient", "全量广播1");
                // A full member snapshot, handled only in CONNECTED or INTERACTING and skipped
                // after release has cleared the differ.
                if (chatState == WSChatConstants.ChatState.CONNECTED
                        || chatState == WSChatConstants.ChatState.INTERACTING) {
                    ALog.e("ChatWebSocketClient", "全量广播2");
                } else {
                    ALog.e("ChatWebSocketClient", "全量广播State:" + chatState);
                    ALog.e("ChatWebSocketClient", "current chat state is " + chatState + ", ignore BROADCAST statusMsg.");
                    break;
                }

                ListDiffer<Participant> differ = this.participantDiffer;
                if (differ != null) {
                    List<Participant> broadcatList = parseParticipants(contentObject);
                    // An audience member with no push URLs yet that finds itself in the snapshot
                    // derives them the same way join-agree does and reports event 3; the loop
                    // stops at the first match.
                    if (!this.localParticipant.isRoomOwner && this.localParticipant.pushMediaUrlArray == null) {
                        for (Participant p : broadcatList) {
                            if (this.localParticipant.userId != null
                                    && this.localParticipant.userId.equals(p.userId)) {
                                this.localParticipant.pushMediaUrlArray = new String[this.localParticipant.mediaServerAddrArray.length];
                                for (int i = 0; i < this.localParticipant.mediaServerAddrArray.length; ++i) {
                                    Uri uri = Uri.parse(p.pushMediaUrl);
                                    Uri.Builder builder = uri.buildUpon();
                                    builder.scheme("https");
                                    builder.encodedAuthority(this.localParticipant.mediaServerAddrArray[i] + ":" + this.localParticipant.mediaServerPort);
                                    this.localParticipant.pushMediaUrlArray[i] = builder.build().toString();
                                }
                                Map<String, Object> map2 = new HashMap<>(3);
                                map2.put("pushRtmpUrl", this.localParticipant.pushMediaUrlArray);
                                map2.put("roomId", destRoom);
                                map2.put("ext", null);
                                if (this.signalListener != null) {
                                    logDebug("[Signal] 主播同意连麦...");
                                    this.signalListener.onSignalEvent(3, map2);
                                }
                                break;
                            }
                        }
                    }
                    ALog.e("ChatWebSocketClient", "broadcatList:" + broadcatList.toString());

                    // Our own entry is removed before diffing so audienceList holds only others;
                    // if we are not in the snapshot, the diff and the state update are both
                    // skipped.
                    Participant selfParticipant = removeParticipantById(broadcatList, this.localParticipant.userId);
                    if (selfParticipant != null) {

                        ALog.e("ChatWebSocketClient", "mParticipant.audienceList:" + this.localParticipant.audienceList.toString() + ",broadcatList:" + broadcatList.toString());
                        // Bit 0x1 of the result gates the add handling with getAddList and bit 0x2
                        // the removal handling with getDeleteList; one snapshot can set both.
                        int diffResult = differ.diff(this.localParticipant.audienceList, broadcatList);
                        if ((diffResult & 0x1) != 0) {
                            this.localParticipant.audienceList.addAll(differ.getAddList());
                            List<Participant> addList = differ.getAddList();
                            if (addList.size() > 0) {
                                List<Map<String, Object>> lists = new LinkedList<>();
                                for (Participant p : addList) {
                                    Map<String, Object> map2 = new HashMap<>(3);
                                    map2.put("userId", p.userId);
                                    map2.put("pushRtmpUrl", p.pushMediaUrl);
                                    for (int i = 0; i < p.pullMediaUrlArray.length; ++i) {
                                        // Each pull URL is first rewritten: type=publish becomes
                                        // type=subscribe, the authority becomes the first media
                                        // server, and roomurl, maxbitrate and layout are dropped
                                        // from the query. Example: query
                                        // type=publish&roomurl=r&x=1 becomes type=subscribe&x=1 on
                                        // mediaServerAddrArray[0]:port.
                                        String pullUrl = p.pullMediaUrlArray[i].replace("type=publish", "type=subscribe");
                                        Uri uri = Uri.parse(pullUrl);
                                        Uri.Builder builder = new Uri.Builder();
                                        builder.scheme("https");
                                        builder.encodedAuthority(this.localParticipant.mediaServerAddrArray[0] + ":" + this.localParticipant.mediaServerPort);
                                        builder.encodedPath(uri.getPath());
                                        StringBuilder query = new StringBuilder();
                                        for (String key : uri.getQueryParameterNames()) {
                                            if (!(key.equals("roomurl") || key.equals("maxbitrate") || key.equals("layout"))) {
                                                if (query.length() > 0) {
                                                    query.append("&");
                                                }
                                                query.append(key).append("=").append(uri.getQueryParameter(key));
                                            }
                                        }
                                        builder.encodedQuery(query.toString());
                                        p.pullMediaUrlArray[i] = builder.build().toString();
                                    }
                                    // Every rewritten pull URL is then fanned out over all media
                                    // servers, outer loop over URLs and inner over servers, with
                                    // literalPart as the running output index. Example: 2 URLs and
                                    // 3 servers give 6 entries, URL0 on s0, s1, s2, then URL1 on
                                    // s0, s1, s2.
                                    String[] pullUrlList = new String[this.localParticipant.mediaServerAddrArray.length * p.pullMediaUrlArray.length];
                                    int mediaServerAddrCount;
                                    int literalPart;
                                    for (mediaServerAddrCount = 0, literalPart = 0; mediaServerAddrCount < p.pullMediaUrlArray.length; ++mediaServerAddrCount) {
                                        for (int mediaServerAddrIndex = 0; mediaServerAddrIndex < this.localParticipant.mediaServerAddrArray.length; ++mediaServerAddrIndex, ++literalPart) {
                                            Uri uri = Uri.parse(p.pullMediaUrlArray[mediaServerAddrCount]);
                                            Uri.Builder builder = uri.buildUpon();
                                            builder.scheme("https");
                                            builder.encodedAuthority(this.localParticipant.mediaServerAddrArray[mediaServerAddrIndex] + ":" + this.localParticipant.mediaServerPort);
                                            pullUrlList[literalPart] = builder.build().toString();
                                        }
                                    }
                                    p.pullMediaUrlArray = pullUrlList;
                                    map2.put("pullRtmpUrl", p.pullMediaUrlArray);
                                    map2.put("isAnchor", p.isAnchor);
                                    lists.add(map2);
                                    logDebug("[Signal] " + p.userId + "加入房间.");
                                    // For a participant whose isAnchor is "0", seen by an anchor
                                    // with no flag set, the flag becomes 1 when the snapshot is
                                    // for our room, or 2 with roomOwner set to that participant
                                    // when it is for another room.
                                    if (this.config.isAnchor && "0".equals(p.isAnchor)) {
                                        if (getAnchorLinkMicFlag() == 0) {
                                            if (this.localParticipant.roomId.equals(destRoom)) {
                                                setAnchorLinkMicFlag(1);
                                            } else {
                                                setAnchorLinkMicFlag(2);
                                                Participant roomOwner = new Participant(true);
                                                roomOwner.userId = p.userId;
                                                roomOwner.roomId = destRoom;
                                                this.localParticipant.roomOwner = roomOwner;
                                            }
                                        }
                                    }
                                }
                                if (this.signalListener != null) {
                                    this.signalListener.onSignalEvent(5, lists);
                                }
                            }
                        }

                        // Each deleted participant is removed from audienceList by id and reported
                        // in one event 6 list.
                        if ((diffResult & 0x2) != 0) {
                            List<Map<String, Object>> lists = new LinkedList<>();
                            List<Participant> deleteList = differ.getDeleteList();
                            for (Participant p : deleteList) {
                                removeParticipantById(this.localParticipant.audienceList, p.userId);
                                Map<String, Object> map2 = new HashMap<>(1);
                                map2.put("userId", p.userId);
                                map2.put("pushRtmpUrl", p.pushMediaUrl);
                                map2.put("isAnchor", p.isAnchor);
                                lists.add(map2);
                                logDebug("[Signal] " + p.userId + "退出房间.");
                            }
                            // With the last audience gone the flag returns to 0.
                            if (this.localParticipant.audienceList.size() == 0) {
                                setAnchorLinkMicFlag(0);
                            }
                            if (this.signalListener != null) {
                                this.signalListener.onSignalEvent(6, lists);
                            }
                        }
                        // The state follows the updated audience list after both add and delete
                        // handling.
                        if (hasAudience()) {
                            setChatState(WSChatConstants.ChatState.INTERACTING);
                        } else {
                            setChatState(WSChatConstants.ChatState.CONNECTED);
                        }
                    }
                }
                break;
            case "hostName":
                // Repoints the request client and the heartbeat connection at the host named in
                // the message.
                onHostNameReceived(contentObject.optString("hostName"));
                break;
            case "pending": {
                // Each pending user becomes one map; event 1 is sent once with the whole list, and
                // not at all when the list is empty.
                LinkedList<Participant> audiences = parseParticipantList(contentObject);
                if (audiences.size() > 0) {
                    List<Map<String, Object>> listList = new LinkedList<>();
                    for (Participant p : audiences) {
                        Map<String, Object> map2 = new HashMap<>(2);
                        map2.put("roomId", destRoom);
                        map2.put("userId", p.userId);
                        listList.add(map2);
                        logDebug("[Signal] " + p.userId + "请求加入房间..");
                    }
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(1, listList);
                    }
                }
            }
            break;
            case "join-lost":
                // If we are the lost user we reset; resetToIdle keeps the flag, so flag 2 still
                // selects event 23 over 19. For another user the state is recomputed, and flag 1
                // is cleared and selects event 23 over 7.
                if (this.localParticipant.userId.equals(destUserId)) {
                    resetToIdle(true);
                    Map<String, Object> map2 = new HashMap<>(2);
                    map2.put("roomId", destRoom);
                    map2.put("userId", destUserId);
                    logDebug("[Signal] 您已失联.");
                    if (this.getAnchorLinkMicFlag() == 2) {
                        if (this.signalListener != null) {
                            this.signalListener.onSignalEvent(23, map2);
                        }
                    } else {
                        if (this.signalListener != null) {
                            this.signalListener.onSignalEvent(19, map2);
                        }
                    }
                } else {
                    if (hasAudience()) {
                        setChatState(WSChatConstants.ChatState.INTERACTING);
                    } else {
                        setChatState(WSChatConstants.ChatState.CONNECTED);
                    }
                    Map<String, Object> map2 = new HashMap<>(2);
                    map2.put("roomId", destRoom);
                    map2.put("userId", destUserId);
                    logDebug("[Signal] " + destUserId + "取消连麦请求.");
                    if (this.getAnchorLinkMicFlag() == 1) {
                        setAnchorLinkMicFlag(0);
                        if (this.signalListener != null) {
                            this.signalListener.onSignalEvent(23, map2);
                        }
                    } else {
                        if (this.signalListener != null) {
                            this.signalListener.onSignalEvent(7, map2);
                        }
                    }
                }
                break;
            case "join-cancel": {
                // Recomputes the state from the audience list and reports event 7 for the
                // cancelling user.
                if (hasAudience()) {
                    setChatState(WSChatConstants.ChatState.INTERACTING);
                } else {
                    setChatState(WSChatConstants.ChatState.CONNECTED);
                }

                Map<String, Object> map2 = new HashMap<>(2);
                map2.put("roomId", destRoom);
                map2.put("userId", destUserId);
                logDebug("[Signal] " + destUserId + "取消连麦请求.");
                if (this.signalListener != null) {
                    this.signalListener.onSignalEvent(7, map2);
                }
            }
            break;
            case "destroy": {
                this.localParticipant.audienceList.clear();
                // If the destroyed room is the one roomOwner points at and not our own, an anchor
                // drops only that link; otherwise we reset to IDLE. The audience list and flag are
                // cleared either way.
                if (this.localParticipant.roomOwner != null
                        && destRoom.equals(this.localParticipant.roomOwner.roomId) && this.config.isAnchor && !destRoom.equals(this.localParticipant.roomId)) {
                    this.localParticipant.roomOwner = null;
                } else {
                    resetToIdle(true);
                }
                setAnchorLinkMicFlag(0);
                Map<String, Object> map2 = new HashMap<>(1);
                map2.put("roomId", destRoom);
                logDebug("[Signal] 房间被销毁.");
                if (this.signalListener != null) {
                    this.signalListener.onSignalEvent(9, map2);
                }
            }
            break;
            case "quit-kick": {
                Map<String, Object> map2 = new HashMap<>(2);
                map2.put("roomId", destRoom);
                map2.put("userId", destUserId);
                logDebug("[Signal] " + destUserId + "被主播踢出房间.");
                if (this.signalListener != null) {
                    // The event is chosen before state changes, so flag 2 still selects 22 over 8;
                    // afterwards an anchor drops link and audience while an audience member resets
                    // to IDLE.
                    if (this.getAnchorLinkMicFlag() == 2) {
                        this.signalListener.onSignalEvent(22, map2);
                    } else {
                        this.signalListener.onSignalEvent(8, map2);
                    }
                }
                if (this.config.isAnchor) {
                    this.localParticipant.roomOwner = null;
                    this.localParticipant.audienceList.clear();
                    setAnchorLinkMicFlag(0);
                } else {
                    resetToIdle(true);
                }
            }
            break;
            // Matched so that it does nothing.
            case "loop-end":
                break;
            // A single join request is wrapped in a one-element list so listeners get event 1 in
            // the same shape as the pending list.
            case "join": {
                logDebug("[Signal] " + destUserId + "请求加入房间.");
                Map<String, Object> map2 = new HashMap<>(2);
                map2.put("roomId", destRoom);
                map2.put("userId", destUserId);
                map2.put("pushRtmpUrl", optStringOrNull(contentObject, "pushUrl"));
                map2.put("isAnchor", optStringOrNull(contentObject, "isAnchor"));
                map2.put("ext", extra);
                LinkedList<Map<String, Object>> list2 = new LinkedList<Map<String, Object>>();
                list2.add(map2);
                if (this.signalListener != null) {
                    this.signalListener.onSignalEvent(1, list2);
                }
            }
            break;
            case "quit-viewer":
                // Event 25 is sent only when the flag was 1, after clearing it.
                if (this.getAnchorLinkMicFlag() == 1) {
                    setAnchorLinkMicFlag(0);
                    if (this.signalListener != null) {
                        this.signalListener.onSignalEvent(25, null);
                    }
                }
                break;
        }

    }

    /**
     * A connected room owner asks the given user in the given room to link; flag 2 and roomOwner
     * are set before the request is queued, so any callback it triggers already sees them.
     */
    public synchronized boolean requestAnchorLinkMic(String user, String room, String extra) {
        if (chatState == WSChatConstants.ChatState.IDLE || chatState == WSChatConstants.ChatState.CONNECTING || client == null || heartbeatTimer == null) {
            logError("请求开始主播连麦失败，未初始化或状态错误, State:" + chatState);
            return false;
        }
        if (!this.localParticipant.isRoomOwner) {
            logError("非主播不能请求主播连麦.");
            return false;
        }
        setAnchorLinkMicFlag(2);
        Participant roomOwner = new Participant(true);
        roomOwner.userId = user;
        roomOwner.roomId = room;
        this.localParticipant.roomOwner = roomOwner;
        this.client.requestJoin(localParticipant, extra);
        return true;
    }

    /**
     * Audience counterpart of createRoom: from IDLE it moves to CONNECTING, clears the token and
     * queues auth, server time, room server address, dispatch and the join request in that order.
     */
    public synchronized boolean requestLinkMic(String extra) {
        if (chatState != WSChatConstants.ChatState.IDLE || client == null || heartbeatTimer == null) {
            logError("请求开始连麦失败，未初始化或状态错误, State:" + chatState);
            return false;
        }

        if (this.localParticipant.isRoomOwner) {
            ALog.e("ChatWebSocketClient", "主播不能请求开始连麦.");
            return false;
        }

        setChatState(WSChatConstants.ChatState.CONNECTING);
        WsAuthToken.clearToken();
        this.client.requestAuth();
        this.client.syncServerTime();
        this.client.requestRoomServerAddr();
        this.client.requestCascadedDispatch();
        this.client.requestJoin(localParticipant, extra);
        return true;
    }

    /**
     * Allowed only in CONNECTED; the state itself changes only when the result or error arrives.
     */
    public synchronized boolean cancelLinkRequest() {
        if (chatState != WSChatConstants.ChatState.CONNECTED || client == null || heartbeatTimer == null) {
            logError("请求取消连麦失败，未初始化或状态错误, State:" + chatState);
            return false;
        }
        client.cancelJoin(localParticipant);
        return true;
    }

    /**
     * Audience only; moving to DISCONNECTING at once makes a second call fail until a later result
     * resets the state.
     */
    public synchronized boolean disconnectLink() {
        if (chatState == WSChatConstants.ChatState.IDLE || chatState == WSChatConstants.ChatState.DISCONNECTING || client == null || heartbeatTimer == null) {
            logError("请求断开连麦失败，未初始化或状态错误, State:" + chatState);
            return false;
        }
        if (this.localParticipant.isRoomOwner) {
            logError("主播不能请求断开连麦.");
            return false;
        }
        setChatState(WSChatConstants.ChatState.DISCONNECTING);
        client.quitViewer(localParticipant);
        return true;
    }

    /**
     * Room owner only; DISCONNECTING blocks repeated calls until a later result or error resets
     * the state.
     */
    public synchronized boolean leaveRoom() {
        if (chatState == WSChatConstants.ChatState.IDLE || chatState == WSChatConstants.ChatState.DISCONNECTING || client == null || heartbeatTimer == null) {
            logError("退出房间失败，未初始化或状态错误, State:" + chatState);
            return false;
        }
        if (!this.localParticipant.isRoomOwner) {
            ALog.e("ChatWebSocketClient", "非主播不能退出房间.");
            return false;
        }
        setChatState(WSChatConstants.ChatState.DISCONNECTING);
        client.reportStopPush(this.localParticipant);
        return true;
    }

    /**
     * Sets flag 1 only when accepting with a non-empty state argument; a refusal or empty state
     * leaves the flag as it is.
     */
    public synchronized boolean replyLinkRequest(String user, boolean isAccept, String roomID, String state) {
        if (chatState == WSChatConstants.ChatState.IDLE || chatState == WSChatConstants.ChatState.CONNECTING || chatState == WSChatConstants.ChatState.DISCONNECTING || client == null || heartbeatTimer == null) {
            logError("回复连麦请求失败，未初始化或状态错误, State:" + chatState);
            return false;
        }
        if (!this.localParticipant.isRoomOwner) {
            logError("非主播不能回复请求连麦.");
            return false;
        }
        if (!TextUtils.isEmpty(state) && isAccept) {
            setAnchorLinkMicFlag(1);
        }
        client.replyJoinRequest(localParticipant, user, isAccept, roomID, state);
        return true;
    }

    /**
     * Room owner only, and refused in IDLE, CONNECTING or DISCONNECTING.
     */
    public synchronized boolean kickUser(String user) {
        if (chatState == WSChatConstants.ChatState.IDLE || chatState == WSChatConstants.ChatState.CONNECTING || chatState == WSChatConstants.ChatState.DISCONNECTING || client == null || heartbeatTimer == null) {
            logError("回复连麦请求失败，未初始化或状态错误, State:" + chatState);
            return false;
        }
        if (!this.localParticipant.isRoomOwner) {
            logError("非主播不能踢人.");
            return false;
        }

        client.kickAudience(localParticipant, user);
        return true;
    }

    /**
     * clearType becomes the flag directly, so passing 0 means a failure of code 14 in onError3
     * reports nothing.
     */
    public boolean clearAllAudience(int clearType) {
        if (chatState != WSChatConstants.ChatState.CONNECTED && chatState != WSChatConstants.ChatState.INTERACTING || client == null) {
            return false;
        }
        if (!this.localParticipant.isRoomOwner) {
            logError("非主播不能清空房间所有连麦者.");
            return false;
        }
        setAnchorLinkMicFlag(clearType);
        client.clearAllPull(localParticipant);
        return true;
    }

    /**
     * Detaches this object as the client's listener before queuing the stop and leave requests. An
     * owner stops a link only when the flag is 2 and then leaves; an audience member stops its
     * link. Then the client quits and is dropped, the state resets to IDLE with the slow stop, and
     * the differ and token flag are discarded, so init is needed before reuse.
     */
    public synchronized void release() {
        if (client != null) {
            client.setListener(null);
            if (this.localParticipant.isRoomOwner) {
                if (this.anchorLinkMicFlag == 2) {
                    stopLink();
                }
                leaveRoom();
            } else {
                stopLink();
            }
            client.quit();
            client = null;
        }

        resetToIdle(false);
        if (participantDiffer != null) {
            participantDiffer.clear();
        }
        participantDiffer = null;
        tokenObtained = false;
    }

    public void clearSignalListener() {
        this.signalListener = null;
    }

    public void clearChatStateListener() {
        this.chatStateListener = null;
    }

    public void clearAnchorFlagListener() {
        this.anchorFlagListener = null;
    }

    /**
     * Requests the pull list through getPull; false only when there is no client, before init or
     * after release.
     */
    public boolean startPush() {
        if (this.client == null) {
            return false;
        }
        this.client.getPull(this.localParticipant);
        return true;
    }

    /**
     * Requests the pending list through getPending; false under the same condition.
     */
    public boolean startPull() {
        if (this.client == null) {
            return false;
        }
        this.client.getPending(this.localParticipant);
        return true;
    }

    /**
     * Chooses the stop by state: CONNECTED cancels the pending request, INTERACTING disconnects by
     * the anchor or audience path; any other state counts as nothing to stop and returns true.
     */
    public boolean stopLink() {
        if (this.chatState == WSChatConstants.ChatState.CONNECTED) {
            return cancelLinkRequest();
        } else if (this.chatState == WSChatConstants.ChatState.INTERACTING) {
            if (this.config.isAnchor) {
                return disconnectAnchorLink();
            }
            return disconnectLink();
        }
        return true;
    }

    /**
     * Room-owner version of disconnectLink; it does not move to DISCONNECTING, so the state stays
     * until a result arrives.
     */
    public synchronized boolean disconnectAnchorLink() {
        if (chatState == WSChatConstants.ChatState.IDLE || chatState == WSChatConstants.ChatState.DISCONNECTING || client == null || heartbeatTimer == null) {
            logError("请求断开连麦失败，未初始化或状态错误, State:" + chatState);
            return false;
        }
        if (!this.localParticipant.isRoomOwner) {
            logError("非主播不能请求断开主播连麦.");
            return false;
        }

        client.quitViewer(localParticipant);
        return true;
    }

    /**
     * Returns the cached id, else the one stored in the ws_config preferences, else a new random
     * UUID that is saved there with a synchronous commit. Without a context the new UUID lives
     * only in memory for this process.
     */
    public String getDeviceId() {
        if (deviceId != null)
            return deviceId;
        if (this.context != null) {
            SharedPreferences prefs = this.context.getSharedPreferences("ws_config", Context.MODE_PRIVATE);
            if (prefs != null) {
                deviceId = prefs.getString("unique_device_id", null);
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString();
                    prefs.edit().putString("unique_device_id", deviceId).commit();
                }
            }
        }
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }

    /**
     * A stopped connection is handled as a full disconnect.
     */
    @Override
    public void onStopped() {
        onDisconnected();
    }
}
