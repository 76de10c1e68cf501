/*
 * Abstract base for attachments that carry a numeric type; subclasses read and write their own
 * fields through parseData and packData.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the live room's custom messages. On the wire each one is {msg_type, data}: toJson packs
 * it with CustomAttachParser.packData, and CustomAttachParser.parse hands the data object back to
 * fromJson.
 */
public abstract class CustomAttachment implements MsgAttachment {

    /**
     * msg_type, one of the CustomAttachmentType codes.
     */
    protected int type;

    /**
     * Package-private, so only subclasses in this package can set the type.
     */
    CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * A missing data object (as for a like) leaves the attachment empty.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored: the same JSON comes out for sending and for local storage.
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
