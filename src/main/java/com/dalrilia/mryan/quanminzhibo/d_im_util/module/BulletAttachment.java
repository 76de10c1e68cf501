/*
 * Wraps a BulletBean as the payload of a custom message of the bullet type. parseData binds the
 * incoming JSON object into the bean by way of its JSON text. packData turns the bean back into a
 * JSON object in the same way.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_bean.BulletBean;

public class BulletAttachment extends CustomAttachment {

    private BulletBean msgBean;

    /**
     * Package-private so that CustomAttachParser can create an empty bullet attachment before the
     * payload is parsed.
     */
    BulletAttachment(){
        super(CustomAttachmentType.bullet);

    }
    public BulletBean getMsgBean(){
        return msgBean;
    }

    public BulletAttachment(BulletBean msgBean){
        this();
        this.msgBean=msgBean;
    }

    @Override
    protected void parseData(JSONObject data) {

        this.msgBean=JSON.parseObject(data.toJSONString(),BulletBean.class);

        // Prints every parsed bullet payload to standard output.
        System.out.println("parseData = " + JSON.toJSONString(msgBean));
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(msgBean));
    }


}
