// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /**
     * Succeeds with the same info for any non-empty account and token (code 302 otherwise); the
     * account becomes the current one and the status goes LOGINING, LOGINED.
     */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    /**
     * Leaves the chat rooms the account is in and sets the status to UNLOGIN.
     */
    void logout();
}
