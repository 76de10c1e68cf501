// Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk (not served by Maven Central in a fitting version): plain stand-in, only the members this app calls.
package com.sina.weibo.sdk.auth;

/** Never handed out here (authorize always fails): an empty, invalid token. */
public class Oauth2AccessToken {

    public String getToken() {
        return null;
    }

    public boolean isSessionValid() {
        return false;
    }
}
