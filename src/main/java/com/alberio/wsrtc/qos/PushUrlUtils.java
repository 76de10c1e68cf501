/*
 * Static helpers that fill the shared QosEvent context (application context, app and user ids,
 * room, host and mic URL). They also format report numbers and send an event through build() and
 * then submit(). report() drops events until init() has stored a context.
 */
package com.alberio.wsrtc.qos;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alberio.wsrtc.signal.SignalConfig;
import com.alberio.wsrtc.utils.ALog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PushUrlUtils {

    /**
     * Builds a DecimalFormat pattern with scale zeros after the point. E.g. scale 3 gives "0.000",
     * so 2.5 formats as "2.500"; scale 0 gives "0", which rounds to a whole number. The US symbols
     * keep the separator a dot under any default locale.
     */
    public static String formatDecimal(double value, int scale) {
        if(scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        String format = "0";
        if(scale > 0) {
            format = "0.";
            for(int i = 0; i < scale; ++i) {
                format = format + "0";
            }
        }
        return new DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }


    public static void setMicUrl(String[] mUrls) {
        if (null != mUrls && mUrls.length != 0) {
            // mic_url: 取第一个地址的路径，拼接到userHostUrl之后
            Uri uri = Uri.parse(mUrls[0]);
            // Only the encoded path of the first URL is kept, so any query string is dropped; a
            // null or empty array leaves micUrl unchanged.
            QosEvent.micUrl = QosEvent.userHostUrl + uri.getEncodedPath();
        }
    }

    /**
     * Called with the push URLs the anchor is given; the first one becomes the mic_url of later
     * reports. The array itself is left as it is.
     */
    public static void handlePushUrls(String[] pushUrls) {
        setMicUrl(pushUrls);
    }

    public static void setConfig(SignalConfig config) {
        QosEvent.appId = config.appId;
        QosEvent.userHostUrl = config.userHostUrl;
        // 如果无房间号,则为"-1"
        QosEvent.roomId = TextUtils.isEmpty(config.roomID) ? "-1" : config.roomID;
        QosEvent.anchorId = config.anchorId;
        QosEvent.userId = config.userId;
    }


    public static void init(Context context) {
        QosEvent.appContext = context.getApplicationContext();
    }

    public static void report(QosEvent event) {
        // Without init() the event is only logged and dropped, never built.
        if (null == QosEvent.appContext) {
            ALog.e("QosCollector", "context is null");
        } else {
            event.build().submit();
        }
    }
}
