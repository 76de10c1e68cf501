// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk;

/**
 * Receives events from the *ServiceObserver / *ServiceObserve interfaces, on the main thread.
 */
public interface Observer<T> {
    void onEvent(T t);
}
