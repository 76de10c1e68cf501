/*
 * Serializable holder of two strings with plain getters and setters; nothing is set on creation,
 * so both read null until their setters run.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.bean;

import java.io.Serializable;

/**
 * One system broadcast as SysMsgUtils stores it. time is the broadcast time in milliseconds,
 * kept as a string.
 */
public class SystemMsgInfo implements Serializable {

    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
