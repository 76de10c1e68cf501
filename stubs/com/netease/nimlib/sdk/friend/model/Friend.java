// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.friend.model;

public class Friend {
    private final String alias;

    public Friend(String alias) {
        this.alias = alias;
    }

    /**
     * "" until set through FriendService.updateFriendFields.
     */
    public String getAlias() {
        return alias;
    }
}
