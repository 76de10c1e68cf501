/*
 * Adds one String bean field to whatever it inherits from GiftMsgBean, and overrides nothing.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

import com.dalrilia.mryan.quanminzhibo.a_bean.GiftMsgBean;

public class WalkOfFameMsgBean extends GiftMsgBean {
    private String bean;

    public String getBean() {
        return bean;
    }

    public void setBean(String bean) {
        this.bean = bean;
    }
}
