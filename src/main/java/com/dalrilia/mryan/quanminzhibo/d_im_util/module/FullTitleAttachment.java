/*
 * Wraps a FullTitleBean as the payload of a custom message of type 20. parseData binds the
 * incoming JSON object into the bean through its JSON text. packData serializes the bean back into
 * a JSON object, and no output is printed on parse.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_bean.FullTitleBean;

public class FullTitleAttachment extends CustomAttachment {

    private FullTitleBean msgBean;

    FullTitleAttachment() {
        // The literal 20 equals CustomAttachmentType.fullTitle, the code that CustomAttachParser
        // switches on, so the two must change together.
        super(20);

    }

    public FullTitleAttachment(FullTitleBean msgBean){
       this();
       this.msgBean=msgBean;
    }

    public FullTitleBean getMsgBean() {
        return msgBean;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.msgBean= JSON.parseObject(data.toJSONString(), FullTitleBean.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(msgBean));
    }
}
