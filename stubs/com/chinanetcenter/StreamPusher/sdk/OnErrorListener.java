// Stand-in for the Wangsu stream pusher com.chinanetcenter.StreamPusher (not served by Maven Central): plain stand-in, only the members this app calls.
package com.chinanetcenter.StreamPusher.sdk;

public interface OnErrorListener {
    void onError(int what, String extra);
}
