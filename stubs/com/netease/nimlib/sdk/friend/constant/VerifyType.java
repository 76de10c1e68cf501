// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    /** Both sides are friends at once. */
    DIRECT_ADD,
    /** Friends only after the other account accepts (FriendService.ackAddFriendRequest). */
    VERIFY_REQUEST
}
