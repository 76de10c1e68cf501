/*
 * Holds one shared video view behind a lazily created single instance and forwards destroy, resume
 * and mute calls to it. Each call does nothing while no view is set.
 */
package com.dalrilia.mryan.quanminzhibo.a_palyer;

import com.renvavan.mediaplayer.sdk.CNCVideoViewEx;

public class PlayerManager {
    private static PlayerManager manager;
    private CNCVideoViewEx mCncVideoViewEx;

    public static PlayerManager getInstance() {
        // Created on the first call; until setCncVideoViewEx runs, getmCncVideoViewEx returns
        // null.
        if (manager == null) {
            manager = new PlayerManager();
        }
        return manager;
    }

    public CNCVideoViewEx getmCncVideoViewEx() {
        return mCncVideoViewEx;
    }

    public void setCncVideoViewEx(CNCVideoViewEx mCncVideoViewEx) {
        this.mCncVideoViewEx = mCncVideoViewEx;
    }

    public void onDestroy() {
        if (mCncVideoViewEx != null) {
            mCncVideoViewEx.onDestroy();
        }
    }

    public void onResume() {
        if (mCncVideoViewEx != null) {
            mCncVideoViewEx.onResume();
        }
    }

    /**
     * Only forgets the view and calls nothing on it, unlike onDestroy; after this, resume, destroy
     * and mute calls are no-ops.
     */
    public void resetCncVideoView() {
        mCncVideoViewEx = null;
    }

    public void setMute(boolean isMute) {
        if (mCncVideoViewEx != null) {
            mCncVideoViewEx.setMute(isMute);
        }
    }
}
