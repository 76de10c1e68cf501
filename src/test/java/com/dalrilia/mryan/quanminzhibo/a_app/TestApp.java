/*
 * Prepares the application for every Robolectric test. onCreate first writes the link-mic SDK's
 * configuration and, once per JVM, a trust store. It then uses reflection to reset static
 * singletons that the previous test left behind, points the ip setting in the "user" preferences
 * at StubServer, installs StubServer's proxy selector once, and only then runs App.onCreate, so
 * the app starts against that state. The two static flags last across tests in the same JVM;
 * everything else is redone for each test. Any reflection or I/O failure is rethrown, so a broken
 * setup stops the test at once.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ProxySelector;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

import com.alberio.wsrtc.signal.sls.ChatSignalClient;
import com.alberio.wsrtc.signal.sls.WebSocketConnection;
import com.dalrilia.mryan.quanminzhibo.b_login.OnLineListener;
import com.dalrilia.mryan.quanminzhibo.common.UploadVideoIds;
import com.dalrilia.mryan.quanminzhibo.download.DownloadObservable;
import com.dalrilia.mryan.quanminzhibo.download.ZipDownLoadPresenter;
import com.fennevel.base.mananger.BaseActivityManagers;
import com.netease.nimlib.sdk.InProcessIm;

import server.StubServer;

/**
 * Robolectric runs the manifest's App through this subclass (its "Test" + name convention), as a
 * device would run App, with what this host has to give it: the app's "ip" setting pointing at the
 * server stand-in on this machine, a native library folder (Fresco's SoLoader reads it), and no
 * process exit in onTerminate, which Robolectric calls at the end of each test. Each test starts
 * as a fresh process would: ButterKnife's click debouncing (a static flag that a post on the main
 * Looper sets back) is re-enabled, since Robolectric drops that post when a test ends first; the
 * last test's UploadVideoIds timer is stopped, so is the gift downloads' ZipDownLoadPresenter (its
 * download ids start again with the new download database), OnLineListener (which keeps its context) is made
 * anew, the stack of open screens (ActivityManagers) starts empty, the IM observers that the
 * last test's screens registered are gone, and the link-mic SDK's connection that the last test
 * left stopping (its stop waits on a timer) is stopped now, as the end of that process would.
 * This host's network reaches no outside server: requests for the object storage (OSS) go to its
 * stand-in in the server (StubServer.proxySelector).
 */
public class TestApp extends App {
    /**
     * Set after the first proxy install, so that later tests do not wrap StubServer's selector
     * around itself again.
     */
    private static boolean proxied;
    /**
     * Set once the trust-store system properties point at the merged file; the configuration file
     * is written each time before this flag is checked.
     */
    private static boolean trusted;

    @Override
    public void onCreate() {
        // Runs before anything else in onCreate, because the trust setup must come before the
        // first TLS context is made.
        linkMicService();
        try {
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            // A null target sets the static field itself.
            debounce.setBoolean(null, true);
            Field upload = UploadVideoIds.class.getDeclaredField("mInstance");
            upload.setAccessible(true);
            // Only an instance left by an earlier test is released; the first test finds none.
            if (upload.get(null) != null) {
                ((UploadVideoIds) upload.get(null)).release();
            }
            Field onLine = OnLineListener.class.getDeclaredField("mNimClientLogin");
            onLine.setAccessible(true);
            // Cleared, so the next use builds a new instance holding this test's context.
            onLine.set(null, null);
            InProcessIm.processStarted();
            Field zip = ZipDownLoadPresenter.class.getDeclaredField("zipDownLoadPresenter");
            zip.setAccessible(true);
            // The download-id map and the DownloadObservable observers are cleared only when a
            // presenter existed.
            if (zip.get(null) != null) {
                ((ZipDownLoadPresenter) zip.get(null)).stopPresneter();
                DownloadObservable.getInstance().deleteObservers();
                zip.set(null, null);
                Field ids = ZipDownLoadPresenter.class.getDeclaredField("productMap");
                ids.setAccessible(true);
                ((Map<?, ?>) ids.get(null)).clear();
            }
            Field signal = ChatSignalClient.class.getDeclaredField("instance");
            signal.setAccessible(true);
            if (signal.get(null) != null) {
                Field heartbeat = ChatSignalClient.class.getDeclaredField("heartbeatTimer");
                heartbeat.setAccessible(true);
                // heartbeatTimer holds a WebSocketConnection, so it is cast to that type; null
                // means nothing was left running.
                WebSocketConnection connection = (WebSocketConnection) heartbeat.get(signal.get(null));
                if (connection != null) {
                    // The pending stop timer is cancelled before stop is called directly, so the
                    // stop happens now rather than after its delay.
                    connection.cancelStopTimer();
                    connection.stop();
                }
            }
            Field screens = BaseActivityManagers.class.getDeclaredField("mActivityManagers");
            screens.setAccessible(true);
            screens.set(null, null);
            getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                    .putString("ip", StubServer.start().baseUrl()).commit();
            if (!proxied) {
                // The new selector gets the current default to fall back on for requests
                // StubServer does not take.
                ProxySelector.setDefault(StubServer.start().proxySelector(ProxySelector.getDefault()));
                proxied = true;
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Set before super.onCreate, where the app starts its libraries.
        getApplicationInfo().nativeLibraryDir = getFilesDir().getAbsolutePath();
        super.onCreate();
    }

    /**
     * The link-mic SDK's own setting file (alberio_rtc.conf in external storage, read by
     * ChatSignalClient) points it at the signalling service's stand-in on this machine, as a
     * device's configuration would; the stand-in's certificate joins this host's trusted CAs (the
     * JVM's, which Conscrypt's default trust manager asks), as a certificate installed on a device.
     * It runs before anything makes a TLS context: Conscrypt keeps the first default trust manager.
     */
    private void linkMicService() {
        try (FileWriter conf = new FileWriter(new File(Environment.getExternalStorageDirectory(), "alberio_rtc.conf"))) {
            // Both SDK URLs point at the loopback host on the default HTTPS port.
            conf.write("chat_sls_url=https://127.0.0.1\nchat_dispatch_url=https://127.0.0.1\n");
            // The return sits inside the try block, so the writer is still closed; later tests
            // only rewrite the configuration.
            if (trusted) return;
            KeyStore cas = KeyStore.getInstance(KeyStore.getDefaultType());
            // Starts from the running JVM's cacerts file, so ordinary CAs stay trusted alongside
            // the added certificate.
            cas.load(new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts"), "changeit".toCharArray());
            KeyStore service = KeyStore.getInstance("PKCS12");
            service.load(new FileInputStream("stubs/server/linkmic.p12"), "linkmic".toCharArray());
            // Adds only the certificate stored under the alias linkmic, not its key.
            cas.setCertificateEntry("link-mic stand-in", service.getCertificate("linkmic"));
            // The merged store goes to a temporary file that is removed when the JVM exits; the
            // two system properties then direct the default trust manager to it.
            File store = File.createTempFile("cacerts", ".jks");
            store.deleteOnExit();
            cas.store(new FileOutputStream(store), "changeit".toCharArray());
            System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            trusted = true;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onTerminate() {
    }
}
