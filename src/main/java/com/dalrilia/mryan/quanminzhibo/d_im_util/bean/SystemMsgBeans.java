/*
 * Holds a serializable list of SystemMsgInfo entries, which is read and replaced as a whole
 * through its getter and setter.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.bean;

import java.io.Serializable;
import java.util.List;

public class SystemMsgBeans implements Serializable {

    private List<SystemMsgInfo> msgList;

    public List<SystemMsgInfo> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<SystemMsgInfo> msgList) {
        this.msgList = msgList;
    }
}
