// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.chatroom.constant;

/**
 * Role in a chat room. The first account to enter a room creates it; later entrants are guests;
 * markChatRoomManager makes an admin, and taking that back a normal (fixed) member.
 */
public enum MemberType {
    GUEST(-1),
    NORMAL(0),
    CREATOR(1),
    ADMIN(2);

    private final int value;

    MemberType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
