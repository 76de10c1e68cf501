/*
 * Holds a topic's id and topicName, as TopicBean does, plus videoCount and a list of a_new_beans
 * VideoBean entries.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;

import java.util.List;

public class InterestListBean {
    private String id;
    private String topicName;
    /**
     * videoCount is a String that is not tied to videoLists.size(), so the two can disagree.
     */
    private String videoCount;
    private List<VideoBean> videoLists;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public List<VideoBean> getVideoLists() {
        return videoLists;
    }

    /**
     * Stores the list reference itself, so later changes to the caller's list show through
     * getVideoLists.
     */
    public void setVideoLists(List<VideoBean> videoLists) {
        this.videoLists = videoLists;
    }
}
