// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

/**
 * One conversation of the logged-in account; the contact id is the other account.
 */
public interface RecentContact {
    String getContactId();

    /**
     * Text of the conversation's latest message (null for a message without text).
     */
    String getContent();

    /**
     * Time of the conversation's latest message, in milliseconds.
     */
    long getTime();

    /**
     * Messages in the conversation not read yet.
     */
    int getUnreadCount();
}
