// Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk (not served by Maven Central in a fitting version): plain stand-in, only the members this app calls.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    /**
     * The arguments are ignored here; the real class keeps them for authorization.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
