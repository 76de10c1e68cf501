/*
 * Turns the JSON text of a custom message into the attachment subclass that matches its type code,
 * and builds that JSON envelope for outgoing messages. parse reads the integer msg_type and
 * creates an empty attachment for it. It then hands that attachment either the nested data object
 * or, for online-user messages, the whole object. Type codes with no case, and any exception
 * raised while parsing, both give null.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

	/**
	 * Envelope key that holds the integer type code, whose values come from CustomAttachmentType.
	 */
	private static final String KEY_TYPE = "msg_type";
	/**
	 * Envelope key that holds the payload object for every type except online_user.
	 */
	private static final String KEY_DATA = "data";

	@Override
	public MsgAttachment parse(String json) {
		// Stays null for type codes without a case, so such messages are returned as null.
		CustomAttachment attachment = null;
		try {
			JSONObject object = JSON.parseObject(json);
			// getInteger gives an Integer. If msg_type is missing, unboxing it throws, and the
			// catch below turns that into a null result.
			int type = object.getInteger(KEY_TYPE);
			// For example, a msg_type of 4 creates a BulletAttachment. The codes video (2) and
			// live_clean (3) have no case here, so those messages parse to null.
			switch (type) {
			case CustomAttachmentType.gift:
				attachment = new GiftAttachment();
				break;
			case CustomAttachmentType.bullet:
				attachment = new BulletAttachment();
				break;
			case CustomAttachmentType.attention:
				attachment = new AttentionAttachment();
				break;
			case CustomAttachmentType.share:
				attachment = new ShareAttachment();
				break;
			case CustomAttachmentType.fullTitle:
				attachment = new FullTitleAttachment();
				break;
			case CustomAttachmentType.redBag:
				attachment = new RedPacketAttachment();
				break;
			case CustomAttachmentType.like:
				attachment = new LikeAttachment();
				break;
			case CustomAttachmentType.redBagData:
				attachment = new RedBagAttachment();
				break;
			case CustomAttachmentType.redBagDelete:
				attachment = new DeleteRedPackageAttachment();
				break;
			case CustomAttachmentType.online_user:
				attachment = new LiveOnlineUserAttachment();
				break;
				case CustomAttachmentType.walkOfFame:
				attachment=new WalkOfFameAttachment();
				break;
				case CustomAttachmentType.walkOfFameNotification:
				attachment = new WalkOfFameNotificationAttachment();
				break;
			}
			if (attachment != null) {
				// online user messages carry their payload at the top level
				if (CustomAttachmentType.online_user==type){
					attachment.fromJson(object);
				}else {
					JSONObject data = object.getJSONObject(KEY_DATA);
					attachment.fromJson(data);
				}
			}
		} catch (Exception e) {
			attachment = null;
		}
		return attachment;
	}

	/**
	 * Builds the envelope text. For example, packData(4, data) yields an object with msg_type 4
	 * and data under the data key. When data is null the data key is left out, and only msg_type
	 * is written.
	 */
	public static String packData(int type, JSONObject data) {
		JSONObject object = new JSONObject();
		object.put(KEY_TYPE, type);
		if (data != null) {
			object.put(KEY_DATA, data);
		}
		return object.toJSONString();
	}
}
