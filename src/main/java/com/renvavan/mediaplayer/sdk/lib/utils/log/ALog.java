/*
 * Static logging front end for the SDK: each call first passes the message with its level to the
 * FileLogWriter, if init has created one, and then prints to logcat only when that level is at or
 * above LOG_LEVEL. Levels are ordered ints from VERBOSE 0 to NONE 5. The only state is the
 * threshold and the writer, both static and shared by every caller.
 */
package com.renvavan.mediaplayer.sdk.lib.utils.log;

import android.content.Context;
import android.util.Log;

/**
 * 日志输出类
 * <p>
 * Same design as com.alberio.wsrtc.utils.ALog, writing through this package's FileLogWriter.
 * The file writer gets every message whatever LOG_LEVEL is (it keeps info and above), and only
 * logcat output is filtered.
 */
public class ALog {

    /**
     * 日志等级
     */
    public static final int LOG_LEVEL_VERBOSE = 0;
    public static final int LOG_LEVEL_DEBUG = 1;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_WARN = 3;
    public static final int LOG_LEVEL_ERROR = 4;
    public static final int LOG_LEVEL_NONE = 5;

    /**
     *  默认日志等级
     */
    private static int LOG_LEVEL = LOG_LEVEL_DEBUG;
    /**
     * Created only by init. While it is null, every call goes to logcat alone.
     */
    private static FileLogWriter mFileLog;

    private ALog() {
    }

    public static void d(String tag, String msg) {
        if (null != mFileLog) {
            mFileLog.write(tag, msg, LOG_LEVEL_DEBUG);
        }

        // With the default threshold DEBUG (1) this prints, since 1 >= 1; after setLogLevel(2),
        // debug lines reach only the file.
        if (LOG_LEVEL_DEBUG >= LOG_LEVEL) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (null != mFileLog) {
            mFileLog.write(tag, msg, LOG_LEVEL_INFO);
        }

        // INFO is 2, so it prints at thresholds 0, 1 and 2.
        if (LOG_LEVEL_INFO >= LOG_LEVEL) {
            Log.i(tag, msg);
        }
    }

    /**
     * forceFlush writes the buffered file lines out at once, e.g. on onStop/onDestroy.
     */
    public static void i(String tag, String msg, boolean forceFlush) {
        if (null != mFileLog) {
            // Only the file writer sees the flush flag; logcat output is the same as in the
            // two-argument form.
            mFileLog.write(tag, msg, LOG_LEVEL_INFO, forceFlush);
        }

        if (LOG_LEVEL_INFO >= LOG_LEVEL) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (null != mFileLog) {
            mFileLog.write(tag, msg, LOG_LEVEL_WARN);
        }

        // WARN (3) prints to logcat for thresholds up to 3.
        if (LOG_LEVEL_WARN >= LOG_LEVEL) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (null != mFileLog) {
            // The throwable goes to both outputs, so the stack trace lands in the file as well as
            // in logcat.
            mFileLog.write(tag, msg, LOG_LEVEL_WARN, tr);
        }

        if (LOG_LEVEL_WARN >= LOG_LEVEL) {
            Log.w(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (null != mFileLog) {
            mFileLog.write(tag, msg, LOG_LEVEL_ERROR);
        }

        // ERROR (4) prints at every threshold except NONE (5).
        if (LOG_LEVEL_ERROR >= LOG_LEVEL) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (null != mFileLog) {
            mFileLog.write(tag, msg, LOG_LEVEL_ERROR, tr);
        }

        if (LOG_LEVEL_ERROR >= LOG_LEVEL) {
            Log.e(tag, msg, tr);
        }
    }

    /**
     * 初始化日志类
     * @param context 应用程序上下文
     */
    public static void init(Context context) {
        // A null context is ignored. Later calls keep the first writer.
        if (null != context) {
            if (null == mFileLog) {
                mFileLog = new FileLogWriter(context);
            }
        }
    }

    /**
     * Has no effect before init, because the writer does not exist yet.
     */
    public static void setIsWriteToFile(boolean bool) {
        // e.g. setIsWriteToFile(false) called before init is lost and is not applied to the writer
        // created later.
        if (null != mFileLog) {
            mFileLog.setEnabled(bool);
        }
    }

    /**
     * Values outside 0..5 are ignored. NONE (5) turns off all logcat output, but file logging
     * continues.
     */
    public static void setLogLevel(int logLevel) {
        // e.g. 6 or -1 leave the previous threshold in place, while 0 lets every level through.
        if (LOG_LEVEL_VERBOSE <= logLevel
                && LOG_LEVEL_NONE >= logLevel) {
            LOG_LEVEL = logLevel;
        }
    }
}
