/*
 * Wraps a GiftMsgBean as the payload of a custom message of the gift type. parseData binds the
 * incoming JSON object into the bean through its JSON text, and packData serializes the bean back
 * into a JSON object.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftMsgBean;

public class GiftAttachment extends CustomAttachment {

	private GiftMsgBean msgBean;

	/**
	 * Package-private so that CustomAttachParser can create an empty gift attachment before the
	 * payload is parsed.
	 */
	GiftAttachment(){
		super(CustomAttachmentType.gift);

	}
	public GiftMsgBean getMsgBean(){
		return msgBean;
	}

	public GiftAttachment(GiftMsgBean msgBean){
		this();
		this.msgBean=msgBean;
	}

	@Override
	protected void parseData(JSONObject data) {
		this.msgBean=JSON.parseObject(data.toJSONString(),GiftMsgBean.class);

		// Prints every parsed gift payload to standard output.
		System.out.println("parseData = " + JSON.toJSONString(msgBean));
	}

	@Override
	protected JSONObject packData() {
		return JSON.parseObject(JSON.toJSONString(msgBean));
	}


}
