// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    /** Fixed members (creator, admins, normal members, muted or black-listed ones), online or not. */
    NORMAL,
    /** Online guests. */
    GUEST
}
