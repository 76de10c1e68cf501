/*
 * Callbacks through which media clients report events, logs, status bundles, camera switch results
 * and connection state changes.
 */
package com.alberio.wsrtc.media;

import android.os.Bundle;

public interface MediaListener {

    void onMediaEvent(int event, String info);

    void onMediaEventLog(String event);

    void onMediaStatusLog(Bundle log);

    void onSwitchCameraDone(boolean isSuccess, boolean front, String desc);

    void onMediaConnectionChange(String type, MediaConstants.MediaConnectionState state);
}
