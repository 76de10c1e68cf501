// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

/** No EGL here: the base and its context only stand for the shared GL context the app passes around. */
public class EglBase {
    /**
     * An empty array here; in WebRTC it holds EGL config attributes.
     */
    public static final int[] CONFIG_PLAIN = new int[0];
    private final Context context = new Context();

    public static class Context {
        private Context() { }
    }

    private EglBase() { }

    public static EglBase create() { return new EglBase(); }

    public Context getEglBaseContext() { return context; }

    public void release() { }
}
