/*
 * Wraps an AtionBean as the payload of a custom message of the attention type. parseData builds
 * the bean by turning the incoming JSON object back into text and binding that text with fastjson.
 * packData does the reverse and turns the bean into a JSON object.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_bean.AtionBean;

public class AttentionAttachment extends CustomAttachment {

    private AtionBean ationBean;

    /**
     * Package-private so that CustomAttachParser can create an empty instance for the attention
     * type before it has the payload.
     */
    AttentionAttachment(){
        super(CustomAttachmentType.attention);

    }
    public AtionBean getMsgBean(){
        return ationBean;
    }

    public AttentionAttachment(AtionBean ationBean){
        this();
        this.ationBean=ationBean;
    }

    @Override
    protected void parseData(JSONObject data) {

        this.ationBean =JSON.parseObject(data.toJSONString(),AtionBean.class);

        // Prints the bean to standard output after each parse, so every received message is
        // printed.
        System.out.println("parseData = " + JSON.toJSONString(ationBean));
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(ationBean));
    }


}
