// Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk (not served by Maven Central in a fitting version): plain stand-in, only the members this app calls.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    /**
     * Does nothing here; the real SDK keeps this AuthInfo so later authorize and share calls can
     * use it.
     */
    public static void install(Context context, AuthInfo authInfo) {
    }
}
