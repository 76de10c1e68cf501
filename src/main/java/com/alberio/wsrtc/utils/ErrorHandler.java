/*
 * Uncaught-exception handler obtained through the synchronized lazy singleton getInstance. When it
 * holds a Context, it logs the throwable through ALog and, for an OutOfMemoryError, writes a heap
 * dump to external storage. It then forwards the exception to the previous default handler when
 * one is stored, so the usual crash handling still runs.
 */
package com.alberio.wsrtc.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Debug;
import android.os.Environment;

import java.io.IOException;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @ingroup utils
 * @brief 异常抛出处理
 */
public class ErrorHandler implements UncaughtExceptionHandler {

    private static final String TAG = "ErrorHandler";
    private Context mContext = null;
    private UncaughtExceptionHandler mDefaultHandler = null;
    private static ErrorHandler sInstance = null;

    private ErrorHandler() {

    }

    /**
     * 获取实例
     * @return 实例
     */
    public synchronized static ErrorHandler getInstance() {
        if (sInstance == null) {
            sInstance =  new ErrorHandler();
        }
        return sInstance;
    }

    /**
     * 当前为空实现
     * @param context 应用程序上下文
     */
    public void attach(Context context) {
    }

    /**
     * 当前为空实现
     * @param context 应用程序上下文
     */
    public void dettach(Context context) {
    }

    @SuppressLint("SdCardPath")
	@Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (mContext != null) {
            ALog.e(TAG, "Thread(" + thread + ") got an uncaught exception: ", ex);
            Class<?> clazz = ex.getClass();
            // Because the class is compared with equals, only OutOfMemoryError itself triggers a
            // dump and its subclasses do not.
            if (clazz.equals(OutOfMemoryError.class)) {
                String mHprofPath;
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd_HH_mm_ss", Locale.getDefault());
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                String sdcard = Environment.getExternalStorageDirectory().getPath();
                // The file name joins the package name and a timestamp with no separator and ends
                // in .hprof.
                mHprofPath = sdcard + "/"  + mContext.getPackageName() + "" + str + ".hprof";
                try {
                    // A failed dump is ignored, so the forwarding below still happens.
                    Debug.dumpHprofData(mHprofPath);
                } catch (IOException e) {
                }
            }
        }

        if (null != mDefaultHandler) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
