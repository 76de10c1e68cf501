// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

/**
 * Per-message options of a custom message; the app passes none (null).
 */
public class CustomMessageConfig {
}
