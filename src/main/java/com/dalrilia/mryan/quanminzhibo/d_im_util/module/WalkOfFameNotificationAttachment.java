/*
 * Wraps a WalkOfFameNotificationBean as the payload of a custom message of the
 * walkOfFameNotification type (15). parseData binds the incoming JSON object into the bean through
 * its JSON text. packData serializes the bean back into a JSON object, and nothing is printed on
 * parse.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_beans.WalkOfFameNotificationBean;

public class WalkOfFameNotificationAttachment extends CustomAttachment{

    private WalkOfFameNotificationBean notificationBean;

    /**
     * Package-private so that CustomAttachParser can create an empty instance for type 15 before
     * the payload is parsed.
     */
    WalkOfFameNotificationAttachment(){
        super(CustomAttachmentType.walkOfFameNotification);
    }

    public WalkOfFameNotificationAttachment(WalkOfFameNotificationBean notificationBean){
        this();
        this.notificationBean = notificationBean;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Replaces any bean set through the public constructor with the one bound from the
        // received data.
        this.notificationBean= JSON.parseObject(data.toJSONString(), WalkOfFameNotificationBean.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(notificationBean));
    }

    /**
     * Returns the bean set by the public constructor or by the last parseData call, and null if
     * neither has run.
     */
    public WalkOfFameNotificationBean getMsgBean() {
        return notificationBean;
    }
}
