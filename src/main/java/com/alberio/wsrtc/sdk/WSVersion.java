/*
 * Holds the SDK's version string as a single public constant.
 */
package com.alberio.wsrtc.sdk;

public class WSVersion {
    public static final String VERSION    = "v1.2.3.20180126.0";
}
