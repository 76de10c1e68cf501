/*
 * Keeps one process-wide uncaught exception handler. getInstance stores the context whose files
 * dir holds the crash folder, init puts the handler in front of whatever was installed before, and
 * each crash is written with its thread, device and stack trace before being passed on.
 */
package com.dalrilia.mryan.quanminzhibo.crash;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes every uncaught exception to files/crash/crash-yyyyMMdd-HHmmss.txt, then hands it on to
 * the handler that was installed before, so the app still stops as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler mInstance;
    private Context context;
    /**
     * The handler found at init; when it is null, nothing runs after the file is written.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    /** The one handler; the crash files go under this context's files dir. */
    public static synchronized CrashHandler getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CrashHandler();
        }
        // Every call replaces the stored context, so the last caller's files dir is used.
        mInstance.context = context;
        return mInstance;
    }

    /** Installs the handler once; a second call does not wrap it around itself. */
    public void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when already installed keeps defaultHandler from pointing at this handler,
        // which would make uncaughtException call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        // Seconds resolution: two crashes within one second get the same file name, and FileWriter
        // replaces the earlier file.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
        try (PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".txt")))) {
            pw.println("time: " + time);
            pw.println("thread: " + thread.getName());
            pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            ex.printStackTrace(pw);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
