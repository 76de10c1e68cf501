// Stand-in for the Wangsu licence check cnc.cad.validsdk (not served by Maven Central): plain stand-in, only the members this app calls.
package cnc.cad.validsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * There is no licence server here, so no appId/authKey is ever accepted. checkValid answers -2
 * (validation failed: wrong id/key), never 1 (success); valid reports the refusal to the listener
 * as onError with status 2104 (invalid appId).
 */
public class ValidSdk {
    private static final int RESULT_FAILED_ERROR_ID_KEY = -2;
    private static final int STATUS_WRONG_APPID = 2104;

    /** Starts a validation; the refusal reaches the listener's onError on the main Looper. */
    public static void valid(ValidParam param, Context context, final ValidListener listener, int mode, boolean force) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() { listener.onError(STATUS_WRONG_APPID, "无效APPID"); }
        });
    }

    /** Returns the state of the validation: always refused. */
    public static int checkValid(ValidParam param, Context context, ValidListener listener) {
        return RESULT_FAILED_ERROR_ID_KEY;
    }
}
