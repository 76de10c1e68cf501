/*
 * Wraps a WalkOfFameMsgBean as the payload of a custom message of the walkOfFame type (13).
 * parseData binds the incoming JSON object into the bean through its JSON text. packData
 * serializes the bean back into a JSON object, and no output is printed on parse.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_beans.WalkOfFameMsgBean;

public class WalkOfFameAttachment extends CustomAttachment{

    private WalkOfFameMsgBean walkOfFameMsgBean;

    /**
     * Package-private so that CustomAttachParser can create an empty instance for type 13 before
     * the payload is parsed.
     */
    WalkOfFameAttachment(){
        super(CustomAttachmentType.walkOfFame);
    }

    public WalkOfFameAttachment(WalkOfFameMsgBean walkOfFameMsgBean){
        this();
        this.walkOfFameMsgBean = walkOfFameMsgBean;
    }

    /**
     * Unlike the other attachments, this getter is not named getMsgBean, so callers must use this
     * name.
     */
    public WalkOfFameMsgBean getWalkOfFameMsgBean() {
        return walkOfFameMsgBean;
    }

    @Override
    protected void parseData(JSONObject data) {

        this.walkOfFameMsgBean= JSON.parseObject(data.toJSONString(), WalkOfFameMsgBean.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(walkOfFameMsgBean));
    }
}
