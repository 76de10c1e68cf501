// Stand-in for the com.tencent.mars.xlog wrappers FTLog/FTXLog/LogTag (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.tencent.mars.xlog;

/** A log channel: subclasses set index and the android.util.Log tag. */
public class LogTag {
    protected int index;
    protected String tag;
}
