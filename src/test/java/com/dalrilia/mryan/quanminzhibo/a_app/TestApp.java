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
 * process exit in onTerminate, which Robolectric calls at the end of each test. ButterKnife's
 * clicks start enabled in each test: its static switch comes back on through a main-looper post,
 * which Robolectric drops when a test ends right after a click.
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
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
