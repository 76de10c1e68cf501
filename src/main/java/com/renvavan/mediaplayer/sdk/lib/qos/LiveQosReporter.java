/*
 * Live-stream QoS reporter: a single lazily created instance whose messages add sdk_type
 * live_android and the SDK version right after the base class's common fields. All event handling
 * and sending is inherited unchanged from QosProcedure.
 */
package com.renvavan.mediaplayer.sdk.lib.qos;

import android.content.Context;

import java.util.Map;

public class LiveQosReporter extends QosProcedure {
    private static LiveQosReporter instance = null;

    private LiveQosReporter() {
    }

    public static LiveQosReporter getInstance() {
        if (instance == null) {
            synchronized (LiveQosReporter.class) {
                if (instance == null)
                    instance = new LiveQosReporter();
            }
        }
        return instance;
    }

    @Override
    protected void appendCommonInfo(Map map, StringBuffer sb, String eventName, Context context) {
        super.appendCommonInfo(map, sb, eventName, context);
        sb.append('[').append("sdk_type").append(':').append("live_android").append(']');
        sb.append('[').append("sdk_ver").append(':').append(getSdkVersion()).append(']');
    }
}
