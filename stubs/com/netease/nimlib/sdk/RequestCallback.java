// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk;

/**
 * Result of an asynchronous call, delivered on the main thread. Failure codes: 302 empty
 * account/token, 404 unknown room/friend/queue element, 1000 not logged in or not in the room,
 * 13003 in the room's black list, 13004 muted in the room.
 */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
