// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

/**
 * Broadcast from the server operator to all users (InProcessIm.broadcast).
 */
public interface BroadcastMessage {
    String getContent();

    long getTime();
}
