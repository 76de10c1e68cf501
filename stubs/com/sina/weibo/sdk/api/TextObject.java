// Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk (not served by Maven Central in a fitting version): plain stand-in, only the members this app calls.
package com.sina.weibo.sdk.api;

/**
 * The text of a share.
 */
public class TextObject {
    public String text;
}
