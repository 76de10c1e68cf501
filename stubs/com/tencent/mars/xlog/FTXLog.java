// Stand-in for the com.tencent.mars.xlog wrappers FTLog/FTXLog/LogTag (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.tencent.mars.xlog;

/** FTLog writes straight to android.util.Log, so there is no log file to open, flush or close. */
public class FTXLog {

    public static void initTXlog(String xlogPath, String cachePath, String namePrefix, boolean debug) {
    }

    public static void appenderFlush(boolean isSync) {
    }

    public static void appenderClose(boolean isSync) {
    }
}
