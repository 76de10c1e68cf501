// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.InProcessIm;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds session messages; media messages carry a local file, kept by path.
 */
public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return create(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType, double latitude, double longitude, String address) {
        Media media = new Media();
        media.fields.put("lat", latitude);
        media.fields.put("lng", longitude);
        media.fields.put("title", address);
        return create(sessionId, sessionType, MsgTypeEnum.location, null, media);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        Media media = new Media(file);
        media.fields.put("name", displayName);
        return create(sessionId, sessionType, MsgTypeEnum.image, null, media);
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        Media media = new Media(file);
        media.fields.put("dur", duration);
        return create(sessionId, sessionType, MsgTypeEnum.audio, null, media);
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration, int width, int height, String displayName) {
        Media media = new Media(file);
        media.fields.put("dur", duration);
        media.fields.put("w", width);
        media.fields.put("h", height);
        media.fields.put("name", displayName);
        return create(sessionId, sessionType, MsgTypeEnum.video, null, media);
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return create(sessionId, sessionType, MsgTypeEnum.tip, null, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        return create(sessionId, sessionType, MsgTypeEnum.custom, content, attachment);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment, CustomMessageConfig config) {
        // The config is dropped in this stub, so it changes nothing, unlike the SDK, which applies
        // CustomMessageConfig switches such as enableHistory and enableUnreadCount to the message.
        return create(sessionId, sessionType, MsgTypeEnum.custom, content, attachment);
    }

    /**
     * A message that is never sent, only used as a time anchor (pullMessageHistory).
     */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return InProcessIm.newMessage(sessionId, sessionType, MsgTypeEnum.undef, null, null, time);
    }

    private static IMMessage create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type, String content, MsgAttachment attachment) {
        return InProcessIm.newMessage(sessionId, sessionType, type, content, attachment, System.currentTimeMillis());
    }

    private static final class Media implements MsgAttachment {
        private static final long serialVersionUID = 1L;
        final Map<String, Object> fields = new LinkedHashMap<>();

        Media() {
        }

        Media(File file) {
            fields.put("path", file.getAbsolutePath());
            fields.put("size", file.length());
        }

        @Override
        public String toJson(boolean send) {
            return JSON.toJSONString(fields);
        }
    }
}
