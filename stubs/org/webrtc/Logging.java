// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

import android.util.Log;

public class Logging {
    public static void d(String tag, String message) { Log.d(tag, message); }
}
