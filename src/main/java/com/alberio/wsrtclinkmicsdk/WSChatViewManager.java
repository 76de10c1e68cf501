/*
 * This base class holds the mapping and swap logic, while subclasses decide what a view is and
 * where it goes through the load and unload hooks. mSurfaceViews is the single registry:
 * getRemoteView adds to it, restoreRtcView and resetRtcViewLayout take from it, and switchView
 * only reads it. Container tags and mCurrentMainViewId are kept in step by switchView alone. Both
 * rely on saveInitedMainViewState having recorded the main container after the main surface was
 * attached.
 */
package com.alberio.wsrtclinkmicsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alberio.wsrtc.sdk.WSSurfaceView;
import com.alberio.wsrtc.utils.ALog;
import com.chinanetcenter.StreamPusher.sdk.SPSurfaceView;
import com.renvavan.mediaplayer.sdk.CNCVideoViewEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the link-mic render views of a room: the inited main view (the local camera or the
 * anchor, full screen) and one view per remote user, each in its own container tagged with the
 * userId it shows. switchView swaps two users' surfaces between their containers, so the main
 * container always shows mCurrentMainViewId. Subclasses create, place and remove the containers.
 * View changes must run on the main thread.
 */
public abstract class WSChatViewManager {
    private static final String TAG = "WSChatViewManager";

    protected final Handler mUiHandler = new Handler(Looper.getMainLooper());
    protected final String mInitedMainViewId;
    protected String mCurrentMainViewId;
    protected WSSurfaceView mMainView;
    protected int mMainViewWidth;
    /**
     * Both sizes are read from the view when saved; a view that has not been laid out yet gives 0.
     */
    protected int mMainViewHeigth;
    /**
     * userId to surface, for every view in use: the main one and the remote ones.
     */
    protected final Map<String, WSSurfaceView> mSurfaceViews = new ConcurrentHashMap<String, WSSurfaceView>();
    /**
     * The container of the inited main view; whoever's surface is in it is the main view.
     */
    private ViewGroup mMainContainer;

    protected WSChatViewManager(String initedMainViewId) {
        mInitedMainViewId = initedMainViewId;
        mCurrentMainViewId = initedMainViewId;
    }

    /**
     * Remembers the container the main surface is shown in (call with the inited main view).
     */
    protected void saveInitedMainViewState(WSSurfaceView surfaceView) {
        // Must run after the surface is attached. Until then mMainContainer is null, switchView
        // never changes mCurrentMainViewId, and every swapped surface is made an overlay.
        mMainContainer = (ViewGroup) surfaceView.getParent();
        mMainViewWidth = surfaceView.getWidth();
        mMainViewHeigth = surfaceView.getHeight();
    }

    /**
     * The view that renders userId, created on first use.
     */
    public WSSurfaceView getRemoteView(String userId) {
        WSSurfaceView view = loadRemoteView(userId);
        if (view != null) {
            // Only non-null views are registered; a second call for the same userId replaces the
            // entry with whatever loadRemoteView returns.
            mSurfaceViews.put(userId, view);
        }
        return view;
    }

    protected abstract WSSurfaceView loadRemoteView(String userId);

    protected abstract void unloadRtcView(String userId, WSSurfaceView view);

    public abstract void addCloseButton(Context appContext, View switchView, String userId);

    public abstract CNCVideoViewEx loadVideoView();

    public abstract void unloadVideoView(CNCVideoViewEx view);

    public abstract void addPushView(SPSurfaceView view);

    public abstract void removePushView(SPSurfaceView view);

    /**
     * The view shown for userId, or null.
     */
    protected View getSwitchView(String userId) {
        return mSurfaceViews.get(userId);
    }

    /**
     * Swaps the surfaces of the two users between their containers (main thread). When one of them
     * was the main view, the other becomes it.
     */
    public void switchView(String firstUserId, String secondUserId) {
        WSSurfaceView first = mSurfaceViews.get(firstUserId);
        WSSurfaceView second = mSurfaceViews.get(secondUserId);
        // With an unknown id or the same view twice, the remove and add below would make no sense,
        // so such calls only log.
        if (first == null || second == null || first == second) {
            ALog.w(TAG, "switchView ignored, first:" + firstUserId + ", second:" + secondUserId);
            return;
        }
        ViewGroup firstParent = (ViewGroup) first.getParent();
        ViewGroup secondParent = (ViewGroup) second.getParent();
        if (firstParent == null || secondParent == null) {
            ALog.w(TAG, "switchView ignored, a view is not attached.");
            return;
        }
        ALog.i(TAG, "switchView first:" + firstUserId + ", second:" + secondUserId);
        // Layout params and child index are taken before removal, so each surface lands in the
        // other's slot with the other's size and stacking position.
        ViewGroup.LayoutParams firstParams = first.getLayoutParams();
        ViewGroup.LayoutParams secondParams = second.getLayoutParams();
        int firstIndex = firstParent.indexOfChild(first);
        int secondIndex = secondParent.indexOfChild(second);
        firstParent.removeView(first);
        secondParent.removeView(second);
        // The main surface stays under the small windows; the small ones are media overlays.
        first.setZOrderMediaOverlay(secondParent != mMainContainer);
        // Example: first in the main container and second in a small one; first moves to the small
        // container and becomes an overlay, while second moves to the main one and stops being an
        // overlay.
        second.setZOrderMediaOverlay(firstParent != mMainContainer);
        secondParent.addView(first, secondIndex, secondParams);
        firstParent.addView(second, firstIndex, firstParams);
        // The tags follow the swap, so each container still names the user it shows.
        firstParent.setTag(secondUserId);
        secondParent.setTag(firstUserId);
        // When neither container is the main one, the main view doesn't change.
        if (firstParent == mMainContainer) {
            mCurrentMainViewId = secondUserId;
        } else if (secondParent == mMainContainer) {
            mCurrentMainViewId = firstUserId;
        }
    }

    /**
     * userId has left: its view goes back out of the main place if it was there, then is removed.
     * Runs on the main thread (posted there from others), so the swap is done before the removal.
     */
    public void restoreRtcView(final String userId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    restoreRtcView(userId);
                }
            });
            return;
        }
        // The inited main view belongs to the manager for its whole life, so a call with its id
        // does nothing.
        if (mInitedMainViewId.equals(userId)) {
            return;
        }
        // Swapping back first puts the inited surface into the main container, so removing the
        // leaver doesn't leave it empty.
        if (userId.equals(mCurrentMainViewId)) {
            switchView(userId, mInitedMainViewId);
        }
        WSSurfaceView view = mSurfaceViews.remove(userId);
        if (view != null) {
            unloadRtcView(userId, view);
        }
    }

    /**
     * Back to the starting layout: the inited main view in the main place and no remote views.
     * Runs on the main thread (posted there from others).
     */
    public void resetRtcViewLayout() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    resetRtcViewLayout();
                }
            });
            return;
        }
        ALog.i(TAG, "resetRtcViewLayout, current main:" + mCurrentMainViewId);
        // The same swap as in restoreRtcView, done first so every remaining remote view sits in a
        // small container when it is unloaded.
        if (mCurrentMainViewId != null && !mInitedMainViewId.equals(mCurrentMainViewId)) {
            switchView(mCurrentMainViewId, mInitedMainViewId);
        }
        // A copy of the keys is walked because entries are removed inside the loop.
        List<String> userIds = new ArrayList<String>(mSurfaceViews.keySet());
        for (String userId : userIds) {
            if (!mInitedMainViewId.equals(userId)) {
                unloadRtcView(userId, mSurfaceViews.remove(userId));
            }
        }
    }
}
