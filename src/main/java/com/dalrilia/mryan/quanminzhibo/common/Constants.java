/*
 * Holds app-wide constants: the server host chosen at class load, URLs built from it, sdcard
 * folder paths, and status and tab codes for the PK screens.
 */
package com.dalrilia.mryan.quanminzhibo.common;

import android.os.Environment;

import com.dalrilia.mryan.quanminzhibo.BuildConfig;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;

import java.io.File;

/**
 * Constants
 */
public class Constants {
    private static final String PROTOCOL = "http";
    private static final String PROTOCOL_QMZB = "https";

    /**
     * http access status for the base
     */
    public static final int HTTP_RESULT_SUCCESS = 200;
    public static final int HTTP_RESULT_WX_SUCCESS = 17320;

    /**
     * Starts as NewUrl.HTTP but is reassigned by the static block below; only the third comparison
     * matches equal strings, so it always ends as the release host.
     */
    public static String QMZB_SERVER = NewUrl.HTTP;
    public static String MAIQI_RELEASE_SERVER = "https://service.vendor.example";

    public static String LOCAL_SREVICE = "https://service.vendor.example";

    static {
        // Runs after the field initializers above and before BASE_URL_QMZB, since Java initializes
        // statics in text order; placing this block after that field would build the URL from the
        // old host.
        Log.e("状态" + BuildConfig.DEBUG);
        if ("release".equals("debug")) {
            QMZB_SERVER = "192.168.1.248";
        }
        if ("release".equals("beta")) {
            QMZB_SERVER = "beta.live-app.example";
        }
        if ("release".equals("release")) {
            QMZB_SERVER = "app2.live-app.example";
        }
        if ("release".equals("autotest")) {
            QMZB_SERVER = "app2.live-app.example";
        }
    }

    /**
     * Evaluated once at class load, so later writes to QMZB_SERVER leave it unchanged.
     */
    public static final String BASE_URL_QMZB = PROTOCOL + "://" + QMZB_SERVER;

    public static final float VIDEO_ASPECT_RATIO = 1.5f;
    private static final String UI_BASE_URL = BASE_URL_QMZB + "/static/invitation.html";
    /**
     * Callers append an invitation code, giving BASE_URL_QMZB +
     * /static/invitation.html?code=<code>.
     */
    public static final String SHARE_URL = UI_BASE_URL + "?code=";

    /**
     * sdcard路径
     */
    private static final String EXTERNAL_STORAGE = Environment.getExternalStorageDirectory() + File.separator;

    /**
     * 文件目录
     */
    public static final String FILE_KU_CALL = EXTERNAL_STORAGE + "Qmzb";//文件名称

    /**
     * Subfolders under <sdcard>/Qmzb; EXTERNAL_STORAGE already ends with a separator, so these
     * strings have no doubled or trailing slash.
     */
    public static final String CALL_MEDIA_FILE_PATH = FILE_KU_CALL + "/Choiceness";
    public static final String HEAD_PORTRAIT_FILE_PATH = FILE_KU_CALL + "/cache";
    public static final String SEEK_FILE_PATH = FILE_KU_CALL + "/seek";

    public static final String CALL_VIDEO_FILE_PATH = CALL_MEDIA_FILE_PATH + "/video";
    public static final String CALL_AUDIO_FILE_PATH = CALL_MEDIA_FILE_PATH + "/audio";
    public static final String CALL_PICTURE_FILE_PATH = CALL_MEDIA_FILE_PATH + "/picture";
    /**
     * Unlike the other paths this one ends with a slash, so callers append a file name directly.
     */
    public static final String SEEK_AUDIO_PATH = SEEK_FILE_PATH + "/" + "audio/";

    /**
     * PK视频状态
     * 已删除         1
     * 待处理         0
     */
    public static final int PK_ITEM_STATUS_DELETED = 1;
    public static final int PK_ITEM_STATUS_NORMAL = 0;

    /**
     * 我的PK 界面的 tab
     */
    public static final int MY_CHALLENGE_STATUS_TYPE_DEFAULT = 0;
    public static final int MY_CHALLENGE_STATUS_TYPE_PK = 1;
    public static final int MY_CHALLENGE_STATUS_TYPE_CHAINS = 2;
    public static final int MY_CHALLENGE_STATUS_TYPE_VIDEO_REPLY = 3;

    /**
     * 1 代表发起挑战的PK
     * 2 代表参与的PK
     */
    public static final int MY_CHALLENGE_PK_TYPE_LAUNCH = 1;
    public static final int MY_CHALLENGE_PK_TYPE_JOIN = 2;
    public static final String MY_CHALLENGE_PK_TYPE = "pkType";
    public static final String MY_CHALLENGE_STATUS_TYPE = "statusType";

    public static String bucketName = "example-test-bucket";

}
