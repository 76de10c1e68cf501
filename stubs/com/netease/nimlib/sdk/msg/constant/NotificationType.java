// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/**
 * Kind of chat room notification (ChatRoomNotificationAttachment.getType()).
 */
public enum NotificationType {
    ChatRoomMemberIn,
    ChatRoomMemberExit,
    ChatRoomMemberBlackAdd,
    ChatRoomMemberMuteAdd,
    ChatRoomMemberMuteRemove,
    ChatRoomManagerAdd,
    ChatRoomManagerRemove,
    ChatRoomInfoUpdated,
    ChatRoomMyRoomRoleUpdated,
    ChatRoomQueueChange
}
