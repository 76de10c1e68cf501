/*
 * Builds and sends the JSON bodies that tell the media mix service how to combine the anchor's
 * stream with the streams of linked-in peers. It also keeps a map from user ID to peer name, and
 * that map decides which body is sent. handleSignalMessage receives signaling messages by their
 * what code and updates the map through putPeer, removePeer and clearPeers. It then passes a
 * create, join, quit or destroy body from getMixControlBody to LocalRoomOwner.mixControl. The
 * listener from getListener answers mix errors and status reports by re-sending a create or
 * destroy body built from the same map. Whether an ExtraPusherAdapter was supplied changes when
 * the mix is created or torn down.
 */
package com.alberio.wsrtclinkmicsdk;

import android.content.Context;
import android.net.Uri;
import android.os.Message;

import com.alberio.wsrtc.room.LocalRoomOwner;
import com.alberio.wsrtc.room.Participator;
import com.alberio.wsrtc.signal.SignalManager;
import com.alberio.wsrtc.signal.sls.MixControlListener;
import com.alberio.wsrtc.signal.sls.Participant;
import com.alberio.wsrtc.utils.ALog;
import com.alberio.wsrtc.utils.CameraUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class MixControlManager {

    private static final String TAG = "MixControlManager";

    private LocalRoomOwner mLocalRoomOwner;

    private SignalManager mSignalManager;

    /**
     * Supplies the room, user, push URL, video settings and merge layout index that every body
     * build reads; this class reads these fields and never assigns to them.
     */
    private LinkMicConfig mLinkMicConfig;

    /**
     * Only its presence is tested: null or non-null selects between two creation and teardown
     * policies in handleSignalMessage and release.
     */
    private ExtraPusherAdapter mExtraPusherAdapter;

    private Context mAppContext;
    private LinkMicManager.LinkMicListener mLinkMicListener;


    /**
     * Rejects a non-anchor config with IllegalStateException before storing anything, so every
     * instance belongs to an anchor. The peer map starts empty and is first filled by a signal
     * message.
     */
    public MixControlManager(LocalRoomOwner localRoomObserver, LinkMicConfig linkMicConfig,
                             SignalManager signalManager, ExtraPusherAdapter extraPusherAdapter, Context context) {
        if (!linkMicConfig.isAnchor) {
            throw new IllegalStateException("Only Anchor can call this Method.");
        }
        mLocalRoomOwner = localRoomObserver;
        mLinkMicConfig = linkMicConfig;
        mSignalManager = signalManager;
        mExtraPusherAdapter = extraPusherAdapter;
        mAppContext = context;

        mPeerNames = new HashMap<>();
    }

    public void setLinkMicListener(LinkMicManager.LinkMicListener linkMicListener) {
        this.mLinkMicListener = linkMicListener;
    }

    /**
     * Builds the local peer name as host/appId_roomID/userId; for host h, appId a, room r and user
     * u it returns h/a_r/u, whose middle part matches the room field of every body.
     */
    private String getMyPeerName() {
        return mLinkMicConfig.userHostUrl + "/" + mLinkMicConfig.appId + "_" + mLinkMicConfig.roomID + "/" + mLinkMicConfig.userId;
    }

    /**
     * Resets the map to hold only the local user and sends create, so the mix falls back to the
     * anchor alone.
     */
    private void recoverNormalLayout() {
        clearPeers();
        putPeer(mLinkMicConfig.userId, getMyPeerName());
        mLocalRoomOwner.mixControl(getMixControlBody("create", null, mLinkMicConfig.mergeLayout));
    }

    /**
     * Empties the map before sending destroy, so a later retry from the listener also sends
     * destroy rather than create.
     */
    private void destroyMixLayout() {
        clearPeers();
        mLocalRoomOwner.mixControl(getMixControlBody("destroy", null, mLinkMicConfig.mergeLayout));
    }

    /**
     * Returns the serialized body, or an empty string if JSONStringer throws. peer is read only
     * for join and quit, and layoutIndex only for create and modify; a destroy body carries just
     * action and room.
     */
    private String getMixControlBody(String action, String peer, int layoutIndex) {
        ALog.i(TAG, "getMixControlBody:" + action + ",peer:" + peer + ",layout:" + layoutIndex);

        String body = "";
        try {
            JSONStringer mixControlBody = new JSONStringer();
            mixControlBody.object();
            mixControlBody.key("action").value(action);
            mixControlBody.key("room").value(mLinkMicConfig.appId + "_" + mLinkMicConfig.roomID);

            if ("create".equals(action)) {
                mixControlBody.key("peers");
                mixControlBody.array();
                mixControlBody.object();
                mixControlBody.key("name").value(getMyPeerName());
                mixControlBody.key("layout_index").value(0);
                mixControlBody.endObject();
                // The local peer comes first with layout_index 0. Every other map entry follows
                // with -1 in HashMap iteration order, so their order is not fixed, and the local
                // user's own entry is skipped so it is not listed twice.
                if (mPeerNames.size() > 0) {
                    HashMap<String, String> tempPeers = new HashMap();
                    tempPeers.putAll(mPeerNames);
                    for (Map.Entry<String, String> entry : tempPeers.entrySet()) {
                        if (!mLinkMicConfig.userId.equals(entry.getKey())) {
                            mixControlBody.object();
                            mixControlBody.key("name").value(entry.getValue());
                            mixControlBody.key("layout_index").value(-1);
                            mixControlBody.endObject();
                        }
                    }
                }
                mixControlBody.endArray();
            }

            // Join and quit name exactly the peer passed in and leave the map untouched.
            if ("join".equals(action) || "quit".equals(action)) {
                mixControlBody.key("peers");
                mixControlBody.array();
                mixControlBody.object();
                mixControlBody.key("name").value(peer);
                mixControlBody.key("layout_index").value(-1);
                mixControlBody.endObject();
                mixControlBody.endArray();
            }

            if ("create".equals(action) || "modify".equals(action)) {
                mixControlBody.key("mix_config");
                mixControlBody.object();
                mixControlBody.key("room_url").value(mLinkMicConfig.pushRtmpUrl.replace("rtmp://", ""));
                // Integer division: a maxVideoBitrate of 1536000 gives 1500.
                mixControlBody.key("max_bitrate").value(mLinkMicConfig.maxVideoBitrate / 1024);
                mixControlBody.key("frame_rate").value(mLinkMicConfig.fps);
                mixControlBody.key("resolution");
                mixControlBody.object();
                int rotation = CameraUtils.getRotation(mAppContext, mLinkMicConfig.cameraId);

                int videoWidth =  mLinkMicConfig.videoResolution.getWidth();
                int videoHeight = mLinkMicConfig.videoResolution.getHeight();

                ALog.i(TAG, "CameraUtils getRotation " + rotation);

                // A rotation of 90 or 270 swaps the sides, so 640x360 becomes 360x640.
                if (rotation == 90 || rotation == 270) {
                    videoWidth = mLinkMicConfig.videoResolution.getHeight();
                    videoHeight = mLinkMicConfig.videoResolution.getWidth();
                }

                // A positive link-mic flag doubles only the width, so 360x640 becomes 720x640.
                if (mSignalManager.getAnchorLinkMicFlag() > 0) {
                    videoWidth = 2 * videoWidth;
                }

                mixControlBody.key("width").value(videoWidth);
                mixControlBody.key("height").value(videoHeight);
                mixControlBody.endObject();
                mixControlBody.key("fill").value(2);

                // Indices 999, 0 and 3 are sent as layout 0 plus explicit rectangles. Any other
                // index is passed to the service unchanged, with no layout_content.
                if (layoutIndex == 999 || layoutIndex == 0 || layoutIndex == 3) {
                    mixControlBody.key("layout").value(0);
                    mixControlBody.key("layout_content");
                    mixControlBody.array();
                    putUserDefineLayout(mixControlBody, layoutIndex);
                    mixControlBody.endArray();
                } else {
                    mixControlBody.key("layout").value(layoutIndex);
                }
                mixControlBody.endObject();
            }

            mixControlBody.endObject();
            body = mixControlBody.toString();

        } catch (JSONException e) {
            ALog.e(TAG, "JSONException ", e);
        }

        return body;

    }

    /**
     * Writes the rectangle objects for one layout into an array the caller has already opened; x,
     * y, width and height are fractions of the canvas. Indices other than 0, 3 and 999 write
     * nothing.
     */
    private void putUserDefineLayout(JSONStringer mixControlBody, int layout) throws JSONException {
        switch (layout) {
            case 0:
                //左右布局
                mixControlBody.object();
                // Two rectangles, each half the width and the full height, placed at x 0 and x
                // 0.5.
                mixControlBody.key("x").value(0);
                mixControlBody.key("y").value(0);
                mixControlBody.key("width").value(0.5);
                mixControlBody.key("height").value(1);
                mixControlBody.endObject();
                mixControlBody.object();
                mixControlBody.key("x").value(0.5);
                mixControlBody.key("y").value(0);
                mixControlBody.key("width").value(0.5);
                mixControlBody.key("height").value(1);
                mixControlBody.endObject();
                break;
            case 3:
                //主次连麦布局
                mixControlBody.object();
                // The first rectangle covers the whole canvas. Six 0.24 by 0.18 tiles follow:
                // three at x 0.747 and three at x 0.013.
                mixControlBody.key("x").value(0);
                mixControlBody.key("y").value(0);
                mixControlBody.key("width").value(1);
                mixControlBody.key("height").value(1);
                mixControlBody.endObject();

                mixControlBody.object();
                mixControlBody.key("x").value(0.747);
                mixControlBody.key("y").value(0.753);
                mixControlBody.key("width").value(0.24);
                mixControlBody.key("height").value(0.18);
                mixControlBody.endObject();
                mixControlBody.object();
                mixControlBody.key("x").value(0.747);
                mixControlBody.key("y").value(0.57);
                mixControlBody.key("width").value(0.24);
                mixControlBody.key("height").value(0.18);
                mixControlBody.endObject();
                mixControlBody.object();
                mixControlBody.key("x").value(0.747);
                mixControlBody.key("y").value(0.186);
                mixControlBody.key("width").value(0.24);
                mixControlBody.key("height").value(0.18);
                mixControlBody.endObject();

                mixControlBody.object();
                mixControlBody.key("x").value(0.013);
                mixControlBody.key("y").value(0.127);
                mixControlBody.key("width").value(0.24);
                mixControlBody.key("height").value(0.18);
                mixControlBody.endObject();
                mixControlBody.object();
                mixControlBody.key("x").value(0.013);
                mixControlBody.key("y").value(0.31);
                mixControlBody.key("width").value(0.24);
                mixControlBody.key("height").value(0.18);
                mixControlBody.endObject();
                mixControlBody.object();
                mixControlBody.key("x").value(0.013);
                mixControlBody.key("y").value(0.5);
                mixControlBody.key("width").value(0.24);
                mixControlBody.key("height").value(0.18);
                mixControlBody.endObject();
                break;

            case 999:
                // full-screen main view plus six small tiles in two columns
                mixControlBody.object();
                mixControlBody.key("x").value(0);
                mixControlBody.key("y").value(0);
                mixControlBody.key("width").value(1);
                mixControlBody.key("height").value(1);
                mixControlBody.endObject();

                // Tiles 0 to 2 get x 0.7 and tiles 3 to 5 get x 0. Both columns use y 0.7, 0.4 and
                // about 0.1 (floating point), and each tile is 0.3 by 0.3.
                for (int i = 0; i < 6; i++) {
                    mixControlBody.object();
                    mixControlBody.key("x").value(i < 3 ? 0.7 : 0);
                    mixControlBody.key("y").value(i < 3 ? 0.7 - i * 0.3 : 0.7 - (i - 3) * 0.3);
                    mixControlBody.key("width").value(0.3);
                    mixControlBody.key("height").value(0.3);
                    mixControlBody.endObject();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Maps user ID to peer name. Its size is compared with the service's peer count in onStatus
     * and drives the create, join, quit and destroy choices; putting an existing user ID replaces
     * the name, so a duplicate never adds an entry.
     */
    private Map<String, String> mPeerNames;

    /**
     * Takes the host from a host query parameter when present, else from userHostUrl, and appends
     * the encoded path. A path /app/stream with host=h gives h/app/stream; the authority and any
     * other query parameters are dropped.
     */
    private String getPeerNameFromUrl(String pushRtmpUrl) {
        Uri uri = Uri.parse(pushRtmpUrl);
        String hostUrl = mLinkMicConfig.userHostUrl;
        Set<String> set = uri.getQueryParameterNames();
        for (String key : set) {
            if (key.equals("host")) {
                hostUrl = uri.getQueryParameter(key);
                break;
            }
        }
        return hostUrl + uri.getEncodedPath();
    }

    /**
     * Each call returns a new listener. Every such listener reads the same peer map and config, so
     * a retry reflects the map as it stands at callback time.
     */
    protected MixControlListener getListener() {
        return new MixControlListener() {
            @Override
            public void onError(String errMsg) {
                retry();
            }

            @Override
            public void onStatus(String peers) {
                try {
                    JSONObject object = new JSONObject(peers);
                    JSONArray peersArray = object.optJSONArray("peers");
                    // A peers array whose length differs from the local map size triggers a retry.
                    // A missing array or a matching count does nothing, and unparseable JSON is
                    // only printed.
                    if (peersArray != null && peersArray.length() != mPeerNames.size()) {
                        reportMixControlLog("[Media][Mix] peers' size(" + mPeerNames.size() + ") incorrect. retry.");
                        retry();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMixControlEventLog(String log) {
                reportMixControlLog(log);
            }

            private void reportMixControlLog(String msg) {
                if (mLinkMicListener != null) {
                    mLinkMicListener.statusInfo(msg, null);
                }
                ALog.i(TAG, msg);
            }

            // Does nothing if either collaborator is null. A non-empty map re-sends create, using
            // layout 0 when the link-mic flag is positive and the configured layout otherwise; an
            // empty map re-sends destroy.
            private void retry() {
                if (mSignalManager == null || mLocalRoomOwner == null) {
                    return;
                }
                if (mPeerNames.size() > 0) {
                    if (mSignalManager.getAnchorLinkMicFlag() > 0) {
                        mLocalRoomOwner.mixControl(getMixControlBody("create", null, 0));
                    } else {
                        mLocalRoomOwner.mixControl(getMixControlBody("create", null, mLinkMicConfig.mergeLayout));
                    }
                } else {
                    mLocalRoomOwner.mixControl(getMixControlBody("destroy", null, mLinkMicConfig.mergeLayout));
                }
            }
        };
    }

    /**
     * Returns false only when a member-list message (what 5 or 6) carries no entries. Every other
     * message, including an unhandled what code, returns true.
     */
    protected boolean handleSignalMessage(Message signalMsg) {
        ALog.i(TAG, "handleSignalMessage " + signalMsg.what);
        switch (signalMsg.what) {
            // Rebuilds the map with only the local user; create is sent only when there is no
            // extra pusher.
            case 0:
                clearPeers();
                putPeer(mLinkMicConfig.userId, getMyPeerName());
                if (mLocalRoomOwner != null && mExtraPusherAdapter == null) {
                    mLocalRoomOwner.mixControl(getMixControlBody("create", null, mLinkMicConfig.mergeLayout));
                }
                break;
            case 5:
                List<Map<String, Object>> memberList = (List<Map<String, Object>>) signalMsg.obj;
                List<Participator> participatorList = Participator.parseMemberAddedFromList(memberList);
                if (participatorList == null || participatorList.size() == 0) {
                    return false;
                }
                // With an extra pusher, the local user is added first, so the two-entry check
                // below counts the anchor plus the first guest.
                if (mPeerNames.isEmpty() && mExtraPusherAdapter != null) {
                    mPeerNames.put(mLinkMicConfig.userId, getMyPeerName());
                }
                for (Participator participator : participatorList) {
                    putPeer(participator.mUserId, getPeerNameFromUrl(participator.mPushUrl));

                    // An anchor participant forces create with layout 0. A non-anchor participant
                    // sends create with the configured layout only when the map holds exactly two
                    // entries and an extra pusher exists, as right after the first guest;
                    // otherwise it sends join for that guest.
                    if (participator.mIsAnchor) {
                        mLocalRoomOwner.mixControl(getMixControlBody("create", null, 0));
                    } else {    //wait two peers
                        if (mPeerNames.size() == 2 && mExtraPusherAdapter != null) {
                            mLocalRoomOwner.mixControl(getMixControlBody("create", null, mLinkMicConfig.mergeLayout));
                        } else {
                            mLocalRoomOwner.mixControl(getMixControlBody("join", getPeerNameFromUrl(participator.mPushUrl), mLinkMicConfig.mergeLayout));
                        }
                    }
                }
                break;
            case 6:
                memberList = (List<Map<String, Object>>) signalMsg.obj;
                if (memberList == null || memberList.size() == 0) {
                    return false;
                }
                for (Map<String, Object> memberInfo : memberList) {
                    // Each departing user is removed before the decision. Without an extra pusher,
                    // an entry whose isAnchor is the string "0" that leaves a single mapped user
                    // sends create to rebuild the layout; every other case sends quit for that
                    // user's peer name.
                    removePeer((String) memberInfo.get("userId"));
                    if (mExtraPusherAdapter == null && "0".equals(memberInfo.get("isAnchor")) && mPeerNames.size() == 1) {
                        mLocalRoomOwner.mixControl(getMixControlBody("create", null, mLinkMicConfig.mergeLayout));
                    } else {
                        mLocalRoomOwner.mixControl(getMixControlBody("quit", getPeerNameFromUrl((String) memberInfo.get("pushRtmpUrl")), mLinkMicConfig.mergeLayout));
                    }
                }
                // After all departures, an extra pusher with fewer than two entries left tears the
                // mix down.
                if (mPeerNames.size() < 2 && mExtraPusherAdapter != null) {
                    destroyMixLayout();
                }
                break;
            case 20:
            case 22:
            case 23:
                // These three codes share one policy: with no extra pusher, restore the
                // anchor-only mix; with one, destroy the mix.
                if (mExtraPusherAdapter == null) {
                    recoverNormalLayout();
                } else {
                    destroyMixLayout();
                }
                break;
            case 9:
                Map destroyRoomMap = (Map) signalMsg.obj;
                String destroyedRoomId = (String) destroyRoomMap.get("roomId");
                // A roomId other than this config's roomID is handled like codes 20, 22 and 23.
                // For this room, destroy is sent unless an extra pusher exists and the map holds
                // at most one entry; in that case nothing is sent and the map is kept.
                if (!mLinkMicConfig.roomID.equals(destroyedRoomId)) {
                    if (mExtraPusherAdapter == null) {
                        recoverNormalLayout();
                    } else {
                        destroyMixLayout();
                    }
                } else {
                    if (mExtraPusherAdapter == null || mPeerNames.size() > 1) {
                        destroyMixLayout();
                    }
                }
                break;
            case 15:
                Map errorMap = (Map) signalMsg.obj;
                // Only status code 1101 resets the map to the local user, and create then follows
                // only when there is no extra pusher. Other codes change nothing.
                if ((int) errorMap.get("errorStatusCode") == 1101) {
                    clearPeers();
                    putPeer(mLinkMicConfig.userId, getMyPeerName());
                    if (mLocalRoomOwner != null && mExtraPusherAdapter == null) {
                        mLocalRoomOwner.mixControl(getMixControlBody("create", null, mLinkMicConfig.mergeLayout));
                    }
                }
                break;
            case 18:
                LinkedList<Participant> participants = (LinkedList<Participant>) signalMsg.obj;
                // Each listed participant is removed and a quit is sent, with no layout rebuild
                // even if only the anchor remains.
                for (Participant participant : participants) {
                    removePeer(participant.userId);
                    mLocalRoomOwner.mixControl(getMixControlBody("quit", getPeerNameFromUrl(participant.pushMediaUrl), mLinkMicConfig.mergeLayout));
                }
                break;
        }
        return true;
    }

    private void putPeer(String userId, String pushUrl) {
        ALog.i(TAG, "peerNames: put " + pushUrl);
        mPeerNames.put(userId, pushUrl);
    }

    private void removePeer(String userId) {
        ALog.i(TAG, "peerNames: remove " + userId);
        mPeerNames.remove(userId);
    }

    private void clearPeers() {
        ALog.i(TAG, "peerNames: clear");
        mPeerNames.clear();
    }

    /**
     * Sends destroy, which also empties the map, unless an extra pusher exists and at most one
     * user is mapped.
     */
    protected void release() {
        ALog.i(TAG, "release...");
        if (mExtraPusherAdapter == null || mPeerNames.size() > 1) {
            destroyMixLayout();
        }
    }
}
