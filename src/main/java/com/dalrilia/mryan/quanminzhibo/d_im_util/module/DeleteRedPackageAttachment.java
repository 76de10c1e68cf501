/*
 * Wraps a RedBagBean as the payload of a custom message of the redBagDelete type (888). parseData
 * binds the incoming JSON object into the bean by way of its JSON text. packData serializes the
 * bean back into a JSON object.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RedBagBean;

public class DeleteRedPackageAttachment extends CustomAttachment {
    private RedBagBean msgBean;

    /**
     * Package-private so that CustomAttachParser can create an empty instance for type 888 before
     * the payload is parsed.
     */
    DeleteRedPackageAttachment(){
        super(CustomAttachmentType.redBagDelete);

    }
    public RedBagBean getMsgBean(){
        return msgBean;
    }

    public DeleteRedPackageAttachment(RedBagBean msgBean){
        this();
        this.msgBean=msgBean;
    }

    @Override
    protected void parseData(JSONObject data) {

        this.msgBean=JSON.parseObject(data.toJSONString(),RedBagBean.class);

        // Prints each parsed payload to standard output.
        System.out.println("parseData = " + JSON.toJSONString(msgBean));
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(msgBean));
    }
}
