/*
 * Serializable data holder for one system message. The activity fills it from JSON through
 * fastjson and the adapter reads it.
 */
package com.netease.nim.uikit.chatroom.viewholder;

import java.io.Serializable;

public class MessageSystemInfo implements Serializable {
    private long id;
    private String pushContent;
    private boolean isPushed;
    /**
     * Kept as text and shown unchanged by the adapter.
     */
    private String pushTime;
    private long pushPerson;

    public long getPushPerson() {
        return pushPerson;
    }

    public void setPushPerson(long pushPerson) {
        this.pushPerson = pushPerson;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public boolean isPushed() {
        return isPushed;
    }

    public void setPushed(boolean pushed) {
        isPushed = pushed;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

}
