/*
 * Holds one shared instance that tracks two flags, whether a video screen is showing and whether
 * the hosting Activity has finished, and keeps the player views so they can be paused or destroyed
 * together. getInstance creates the instance on first use. The in and out methods set the flags
 * and return that instance so calls can be chained.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import com.dalrilia.mryan.quanminzhibo.c_video.VideoPlayerView;

import java.util.ArrayList;

public class VideoInOutListener {
    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance and
     * the in and out methods return it.
     */
    private static VideoInOutListener onVideoFragmentListener;

    private boolean isInVideo;              //判断是否在视频界面
    private boolean isFinish;              //判断Activity是否销毁

    private ArrayList<VideoPlayerView> mViewArrayList = new ArrayList<>();

    public static VideoInOutListener getInstance() {
        if (onVideoFragmentListener == null) {
            onVideoFragmentListener = new VideoInOutListener();
        }
        return onVideoFragmentListener;
    }

    private VideoInOutListener() {
    }

    /**
     * Views are added here and released by allDestroy, so allPause and allDestroy reach every view
     * registered since the last allDestroy. Null entries are skipped in those loops.
     */
    public void addVideoView(VideoPlayerView videoPlayerView) {
        if (mViewArrayList != null) {
            mViewArrayList.add(videoPlayerView);
        }
    }

    /**
     * Pauses every player but keeps them registered, so they can still be destroyed later.
     */
    public void allPause(){
        for (int i = 0; i < mViewArrayList.size(); i++) {
            VideoPlayerView videoPlayerView = mViewArrayList.get(i);
            if(videoPlayerView != null)
                videoPlayerView.getVideoCncVideo().onPause();
        }
    }

    /**
     * Destroys each registered player and then empties the list, so a later allPause or allDestroy
     * does not reach players already destroyed.
     */
    public void allDestroy(){
        for (int i = 0; i < mViewArrayList.size(); i++) {
            VideoPlayerView videoPlayerView = mViewArrayList.get(i);
            if(videoPlayerView != null)
                videoPlayerView.getVideoCncVideo().onDestroy();
        }
        mViewArrayList.clear();
    }

    public VideoInOutListener inVideo(){
        isInVideo = true;
        return onVideoFragmentListener;
    }

    public VideoInOutListener outVideo(){
        isInVideo = false;
        return onVideoFragmentListener;
    }

    public boolean isInVideo() {
        return isInVideo;
    }

    public VideoInOutListener inActivity(){
        isFinish = false;
        return onVideoFragmentListener;
    }

    public VideoInOutListener outActivity(){

        isFinish = true;
        return onVideoFragmentListener;
    }

    public boolean isFinish() {
        return isFinish;
    }
}
