/*
 * Static logging front end that sends each message to two sinks: logcat, filtered by a minimum
 * level, and an optional FileLogWriter that gets the message with a one-letter level prefix
 * whatever the level. File output starts only after init has been given a non-null Context; until
 * then the file sinks and the file-size setters do nothing. The level and the writer are static
 * state shared by all callers.
 */
package com.alberio.wsrtc.utils;

import android.content.Context;
import android.util.Log;

/**
 * @ingroup utils
 *
 * @brief 日志输出类
 */
public class ALog {

    /**
     * 日志等级
     */
    public static final int LOG_LEVEL_VERBOSE = 0;
    /**
     * 日志等级
     */
    public static final int LOG_LEVEL_DEBUG = 1;
    /**
     * 日志等级
     */
    public static final int LOG_LEVEL_INFO = 2;
    /**
     * 日志等级
     */
    public static final int LOG_LEVEL_WARN = 3;
    /**
     * 日志等级
     */
    public static final int LOG_LEVEL_ERROR = 4;
    /**
     * 日志等级
     */
    public static final int LOG_LEVEL_NONE = 5;

    /**
     * DEBUG 模式
     */
    public static final boolean DEBUG = true;

    @SuppressWarnings("unused")
    private static final String TAG = "ALog";
    /**
     *  默认日志等级
     */
    private static int LOG_LEVEL = LOG_LEVEL_DEBUG;
    /**
     * Created once by init and kept for the process; null until then, which each logging method
     * checks.
     */
    private static FileLogWriter mFileLog;

    private ALog() {
    }

    public static void d(String tag, String msg) {

        // The file copy is written before the level check, so setLogLevel does not reduce what
        // goes to the file; only setIsWriteToFile stops it.
        if (null != mFileLog) {
            mFileLog.log(tag, "D\t" + msg);
        }

        // A message reaches logcat when its level is at least LOG_LEVEL. With the default DEBUG,
        // verbose calls are dropped, and LOG_LEVEL_NONE (5) silences every level because all are
        // below it.
        if (LOG_LEVEL_DEBUG >= LOG_LEVEL) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (null != mFileLog) {
            mFileLog.log(tag, "D\t" + msg, tr);
        }

        if (LOG_LEVEL_DEBUG >= LOG_LEVEL) {
            Log.d(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (null != mFileLog) {
            mFileLog.log(tag, "E\t" + msg);
        }

        if (LOG_LEVEL_ERROR >= LOG_LEVEL) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (null != mFileLog) {
            mFileLog.log(tag, "E\t" + msg, tr);
        }

        if (LOG_LEVEL_ERROR >= LOG_LEVEL) {
            Log.e(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (null != mFileLog) {
            mFileLog.log(tag, "I\t" + msg);
        }

        if (LOG_LEVEL_INFO >= LOG_LEVEL) {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (null != mFileLog) {
            mFileLog.log(tag, "I\t" + msg, tr);
        }

        if (LOG_LEVEL_INFO >= LOG_LEVEL) {
            Log.i(tag, msg, tr);
        }
    }

    /**
     * 初始化日志类
     * @param context 应用程序上下文
     */
    public static void init(Context context) {
        // A second call keeps the existing writer, so a later Context is ignored.
        if (null != context) {
            if (null == mFileLog) {
                mFileLog = new FileLogWriter(context);
            }
        }
    }

    public static void setIsWriteToFile(boolean bool) {
        if (null != mFileLog) {
            mFileLog.setWriteToFile(bool);
        }
    }

    public static void setLogLevel(int logLevel) {
        // Values outside 0..5 are ignored and leave the current level unchanged.
        if (LOG_LEVEL_VERBOSE <= logLevel
                && LOG_LEVEL_NONE >= logLevel) {
            LOG_LEVEL = logLevel;
        }
    }

    public static void setSingleFileSize(int fileSize) {
        // Negative sizes are dropped here, and FileLogWriter applies its own lower bound as well.
        if (0 <= fileSize) {
            if (null != mFileLog) {
                mFileLog.setSingleFileSize(fileSize);
            }
        }
    }

    public static void setTotalFileSize(int totalSize) {
        if (0 <= totalSize) {
            if (null != mFileLog) {
                mFileLog.setTotalFileSize(totalSize);
            }
        }
    }


    public static void v(String tag, String msg) {

        if (null != mFileLog) {
            mFileLog.log(tag, "V\t" + msg);
        }

        if (LOG_LEVEL_VERBOSE >= LOG_LEVEL) {
            Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (null != mFileLog) {
            mFileLog.log(tag, "V\t" + msg, tr);
        }

        if (LOG_LEVEL_VERBOSE >= LOG_LEVEL) {
            Log.v(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        if (null != mFileLog) {
            mFileLog.log(tag, "W\t" + msg);
        }

        if (LOG_LEVEL_WARN >= LOG_LEVEL) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (null != mFileLog) {
            mFileLog.log(tag, "W\t" + msg, tr);
        }

        if (LOG_LEVEL_WARN >= LOG_LEVEL) {
            Log.w(tag, msg, tr);
        }
    }
}
