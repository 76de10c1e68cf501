// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    /**
     * The outcome is posted to the main Looper; a null callback ignores it.
     */
    void setCallback(RequestCallback<T> callback);
}
