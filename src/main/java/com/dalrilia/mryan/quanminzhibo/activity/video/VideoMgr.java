/*
 * Lazily created holder for a publish type and a current video id, which VideoChainActivity sets
 * before opening music selection.
 */
package com.dalrilia.mryan.quanminzhibo.activity.video;

public class VideoMgr {

    private static VideoMgr instance;


    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static VideoMgr getInstance() {
        if (instance == null) {
            instance = new VideoMgr();
        }
        return instance;
    }

    /**
     * 视频发布类型
     */
    private int publish_type = 0;


    public int getPublish_type() {
        return publish_type;
    }

    public void setPublish_type(int publish_type) {
        this.publish_type = publish_type;
    }

    /**
     *当前的视频id
     */
    private String currVideoId;


    public String getCurrVideoId() {
        return currVideoId;
    }

    public void setCurrVideoId(String currVideoId) {
        this.currVideoId = currVideoId;
    }
}
