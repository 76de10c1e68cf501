// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.chatroom.model;

/**
 * Sent to ChatRoomServiceObserver.observeKickOutEvent when the logged-in account is put on a
 * room's black list while in it.
 */
public class ChatRoomKickOutEvent {
}
