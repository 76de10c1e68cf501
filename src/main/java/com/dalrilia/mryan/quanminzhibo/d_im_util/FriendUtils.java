/*
 * Wraps the IM SDK's friend service to implement following, where a follow is a friend entry whose
 * alias is set to "关注". Adding runs in two asynchronous steps, the friend request and then the
 * alias update. Only after both succeed does it hand the account to the push tags, bump the
 * locally stored follow count and report success; a failure in either step goes to the listener's
 * onFailed. Deleting removes the friend and then its push tag, and isMyFriend counts only friends
 * carrying that alias.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util;

import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.d_jpush.JPushUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *  好友工具类
 */
public class FriendUtils {

    // 添加好友-验证
    public static void addFriend(String account, final OnAddFriendListener onAddFriendListener, String msg) {
        // Sends a request the other user must approve, with msg as the verification text.
        addFriend(VerifyType.VERIFY_REQUEST, account, onAddFriendListener, msg);
    }

    // 添加好友-直接添加
    public static void addFriend(final String account, final OnAddFriendListener onAddFriendListener) {
        // Adds the friend at once without approval; the message text is fixed to "关注".
        addFriend(VerifyType.DIRECT_ADD, account, onAddFriendListener, "关注");
    }

    // 添加好友
    public static void addFriend(final VerifyType verifyType, final String account, final OnAddFriendListener onAddFriendListener, String msg) {
        System.out.println("关注好友Account - " + account);
        NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(account, verifyType, msg))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The alias step runs only once the friend exists, since it updates that
                        // friend's fields.
                        uploadRelation(account, onAddFriendListener);
                    }

                    @Override
                    public void onFailed(int i) {
                        onAddFriendListener.onFailed(i);
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    // 上传关注
    private static void uploadRelation(final String account, final OnAddFriendListener onAddFriendListener) {
        Map<FriendFieldEnum, Object> fields = new HashMap<>();
        // isMyFriend relies on this exact alias string to tell follows from other friend entries.
        fields.put(FriendFieldEnum.ALIAS, "关注");
        NIMClient.getService(FriendService.class)
                .updateFriendFields(account, fields)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Set<String> tagSet = new LinkedHashSet<>();
                        tagSet.add(account);
                        // Hands the account to JPushUtils as a one-element tag set.
                        JPushUtils.addTags(tagSet);
                        int num = UserData.getFollowCount();
                        // The count is read from and written back to local storage, so 5 becomes
                        // 6; nothing here asks the server for it.
                        UserData.setFollowCount(num + 1);
                        onAddFriendListener.onSuccess();
                    }

                    @Override
                    public void onFailed(int i) {
                        onAddFriendListener.onFailed(i);
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    // 添加好友监听-结果
    public static void ackAddFriendRequest(String account, boolean agree) {
        NIMClient.getService(FriendService.class).ackAddFriendRequest(account, agree);
    }

    // 删除好友
    public static void deleteFriend(final String account, final OnAddFriendListener onAddFriendListener) {
        NIMClient.getService(FriendService.class).deleteFriend(account).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Set<String> tagSet = new LinkedHashSet<>();
                tagSet.add(account);
                // The listener hears of success before the tag is removed.
                onAddFriendListener.onSuccess();
                JPushUtils.deleteTag(tagSet);
            }

            @Override
            public void onFailed(int i) {
                onAddFriendListener.onFailed(i);
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    // 关注列表
    private static List<String> getFriendAccounts() {
        return NIMClient.getService(FriendService.class).getFriendAccounts();
    }

    // 获取关注用户信息
    public static List<NimUserInfo> getUserInfoList() {
        // Returns profiles for every friend account, whatever its alias, so this list is not
        // filtered by the follow alias.
        return NIMClient.getService(UserService.class).getUserInfoList(getFriendAccounts());
    }

    public static boolean isMyFriend(String account) {
        // Stays false for non-friends, so the result is true only when the account is a friend and
        // its alias equals "关注".
        boolean top = false;
        boolean isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(account);
        if (isMyFriend) {
            Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
            top = friend.getAlias().equals("关注");
        }
        return top;
    }

    public interface OnAddFriendListener {
        void onSuccess();

        void onFailed(int code);
    }
}
