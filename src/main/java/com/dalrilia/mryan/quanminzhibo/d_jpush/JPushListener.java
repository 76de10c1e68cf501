/*
 * A process-wide singleton that relays push events to one registered Listener. JPushReceiver calls
 * kickOutMan when a kick-out notification arrives. Each relay method does nothing while no
 * listener is set, and setListener replaces any earlier listener, so only the latest one
 * registered receives events.
 */
package com.dalrilia.mryan.quanminzhibo.d_jpush;

public class JPushListener {
    private static JPushListener mJPushListener;

    private Listener listener;

    private JPushListener() {

    }

    public static JPushListener getInstance() {
        if (mJPushListener == null) {
            mJPushListener = new JPushListener();
        }
        return mJPushListener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public void kickOutMan() {
        if (listener != null) {
            listener.onKickOutListener();
        }
    }

    public void startLive(String bean) {
        if (listener != null) {
            listener.onStartLive(bean);
        }
    }

    public interface Listener {
        void onKickOutListener();

        void onStartLive(String bean);
    }
}
