/*
 * Caches chat room members per room. The single instance registers a message observer with the SDK
 * in its constructor; getChatRoomMember reads the cache and, on a miss, starts a fetch whose
 * callback fills it, while the observer removes accounts named by room notifications. Both paths
 * share one nested map.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室成员缓存: members per room, as the room last reported them. A member not cached yet is
 * fetched in the background, so the first lookup returns null and later ones the member. A room
 * notification about members (entry, exit, role, mute, black list) drops them, so the next
 * lookup fetches them again.
 */
public class ChatRoomMemberCache {

    /**
     * Created lazily under the class lock and never released.
     */
    private static ChatRoomMemberCache instance;

    /**
     * roomId -> account -> member
     */
    private final Map<String, Map<String, ChatRoomMember>> cache = new HashMap<>();

    /**
     * Only notification messages are looked at; every target account is removed from that
     * message's room map, whatever the notification was about.
     */
    private final Observer<List<ChatRoomMessage>> notificationObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            for (ChatRoomMessage message : messages) {
                if (message.getMsgType() != MsgTypeEnum.notification) {
                    continue;
                }
                ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
                Map<String, ChatRoomMember> members = cache.get(message.getSessionId());
                // A room with no map yet is skipped; room maps are never removed, even when
                // emptied.
                if (members != null && attachment.getTargets() != null) {
                    for (String account : attachment.getTargets()) {
                        members.remove(account);
                    }
                }
            }
        }
    };

    public static synchronized ChatRoomMemberCache getInstance() {
        if (instance == null) {
            instance = new ChatRoomMemberCache();
        }
        return instance;
    }

    private ChatRoomMemberCache() {
        // The true flag registers the observer; it is never unregistered, as the instance lives
        // for the process.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(notificationObserver, true);
    }

    public ChatRoomMember getChatRoomMember(final String roomId, final String account) {
        Map<String, ChatRoomMember> members = cache.get(roomId);
        ChatRoomMember member = members == null ? null : members.get(account);
        // Every miss starts its own fetch, so two lookups before the first answer send two
        // requests, and the caller gets null now.
        if (member == null) {
            NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, Collections.singletonList(account))
                    .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                        @Override
                        public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                            // The result code is ignored: a failed or empty answer leaves the
                            // cache unchanged, and the next lookup tries again.
                            if (result == null || result.isEmpty()) {
                                return;
                            }
                            Map<String, ChatRoomMember> roomMembers = cache.get(roomId);
                            if (roomMembers == null) {
                                roomMembers = new HashMap<>();
                                cache.put(roomId, roomMembers);
                            }
                            // Stored under the requested account; only the first member of the
                            // answer is kept.
                            roomMembers.put(account, result.get(0));
                        }
                    });
        }
        return member;
    }
}
