/*
 * Represents one remote member of a room and pulls that member's stream through an optional
 * PullPCClient. mIsPulling records that a pull was requested: onPause and onResume stop and
 * restart the stream without clearing it, while stopPull clears it. Each pull method does nothing
 * while no client is set, so members built by parseMemberAddedFromList pull nothing until
 * setPullPCClient is called.
 */
package com.alberio.wsrtc.room;

import com.alberio.wsrtc.media.PullPCClient;
import com.alberio.wsrtc.utils.ALog;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Participator {

    private static final String TAG = "Participator";

    /**
     * Stays true across onPause, so it means "pull requested" rather than "stream running now".
     */
    private boolean mIsPulling;

    public String mPushUrl;
    public String[] mPullUrls;
    public boolean mIsAnchor;
    public PullPCClient mWSPullPCClient;
    public String mUserId;

    /**
     * Every field keeps its default value, so mPullUrls stays null until it is assigned.
     */
    public Participator() {
    }

    public Participator(boolean mIsAuchor, String userId) {
        super();
        this.mIsAnchor = mIsAuchor;
        this.mUserId = userId;
        // Three slots, each null until setPullUrl replaces the whole array.
        this.mPullUrls = new String[3];
        this.mIsPulling = false;
    }

    public Participator(boolean mIsAuchor, String userId, PullPCClient wSPullPCClient) {
        super();
        this.mIsAnchor = mIsAuchor;
        this.mUserId = userId;
        this.mWSPullPCClient = wSPullPCClient;
        this.mPullUrls = new String[3];
        this.mIsPulling = false;
    }

    /**
     * Builds one Participator per map, in list order, from the keys userId, pushRtmpUrl,
     * pullRtmpUrl and isAnchor, and leaves the client null. If a pullRtmpUrl value is not a
     * String[], the cast throws ClassCastException.
     */
    public static List<Participator> parseMemberAddedFromList(List<Map<String, Object>> list) {
        LinkedList<Participator> list1 = new LinkedList<Participator>();
        Participator spParticipant = null;
        for (Map<String, Object> p : list) {
            spParticipant = new Participator();
            spParticipant.mUserId = (String) p.get("userId");
            spParticipant.mPushUrl = (String) p.get("pushRtmpUrl");
            spParticipant.mPullUrls = (String[]) p.get("pullRtmpUrl");
            // Only the exact string "0" gives true. A missing key, any other string, or a
            // non-String value such as the Integer 0 gives false.
            spParticipant.mIsAnchor = "0".equals(p.get("isAnchor")) ? true : false;
            list1.add(spParticipant);
        }
        return list1;
    }

    public void onPause() {
        if (mIsPulling && mWSPullPCClient != null)
            mWSPullPCClient.stopPullStream();
    }

    public void onResume() {
        if (mIsPulling && mWSPullPCClient != null) {
            mWSPullPCClient.startPullStream(mUserId, mPullUrls);
        }
    }

    /**
     * Does not stop pulling or change mIsPulling. LocalRoom calls stopPull before this.
     */
    public void release() {
        if (mWSPullPCClient != null) {
            mWSPullPCClient.release();
        }
    }

    public void setPullPCClient(PullPCClient wSPullPCClient) {
        this.mWSPullPCClient = wSPullPCClient;
    }

    public void setPullUrl(String[] pullUrl) {
        ALog.i(TAG, "setPullUrl, pullUrl:" + Arrays.toString(pullUrl));
        this.mPullUrls = pullUrl;
    }

    public void startPull() {
        if (!mIsPulling && mWSPullPCClient != null) {
            this.mWSPullPCClient.startPullStream(mUserId, mPullUrls);
            mIsPulling = true;
        }
    }

    public void stopPull() {
        if (mIsPulling && mWSPullPCClient != null) {
            this.mWSPullPCClient.stopPullStream();
            mIsPulling = false;
        }
    }

    @Override
    public String toString() {
        return "SPParticipant [UserId = " + mUserId + ", IsAuchor = " + mIsAnchor + "]";
    }
}
