package com.dalrilia.mryan.quanminzhibo.a_app;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import server.StubServer;

/**
 * Robolectric runs the manifest's App through this subclass (its "Test" + name convention), as a
 * device would run App, with what this host has to give it: the app's "ip" setting pointing at the
 * server stand-in on this machine, a native library folder (Fresco's SoLoader reads it), and no
 * process exit in onTerminate, which Robolectric calls at the end of each test. Robolectric keeps
 * static state from test to test, where a device starts a new process: ButterKnife's click
 * debouncer, switched off by a tap until the main looper runs again, is switched back on here.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                    .putString("ip", StubServer.start().baseUrl()).commit();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        getApplicationInfo().nativeLibraryDir = getFilesDir().getAbsolutePath();
        try {
            Field debouncer = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debouncer.setAccessible(true);
            debouncer.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
