// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /**
     * Succeeds with the same info when the token is the one the account was made with
     * (InProcessIm.createAccount); the account becomes the current one and the status goes
     * LOGINING, LOGINED. A wrong token fails with code 302 and the status PWD_ERROR.
     */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    /**
     * Leaves the chat rooms the account is in and sets the status to UNLOGIN.
     */
    void logout();
}
