// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.chatroom.model;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Map;

/**
 * Body of a chat room notification message: what happened, who did it, to whom.
 */
public class ChatRoomNotificationAttachment implements MsgAttachment {
    private static final long serialVersionUID = 1L;

    private final NotificationType type;
    private final String operator;
    private final ArrayList<String> targets;
    private final ArrayList<String> targetNicks;
    private final Map<String, Object> extension;

    public ChatRoomNotificationAttachment(NotificationType type, String operator, ArrayList<String> targets,
                                          ArrayList<String> targetNicks, Map<String, Object> extension) {
        this.type = type;
        this.operator = operator;
        this.targets = targets;
        this.targetNicks = targetNicks;
        this.extension = extension;
    }

    public NotificationType getType() {
        return type;
    }

    public String getOperator() {
        return operator;
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    public ArrayList<String> getTargetNicks() {
        return targetNicks;
    }

    /**
     * The notify extension given with the change, or null.
     */
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put("type", type.name());
        object.put("operator", operator);
        object.put("targets", targets);
        object.put("tarNicks", targetNicks);
        object.put("ext", extension);
        return object.toJSONString();
    }
}
