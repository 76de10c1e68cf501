package com.dalrilia.mryan.quanminzhibo.a_app;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ProxySelector;

import butterknife.internal.DebouncingOnClickListener;

import com.dalrilia.mryan.quanminzhibo.b_login.OnLineListener;
import com.dalrilia.mryan.quanminzhibo.common.UploadVideoIds;
import com.netease.nimlib.sdk.InProcessIm;

import server.StubServer;

/**
 * Robolectric runs the manifest's App through this subclass (its "Test" + name convention), as a
 * device would run App, with what this host has to give it: the app's "ip" setting pointing at the
 * server stand-in on this machine, a native library folder (Fresco's SoLoader reads it), and no
 * process exit in onTerminate, which Robolectric calls at the end of each test. Each test starts
 * as a fresh process would: ButterKnife's click debouncing (a static flag that a post on the main
 * Looper sets back) is re-enabled, since Robolectric drops that post when a test ends first.
 * This host's network reaches no outside server: requests for the object storage (OSS) go to its
 * stand-in in the server (StubServer.proxySelector).
 */
public class TestApp extends App {
    private static boolean proxied;

    @Override
    public void onCreate() {
        try {
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
            Field upload = UploadVideoIds.class.getDeclaredField("mInstance");
            upload.setAccessible(true);
            if (upload.get(null) != null) {
                ((UploadVideoIds) upload.get(null)).release();
            }
            Field onLine = OnLineListener.class.getDeclaredField("mNimClientLogin");
            onLine.setAccessible(true);
            onLine.set(null, null);
            InProcessIm.processStarted();
            getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                    .putString("ip", StubServer.start().baseUrl()).commit();
            if (!proxied) {
                ProxySelector.setDefault(StubServer.start().proxySelector(ProxySelector.getDefault()));
                proxied = true;
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        getApplicationInfo().nativeLibraryDir = getFilesDir().getAbsolutePath();
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
