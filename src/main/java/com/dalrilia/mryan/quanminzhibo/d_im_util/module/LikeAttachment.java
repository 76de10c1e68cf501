/*
 * A like message with no payload. parseData ignores the incoming data, and packData returns null.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

import com.alibaba.fastjson.JSONObject;

// 点赞
public class LikeAttachment extends CustomAttachment {

    /**
     * Unlike the other attachment types, this constructor is public.
     */
    public LikeAttachment() {
        super(CustomAttachmentType.like);
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
