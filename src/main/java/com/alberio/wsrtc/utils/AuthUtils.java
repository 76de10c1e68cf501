/*
 * A thin static facade over WsAuthToken that keeps no state of its own, so every call, addAuth
 * included, works with whatever token WsAuthToken holds at that moment.
 */
package com.alberio.wsrtc.utils;

/**
 * Authentication of the signalling WebSocket: the key is the token given by the server at login,
 * messages are enciphered like the HTTP commands, and the socket URL carries the token.
 */
public class AuthUtils {

    public static String getKey() {
        return WsAuthToken.getToken();
    }

    public static String encode(String message) {
        return WsAuthToken.encrypt(message);
    }

    public static String decode(String message) {
        return WsAuthToken.decrypt(message);
    }

    /**
     * Throws IllegalStateException("Auth token didn't be updated.") while no token is set.
     */
    public static String addAuth(String webSocketUrl) {
        return WsAuthToken.buildWsUrl(webSocketUrl);
    }
}
