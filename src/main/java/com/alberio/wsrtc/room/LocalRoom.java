/*
 * Keeps one call room's remote participants, keyed by user ID, along with an optional local owner,
 * and passes pause and resume on to all of them. A participant starts pulling as soon as it is
 * added, and the shared resume flag decides whether a new arrival is paused straight away. Removal
 * stops the pull and releases the participant's client before its map entry is dropped. After
 * release() the room's fields are null, so the room is not used again.
 */
package com.alberio.wsrtc.room;

import com.alberio.wsrtc.utils.ALog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 本地房间类，多人通话房间实例。
 */
public class LocalRoom {

    private static final String TAG = "WSLocalRoom";
    /**
     * Keyed by Participator.mUserId. HashMap.put replaces the entry when the same ID is added
     * twice, and the earlier participant is not stopped or released.
     */
    private HashMap<String, Participator> mParticipators;
    private LocalRoomOwner mLocalRoomOwner;
    private String mRoomID;
    /**
     * Starts false, so participants added before the first resume() are paused right after they
     * begin pulling.
     */
    private boolean mIsResumed = false;

    public LocalRoom(String roomId) {
        this.mRoomID = roomId;
        this.mParticipators = new HashMap<>();
    }

    public void addParticipator(Participator participator) {
        if (participator == null) {
            throw new IllegalArgumentException("participator can't be null!");
        }

        ALog.d(TAG, "addParticipator,UID:" + participator.mUserId);
        // Pull starts first so that mIsPulling is set. onPause then stops only the stream and
        // keeps the flag, so a later resume() restarts the stream with the same URLs.
        participator.startPull();
        mParticipators.put(participator.mUserId, participator);

        if (!mIsResumed)
            participator.onPause();
    }

    public void addRoomOwner(LocalRoomOwner localRoomOwner) {
        if (localRoomOwner == null) {
            throw new RuntimeException("localRoomOwner is not null!");
        }
        this.mLocalRoomOwner = localRoomOwner;
    }

    public Participator getParticipator(String remoteUserId) {
        if (remoteUserId == null) {
            throw new IllegalArgumentException("userId can't be null!");
        }
        return mParticipators.get(remoteUserId);
    }

    public LocalRoomOwner getRoomOwner() {
        return mLocalRoomOwner;
    }

    /**
     * True when no participants are held. The room owner is not counted.
     */
    public boolean isEmpty() {
        return mParticipators.size() > 0 ? false : true;
    }

    public void pause() {
        ALog.d(TAG, "pause...");

        mIsResumed = false;
        if (mLocalRoomOwner != null)
            mLocalRoomOwner.pause();
        for (Map.Entry<String, Participator> entry : mParticipators.entrySet()) {
            entry.getValue().onPause();
        }
    }

    public void release() {
        ALog.d(TAG, "release...");
        // Participants are stopped and released before the map reference is cleared. The room must
        // not be used after this call.
        removeAllParticipators();

        this.mRoomID = null;
        this.mParticipators = null;
        this.mLocalRoomOwner = null;
    }

    public void removeAllParticipators() {
        ALog.d(TAG, "removeAllParticipators...");

        Iterator<Map.Entry<String, Participator>> iterator = mParticipators.entrySet().iterator();
        while (iterator.hasNext()) {
            Participator participator = iterator.next().getValue();
            if (participator != null) {
                participator.stopPull();
                participator.release();
            }
            // Removing through the iterator avoids the ConcurrentModificationException that
            // mParticipators.remove inside the loop would raise. Entries whose value is null are
            // removed as well.
            iterator.remove();
        }
    }

    public void removeParticipator(String userId) {
        if (userId == null) {
            throw new IllegalArgumentException("userID can't be null!");
        }

        ALog.d(TAG, "removeParticipator, UID:" + userId);
        Participator participator = mParticipators.get(userId);
        if (participator != null) {
            participator.stopPull();
            participator.release();
        }
        // For an unknown ID this does nothing apart from the log line.
        mParticipators.remove(userId);
    }

    /**
     * Only clears the reference. The owner is not paused, stopped or released here.
     */
    public void removeRoomOwner() {
        this.mLocalRoomOwner = null;
    }

    public void resume() {
        ALog.d(TAG, "resume...");

        mIsResumed = true;
        if (mLocalRoomOwner != null)
            mLocalRoomOwner.resume();
        for (Map.Entry<String, Participator> entry : mParticipators.entrySet()) {
            entry.getValue().onResume();
        }
    }
}
