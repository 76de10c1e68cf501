/*
 * Mutable bundle of settings handed to SignalManager.init, which rejects it unless roomID and
 * userId are both non-empty.
 */
package com.alberio.wsrtc.signal;

public class SignalConfig {
    public String slsUrl;
    public String roomID;
    public boolean isAnchor;
    public String userId;
    public String userHostUrl;

    public String appId;
    public String authKey;

    public String dispatchUrl;
    public String anchorId;
    public int videoBitrate;
    public String pushRtmpUrl;

    public String pullRtmpUrl;
    public int mergeLayout;
}
