// Stand-in for org.wlf FileDownloader 0.3.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package org.wlf.filedownloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads each URL into the directory of the latest configuration, named after the URL's last path segment.
 * Records are kept in memory by URL; every registered listener hears about every download, on the main Looper.
 */
public final class FileDownloader {
    private static final String TAG = "FileDownloader";
    private static final Map<String, DownloadFileInfo> infos = new ConcurrentHashMap<>();
    private static final List<OnFileDownloadStatusListener> listeners = new CopyOnWriteArrayList<>();
    private static FileDownloadConfiguration config;
    private static ExecutorService executor;
    private static Handler main;

    /** The thread pool is sized by the first configuration; later ones change directory, retries and timeout. */
    public static synchronized void init(FileDownloadConfiguration configuration) {
        config = configuration;
        if (executor == null) {
            executor = Executors.newFixedThreadPool(configuration.downloadTaskSize);
            main = new Handler(Looper.getMainLooper());
        }
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        listeners.remove(listener);
    }

    /** Starts (or restarts after a failure) the download; a URL already downloading is left alone, a completed one reports completed again. */
    public static synchronized void start(String url) {
        final FileDownloadConfiguration cfg = config;
        DownloadFileInfo old = infos.get(url);
        if (old != null && (old.status == DownloadFileInfo.WAITING || old.status == DownloadFileInfo.DOWNLOADING)) return;
        if (old != null && old.status == DownloadFileInfo.COMPLETED && new File(old.filePath).exists()) {
            tell(l -> l.onFileDownloadStatusCompleted(old));
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        final DownloadFileInfo info = new DownloadFileInfo(url, new File(cfg.fileDownloadDir, name == null ? String.valueOf(url.hashCode()) : name).getAbsolutePath());
        infos.put(url, info);
        tell(l -> l.onFileDownloadStatusWaiting(info));
        executor.execute(() -> run(info, cfg));
    }

    private static void run(final DownloadFileInfo info, FileDownloadConfiguration cfg) {
        info.status = DownloadFileInfo.DOWNLOADING;
        tell(l -> l.onFileDownloadStatusPreparing(info));
        for (int attempt = 0; ; attempt++) {
            try {
                download(info, cfg);
                info.status = DownloadFileInfo.COMPLETED;
                tell(l -> l.onFileDownloadStatusCompleted(info));
                return;
            } catch (IOException e) {
                Log.w(TAG, "download " + info.url + " failed: " + e);
                boolean refused = e instanceof StatusException;
                if (refused || attempt >= cfg.retryDownloadTimes) {
                    info.status = DownloadFileInfo.FAILED;
                    final FileDownloadStatusFailReason reason = new FileDownloadStatusFailReason(info.url, e.getMessage(), refused ? "HTTP_STATUS" : "NETWORK", e);
                    tell(l -> l.onFileDownloadStatusFailed(info.url, info, reason));
                    return;
                }
                final int retryTimes = attempt + 1;
                tell(l -> {
                    if (l instanceof OnSimpleFileDownloadStatusListener) ((OnSimpleFileDownloadStatusListener) l).onFileDownloadStatusRetrying(info, retryTimes);
                });
            }
        }
    }

    private static void download(final DownloadFileInfo info, FileDownloadConfiguration cfg) throws IOException {
        File file = new File(info.filePath);
        File temp = new File(info.filePath + ".temp");
        HttpURLConnection c = (HttpURLConnection) new URL(info.url).openConnection();
        try {
            c.setConnectTimeout(cfg.connectTimeout);
            c.setReadTimeout(cfg.connectTimeout);
            int code = c.getResponseCode();
            if (code / 100 != 2) throw new StatusException("HTTP " + code + " for " + info.url);
            info.fileSize = c.getContentLengthLong();
            info.downloadedSize = 0;
            tell(l -> l.onFileDownloadStatusPrepared(info));
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) throw new IOException("Cannot create " + file.getParent());
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                long lastTime = System.currentTimeMillis(), lastDone = 0;
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    info.downloadedSize += n;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= 300) {
                        final float speed = (info.downloadedSize - lastDone) / 1.024f / (now - lastTime);
                        final long remaining = info.fileSize > 0 && speed > 0 ? (long) ((info.fileSize - info.downloadedSize) / 1024f / speed) : -1;
                        tell(l -> l.onFileDownloadStatusDownloading(info, speed, remaining));
                        lastTime = now;
                        lastDone = info.downloadedSize;
                    }
                }
            }
            if (info.fileSize < 0) info.fileSize = info.downloadedSize;
            tell(l -> l.onFileDownloadStatusDownloading(info, 0, 0));
            if (file.exists()) file.delete();
            if (!temp.renameTo(file)) throw new IOException("Cannot move " + temp + " to " + file);
        } finally {
            // Each attempt starts again from byte 0, and the .temp file is deleted whatever the
            // outcome. So nothing carries over between attempts or app runs, unlike the library,
            // which resumes a broken download.
            temp.delete();
            c.disconnect();
        }
    }

    private interface Call {
        void on(OnFileDownloadStatusListener listener);
    }

    private static void tell(final Call call) {
        main.post(() -> {
            for (OnFileDownloadStatusListener l : listeners) call.on(l);
        });
    }

    /** The server answered with a non-2xx status: not retried. */
    private static class StatusException extends IOException {
        StatusException(String message) {
            super(message);
        }
    }
}
