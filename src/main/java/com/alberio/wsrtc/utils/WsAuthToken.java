/*
 * Holds process-wide auth state in static fields: the token, a server clock offset and a lazily
 * created cipher. buildSignedUrl adds r (a time in seconds) and k (the token) as query parameters,
 * and buildWsUrl adds the token as a path segment. setToken must run before either builder, or
 * they throw IllegalStateException.
 */
package com.alberio.wsrtc.utils;

import android.os.SystemClock;
import android.text.TextUtils;

public class WsAuthToken {

    private static String token = null;
    /**
     * Long.MAX_VALUE means updateTimeOffset has not run yet, so buildSignedUrl sends plain device
     * uptime seconds.
     */
    private static long timeOffset = Long.MAX_VALUE;
    private static StringCipher cipher = null;

    public synchronized static String getToken(){
        return token;
    }

    public static void updateTimeOffset(long serverTime){
        // serverTime is taken in seconds, to match the /1000. For example, serverTime 1000 with an
        // uptime of 400000 ms gives an offset of 600, so uptime plus 600 tracks server time.
        timeOffset = serverTime - SystemClock.elapsedRealtime()/1000;
    }

    public synchronized static void setToken(String token){
        // TextUtils.isEmpty also rejects "", not just null.
        if(token == null || TextUtils.isEmpty(token)){
            throw new IllegalArgumentException("token can't be null.");
        }

        WsAuthToken.token = token;
    }

    public static String encrypt(String text){
        if(cipher == null){
            // Created on the first call to encrypt or decrypt and then shared by both.
            cipher = new StringCipher("YOUR_CIPHER_KEY");
        }
        return cipher.encrypt(text);
    }

    public synchronized static void clearToken(){
        token = null;
    }

    public static String decrypt(String text){
        if(cipher == null){
            cipher = new StringCipher("YOUR_CIPHER_KEY");
        }
        return cipher.decrypt(text);
    }

    public static String buildSignedUrl(String url){
        if(url == null || TextUtils.isEmpty(url)){
            throw new IllegalArgumentException("url can't be null.");
        }

        if(TextUtils.isEmpty(token)){
            throw new IllegalStateException("Auth token didn't be updated.");
        }

        String signedUrl = url;

        if(signedUrl.contains("?")){
            signedUrl += "&";
        } else {
            signedUrl += "?";
        }

        // Whole seconds of uptime, shifted onto server time once an offset is known.
        long currentTime = SystemClock.elapsedRealtime()/1000;
        if(timeOffset != Long.MAX_VALUE){
            currentTime += timeOffset;
        }

        signedUrl += "r="+currentTime+"&k="+token;

        return signedUrl;
    }

    public static String buildWsUrl(String url){
        if(url == null || TextUtils.isEmpty(url)){
            throw new IllegalArgumentException("url can't be null.");
        }

        if(TextUtils.isEmpty(token)){
            throw new IllegalStateException("Auth token didn't be updated.");
        }

        String signedUrl = url;


        signedUrl += "/"+token+"/ws";

        return signedUrl;
    }

}
