/*
 * Wraps one PushPCClient and tracks the local user's push, pause and mute state so that the
 * client's audio, video and camera are switched together. Three flags drive the behaviour: whether
 * a push is active, whether the room is resumed, and whether the user is an anchor. pause and
 * resume touch the client only when the user is an anchor or is pushing. The mute flags are
 * remembered so that resume and startPush can reapply them after pause has forced both tracks off.
 * startPush and reStartPush send the URL array given to setPushUrl(String[]).
 */
package com.alberio.wsrtc.room;

import com.alberio.wsrtc.qos.PushUrlUtils;
import com.alberio.wsrtc.media.PushPCClient;
import com.alberio.wsrtc.signal.sls.MixControlListener;
import com.alberio.wsrtc.utils.ALog;

import java.util.Arrays;

import org.webrtc.PeerConnectionFactory;

/**
 * 多人通话用户上下文类，包括本地用户音、视频信息状态等等。
 */
public class LocalRoomOwner {

    private static final String TAG = "WSLocalRoomOwner";

    private String mPushUrl;
    private String[] mPushUrlArray;

    private PushPCClient mWSPushPCClient;

    /**
     * An anchor's capture follows resume and pause, even before pushing. For other users, capture
     * is started and stopped by startPush and stopPush.
     */
    private boolean mIsAuchor;
    private boolean mIsPushing;

    /**
     * Starts false, so a push started before the first resume() sends with audio and video
     * disabled.
     */
    private boolean mIsResumed = false;
    /**
     * The user's chosen track state, kept apart from what the client currently has so that it
     * survives pause.
     */
    private boolean mVideoEnable = true;
    private boolean mAudioEnable = true;

    private String mUserId;

    public LocalRoomOwner(boolean isAnchor, String userId, PushPCClient pushPCClient) {
        if (pushPCClient == null) {
            throw new IllegalArgumentException("PushPCClient can't ne null.");
        }
        this.mUserId = userId;
        this.mIsAuchor = isAnchor;
        this.mWSPushPCClient = pushPCClient;
        this.mIsPushing = false;
    }

    public String getUserId() {
        return mUserId;
    }

    public void mixControl(String json) {
        ALog.i(TAG, "mixControl... ");
        if (mWSPushPCClient != null) {
            mWSPushPCClient.requestMixControl(json);
        }
    }

    public void muteMic(boolean isMute) {
        ALog.d(TAG, "muteMic..." + isMute);
        // Applied to the client at once, whatever the resume state, and stored so that resume()
        // and startPush() can reapply it.
        mAudioEnable = !isMute;
        mWSPushPCClient.setAudioEnabled(mAudioEnable);
    }

    public void muteVideo(boolean isMute) {
        ALog.d(TAG, "muteVideo..." + isMute);
        mVideoEnable = !isMute;
        mWSPushPCClient.setVideoEnabled(mVideoEnable);
    }

    public void pause() {
        ALog.d(TAG, "pause...");

        mIsResumed = false;
        // A non-anchor who is not pushing has nothing captured, so the client is left alone.
        if (mIsAuchor || mIsPushing) {
            mWSPushPCClient.stopVideoCapture();
            mWSPushPCClient.setAudioEnabled(false);
            mWSPushPCClient.setVideoEnabled(false);
        }
    }

    public void reStartPush() {
        ALog.i(TAG, "reStartPush ... " + mIsPushing);

        // Does nothing unless a push is active. The stream is stopped and then started again with
        // the current URL array, for example after setPushUrl(String[]) has replaced it.
        if (mIsPushing) {
            mWSPushPCClient.stopPushStream();

            mWSPushPCClient.startPushStream(mUserId, mPushUrlArray);
        }
    }

    public void release() {
        ALog.d(TAG, "release...");
        if (mIsPushing) {
            mWSPushPCClient.stopPushStream();
            mIsPushing = false;
        }

        // The null check makes a second release() do nothing here. Methods that use the client
        // without a check must not be called after this.
        if (mWSPushPCClient != null) {
            mWSPushPCClient.release();
            mWSPushPCClient = null;
        }
    }

    public void resume() {
        ALog.d(TAG, "resume...");

        mIsResumed = true;
        if (mIsAuchor || mIsPushing) {
            mWSPushPCClient.startVideoCapture();
            mWSPushPCClient.setAudioEnabled(mAudioEnable);
            mWSPushPCClient.setVideoEnabled(mVideoEnable);
        }
    }

    public void setMixControlListener(MixControlListener listener) {
        mWSPushPCClient.setMixControlListener(listener);
    }

    public void setPushUrl(String pushUrl) {
        ALog.i(TAG, "setPushUrl,pushUrl:" + pushUrl);
        this.mPushUrl = pushUrl;
    }

    public void setPushUrl(String[] pushUrl) {
        ALog.i(TAG, "setPushUrl,pushUrl:" + Arrays.toString(pushUrl));
        this.mPushUrlArray = pushUrl;

        // The array is stored before it is handed to PushUrlUtils, and startPush later sends this
        // same array object.
        PushUrlUtils.handlePushUrls(mPushUrlArray);
    }

    public void startBgm(String resPath, float volumeScaling, PeerConnectionFactory.PlayingFileCallback callback) {
        ALog.d(TAG, "startBgm..." + resPath + ", volumeScaling:" + volumeScaling);
        mWSPushPCClient.startBgm(resPath, volumeScaling, callback);
    }

    public void startPush() {
        ALog.i(TAG, "startPush ... " + mIsPushing);

        if (!mIsPushing) {
            // While the room is paused, both tracks are disabled so nothing is sent until resume()
            // reapplies the mute flags. Starting the camera is left to resume() in that case.
            if (mIsResumed) {
                // An anchor's capture was already started by resume(), so only non-anchors start
                // it here.
                if (!mIsAuchor)
                    mWSPushPCClient.startVideoCapture();
                mWSPushPCClient.setAudioEnabled(mAudioEnable);
                mWSPushPCClient.setVideoEnabled(mVideoEnable);
            } else {
                mWSPushPCClient.setAudioEnabled(false);
                mWSPushPCClient.setVideoEnabled(false);
            }

            mWSPushPCClient.startPushStream(mUserId, mPushUrlArray);
            mIsPushing = true;
        }
    }

    public void stopBgm() {
        ALog.d(TAG, "stopBgm...");
        mWSPushPCClient.stopBgm();
    }

    public void stopPush() {
        ALog.d(TAG, "stopPush ... " + mIsPushing);
        if (mIsPushing) {
            // An anchor's capture keeps running, because it belongs to the resumed state rather
            // than to the push.
            if (!mIsAuchor) {
                mWSPushPCClient.stopVideoCapture();
            }
            mWSPushPCClient.stopPushStream();
            mIsPushing = false;
        }
    }

    public void switchCamera() {
        ALog.d(TAG, "switchCamera...");
        mWSPushPCClient.switchCamera();
    }

    public void switchCameraFlashMode() {
        ALog.d(TAG, "switchCameraFlashMode...");
        mWSPushPCClient.switchCameraFlashMode();
    }

    public void switchCameraFocusMode() {
        ALog.d(TAG, "switchCameraFocusMode...");
        mWSPushPCClient.switchCameraFocusMode();
    }
}
