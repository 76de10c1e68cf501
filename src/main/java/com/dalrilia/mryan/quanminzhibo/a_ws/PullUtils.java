/*
 * Sets up the shared player SDK for pulling streams. requestAuth sends the app credentials with
 * this object as the result listener. initConfig clears and refills the settings singleton for one
 * playback, so it runs before each play. The islive flag switches both live mode and background
 * play, and the three callbacks only log.
 */
package com.dalrilia.mryan.quanminzhibo.a_ws;

import android.content.Context;

import cnc.cad.validsdk.ValidListener;

import com.renvavan.mediaplayer.sdk.lib.auth.CNCMediaPlayerAuthentication;
import com.renvavan.mediaplayer.sdk.lib.settings.CNCSDKSettings;

public class PullUtils implements ValidListener {
    private Context context;
    /**
     * The singleton is fetched once at construction; initConfig then writes all its options into
     * it.
     */
    private CNCSDKSettings mSDKSettings;
    private final static String AppId = "YOUR_APP_ID";
    private final static String AppKey = "YOUR_APP_KEY";

    public PullUtils(Context context) {
        this.context = context;
        this.mSDKSettings = CNCSDKSettings.getInstance();
    }

    public void requestAuth() {
        CNCMediaPlayerAuthentication.requestAuth(this.context, AppId, AppKey, this);
    }

    public void initConfig(boolean islive) {
        // Cleared first, so options left from an earlier live or on-demand setup are replaced by
        // this call's values.
        CNCSDKSettings.clear();
        // Background play is on only for live streams, so on-demand playback turns it off.
        this.mSDKSettings.setEnableBackgroundPlay(islive);
        this.mSDKSettings.setDisableDecodeVideoInBackground(false);
        this.mSDKSettings.setUsingGestureController(false);
        this.mSDKSettings.setAutoRotate(false);
        this.mSDKSettings.setLive(islive);

        this.mSDKSettings.setUsingCatchLiveDelay(true);
        this.mSDKSettings.setUsingMediaCodec(true);
        this.mSDKSettings.setUsingOpenSLES(false);


        this.mSDKSettings.setAuthAppId(AppId);
        this.mSDKSettings.setAuthKey(AppKey);

        this.mSDKSettings.setEnableFirstScreenAcceleration(true);
        int logLevel = 2;
        CNCSDKSettings.getInstance().setLogLevel(logLevel);
    }

    /**
     * All three callbacks only print to standard output.
     */
    @Override
    public void onInfo(int type, String s) {
        System.out.println("播放器info状态："+type+"  "+s);
    }
    @Override
    public void onError(int type, String s) {
        System.out.println( "播放器状态："+type);
    }
    @Override
    public void onComplete(int type, String s) {
        System.out.println("播放器完成状态："+type+"  "+s);
    }
}
