/*
 * Process-wide relay between the UI kit and the app for paying and following. One side registers a
 * listener or callback, and the other calls the matching forwarding method, which does nothing
 * when no listener is set. Each kind has a single slot, so registering again replaces the earlier
 * one. The static instance keeps registered objects reachable until they are replaced.
 */
package com.netease.nim.uikit;

import android.view.View;

public class UikitListener {

    private static UikitListener sUikitListener;
    private View.OnClickListener mOnClickListener;
    private OnQueryFollowHimListener mOnQueryFollowHimListener;
    private OnQueryFollowHimCallback mOnQueryFollowHimCallback;
    private OnQueryFollowMeCallback mOnQueryFollowMeCallback;
    private OnFollowHimCallback mOnFollowHimCallback;
    private OnFollowHimListener mOnFollowHimListener;
    private boolean mState;

    /**
     * The first call creates the shared instance; every later call returns that same object.
     */
    public static UikitListener getInstance(){
        if(sUikitListener == null){
            sUikitListener = new UikitListener();
        }
        return sUikitListener;
    }

    /**
     * mState is only stored and returned; no other method here reads it.
     */
    public boolean isState() {
        return mState;
    }

    public void setState(boolean state) {
        mState = state;
    }

    public void setPayListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Forwards to the listener set by setPayListener.
     */
    public void onClick(View view) {
        if(mOnClickListener != null){
            mOnClickListener.onClick(view);
        }
    }

    public void setOnFollowHimListener(OnFollowHimListener onFollowHimListener) {
        mOnFollowHimListener = onFollowHimListener;
    }

    public interface OnFollowHimListener{
        void follow(String tid,long userId);
    }

    public void setOnQueryFollowHimListener(OnQueryFollowHimListener onQueryFollowHimListener) {
        mOnQueryFollowHimListener = onQueryFollowHimListener;
    }
    public interface OnQueryFollowHimListener {
        void queryFollowHim(long userId,boolean initQuery);
    }

    public void setOnQueryFollowHimCallback(OnQueryFollowHimCallback onQueryFollowHimCallback) {
        mOnQueryFollowHimCallback = onQueryFollowHimCallback;
    }

    public interface OnQueryFollowHimCallback {
        void setFollowHim(boolean isFollow);
    }

    public void setOnQueryFollowMeCallback(OnQueryFollowMeCallback onQueryFollowMeCallback) {
        mOnQueryFollowMeCallback = onQueryFollowMeCallback;
    }

    public interface OnQueryFollowMeCallback {
        void setFollowMe(boolean isFollow);
    }

    public void setOnFollowHimCallback(OnFollowHimCallback onFollowHimCallback) {
        mOnFollowHimCallback = onFollowHimCallback;
    }

    public interface OnFollowHimCallback {
        void onSuccess(boolean isFollow);
    }

    /**
     * Pushes the follow-him state to the callback registered with setOnQueryFollowHimCallback;
     * setIsFollowMe does the same for the follow-me callback.
     */
    public void setIsFollowHim(boolean isFollowHim){
        if(mOnQueryFollowHimCallback != null){
            mOnQueryFollowHimCallback.setFollowHim(isFollowHim);
        }
    }

    public void setIsFollowMe(boolean isFollowMe){
        if(mOnQueryFollowMeCallback != null){
            mOnQueryFollowMeCallback.setFollowMe(isFollowMe);
        }
    }

    /**
     * Passes userId and initQuery unchanged to the registered OnQueryFollowHimListener.
     */
    public void setUserId(long userId,boolean initQuery){
        if(mOnQueryFollowHimListener != null){
            mOnQueryFollowHimListener.queryFollowHim(userId,initQuery);
        }
    }

    /**
     * Forwards isFollow to OnFollowHimCallback.onSuccess.
     */
    public void setFollow(boolean isFollow) {
        if(mOnFollowHimCallback != null){
            mOnFollowHimCallback.onSuccess(isFollow);
        }
    }

    /**
     * Forwards tid and userId to OnFollowHimListener.follow.
     */
    public void onFollowClick(String tid,long userId) {
        if(mOnFollowHimListener != null){
            mOnFollowHimListener.follow(tid,userId);
        }
    }
}
