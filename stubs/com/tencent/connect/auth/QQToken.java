// Stand-in for the QQ open SDK com.tencent.tauth/com.tencent.connect (not served by Maven Central in a fitting version): plain stand-in, only the members this app calls.
package com.tencent.connect.auth;

/** Opaque session handle passed from Tencent to UserInfo. */
public class QQToken {
}
