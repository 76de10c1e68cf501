// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A room as it was when fetched. Rooms made in-process have no name and no broadcast URL (those
 * are set where a room is created on the server), so both are null.
 */
public class ChatRoomInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String roomId;
    private final String creator;
    private final int onlineUserCount;
    private final Map<String, Object> extension;

    public ChatRoomInfo(String roomId, String creator, int onlineUserCount, Map<String, Object> extension) {
        this.roomId = roomId;
        this.creator = creator;
        this.onlineUserCount = onlineUserCount;
        this.extension = extension;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return null;
    }

    public String getCreator() {
        return creator;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    /**
     * Set by ChatRoomService.updateRoomInfo; null before.
     */
    public Map<String, Object> getExtension() {
        return extension;
    }

    public String getBroadcastUrl() {
        return null;
    }
}
