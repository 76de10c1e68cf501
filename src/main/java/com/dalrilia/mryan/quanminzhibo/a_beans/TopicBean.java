/*
 * Holds a topic's id and topicName, both Strings. InterestListBean repeats these two fields and
 * adds a video list.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

public class TopicBean {
    private String id;
    private String topicName;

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
}
