/*
 * Receives signal events, each an int code with an untyped payload, plus log text.
 */
package com.alberio.wsrtc.signal;

public interface SignalListener {
    public void onSignalEvent(int event, Object obj);

    public void onSignalEventLog(String message);
}
