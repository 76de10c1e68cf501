// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.io.Serializable;

/**
 * A member as the room knew it when fetched.
 */
public class ChatRoomMember implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String account;
    private final String nick;
    private final String avatar;
    private final MemberType memberType;
    private final boolean online;
    private final boolean muted;
    private final boolean inBlackList;
    private final long enterTime;

    public ChatRoomMember(String account, String nick, String avatar, MemberType memberType,
                          boolean online, boolean muted, boolean inBlackList, long enterTime) {
        this.account = account;
        this.nick = nick;
        this.avatar = avatar;
        this.memberType = memberType;
        this.online = online;
        this.muted = muted;
        this.inBlackList = inBlackList;
        this.enterTime = enterTime;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isInBlackList() {
        return inBlackList;
    }

    /**
     * Time of the last entry, 0 while the member is not in the room.
     */
    public long getEnterTime() {
        return enterTime;
    }
}
