// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.List;
import java.util.Map;

/**
 * Friends of the logged-in account; a friendship holds for both accounts.
 */
public interface FriendService {
    InvocationFuture<Void> addFriend(AddFriendData data);

    /**
     * Answers a VERIFY_REQUEST that account sent to the logged-in account (404 if there is none).
     */
    InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree);

    InvocationFuture<Void> deleteFriend(String account);

    InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields);

    List<String> getFriendAccounts();

    boolean isMyFriend(String account);

    Friend getFriendByAccount(String account);
}
