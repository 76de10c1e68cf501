/*
 * Two stateless helpers; each getSslContext call builds a new context.
 */
package com.alberio.wsrtc.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * TLS settings for the SDK's HTTPS connections: the platform's default trust store and host name
 * check. Returns null when no TLS context can be had; callers then keep the connection's own.
 */
public class SslUtils {

    public static SSLContext getSslContext() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make JSSE use its installed
            // defaults.
            context.init(null, null, null);
            return context;
        } catch (Exception e) {
            ALog.e("SslUtils", "getSslContext failed", e);
            return null;
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
