// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /**
     * Stores the message in its session of the logged-in account, updates the recent contact and
     * tells the msg-status and recent-contact observers; a P2P message is also filed, unread, for
     * the other account. Fails with 1000 when nobody is logged in.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /**
     * Conversations of the logged-in account, latest first.
     */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    int getTotalUnreadCount();

    /**
     * Marks the logged-in account's conversation with contact read.
     */
    void clearUnreadCount(String contact, SessionTypeEnum type);

    /**
     * Up to limit messages of the anchor's session older than the anchor, newest first.
     */
    InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
