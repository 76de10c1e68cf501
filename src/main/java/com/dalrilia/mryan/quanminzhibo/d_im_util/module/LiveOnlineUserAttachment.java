/*
 * Wraps an OnLineUserBeans list as the payload of a custom message of the online_user type.
 * CustomAttachParser passes it the whole top-level object, msg_type included, rather than a nested
 * data object. parseData binds that object into the bean through its JSON text, and packData
 * serializes the bean back.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_bean.OnLineUserBeans;

public class LiveOnlineUserAttachment extends CustomAttachment {

    private OnLineUserBeans msgBean;

    /**
     * Package-private so that CustomAttachParser can create an empty instance for type 21 before
     * the payload is parsed.
     */
    LiveOnlineUserAttachment(){
        super(CustomAttachmentType.online_user);

    }
    public OnLineUserBeans getMsgBean(){
        return msgBean;
    }

    public LiveOnlineUserAttachment(OnLineUserBeans msgBean){
        this();
        this.msgBean=msgBean;
    }

    @Override
    protected void parseData(JSONObject data) {

        this.msgBean=JSON.parseObject(data.toJSONString(),OnLineUserBeans.class);

        // Prints every parsed online-user payload to standard output.
        System.out.println("parseData = " + JSON.toJSONString(msgBean));
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(msgBean));
    }
}
