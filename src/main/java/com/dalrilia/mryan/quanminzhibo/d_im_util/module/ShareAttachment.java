/*
 * Wraps a ShareBean as the payload of a custom message of the share type. parseData binds the
 * incoming JSON object into the bean through its JSON text, and packData serializes the bean back
 * into a JSON object.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_bean.ShareBean;

public class ShareAttachment extends CustomAttachment {

    private ShareBean shareBean;

    /**
     * Package-private so that CustomAttachParser can create an empty share attachment before the
     * payload is parsed.
     */
    ShareAttachment(){
        super(CustomAttachmentType.share);

    }
    public ShareBean getMsgBean(){
        return shareBean;
    }

    public ShareAttachment(ShareBean shareBean){
        this();
        this.shareBean =shareBean;
    }

    @Override
    protected void parseData(JSONObject data) {

        this.shareBean =JSON.parseObject(data.toJSONString(),ShareBean.class);

        // Prints every parsed share payload to standard output.
        System.out.println("parseData = " + JSON.toJSONString(shareBean));
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(shareBean));
    }


}
