/*
 * Wraps a RedBagBean as the payload of a custom message of the redBagData type (88). It shares its
 * bean class with the redBag and redBagDelete attachments, and only the type code differs.
 * parseData and packData convert between the bean and a JSON object through JSON text.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RedBagBean;

public class RedBagAttachment extends CustomAttachment {

    private RedBagBean msgBean;

    /**
     * Package-private so that CustomAttachParser can create an empty instance for type 88 before
     * the payload is parsed.
     */
    RedBagAttachment() {
        super(CustomAttachmentType.redBagData);

    }

    public RedBagAttachment(RedBagBean msgBean) {
        this();
        this.msgBean=msgBean;
    }

    public RedBagBean getMsgBean() {
        return msgBean;
    }

    @Override
    protected void parseData(JSONObject data) {

        this.msgBean= JSON.parseObject(data.toJSONString(), RedBagBean.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(msgBean));
    }
}
