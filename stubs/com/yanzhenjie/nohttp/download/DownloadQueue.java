// Stand-in for NoHttp 1.1.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/** Downloads run on threadPoolSize worker threads between start() and stop(); callbacks arrive on the main Looper. */
public class DownloadQueue {
    private final int threadPoolSize;
    private final BlockingQueue<Runnable> pending = new LinkedBlockingQueue<>();
    private final AtomicInteger running = new AtomicInteger();
    private final List<Thread> workers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownloadQueue(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    public synchronized void start() {
        if (!workers.isEmpty()) return;
        for (int i = 0; i < threadPoolSize; i++) {
            Thread t = new Thread(this::work, "DownloadQueue-" + i);
            t.setDaemon(true);
            workers.add(t);
            t.start();
        }
    }

    /** Stops the workers; a download in progress ends with onCancel. */
    public synchronized void stop() {
        for (Thread t : workers) t.interrupt();
        workers.clear();
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        pending.add(() -> download(what, request, listener));
    }

    public int unStartSize() {
        return pending.size();
    }

    public int unFinishSize() {
        return pending.size() + running.get();
    }

    private void work() {
        try {
            while (true) {
                Runnable task = pending.take();
                running.incrementAndGet();
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            }
        } catch (InterruptedException ignored) {
        }
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener) {
        final File file = new File(request.fileFolder, request.filename);
        if (file.exists() && !request.isDeleteOld) {
            main.post(() -> listener.onFinish(what, file.getAbsolutePath()));
            return;
        }
        File temp = new File(request.fileFolder, request.filename + ".nohttp");
        okhttp3.Request call = new okhttp3.Request.Builder().url(request.url).method(request.method.name(), null).build();
        try (okhttp3.Response r = NoHttp.getClient().newCall(call).execute()) {
            if (!r.isSuccessful()) throw new IOException("HTTP " + r.code() + " for " + request.url);
            final long total = r.body().contentLength();
            final Headers headers = new Headers(r.headers().toMultimap());
            // isResume is always false and rangeSize is always 0 here, because every download
            // restarts at byte 0; the real queue reports the resumed range when isRange continues
            // a partial file.
            main.post(() -> listener.onStart(what, false, 0, headers, total));
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) throw new IOException("Cannot create " + request.fileFolder);
            try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                long done = 0, lastDone = 0, lastTime = System.currentTimeMillis();
                int lastProgress = -1;
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (!workers.contains(Thread.currentThread())) throw new IOException("stopped");
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress || now - lastTime >= 500) {
                        final long speed = (done - lastDone) * 1000 / Math.max(1, now - lastTime);
                        main.post(() -> listener.onProgress(what, progress, total, speed));
                        lastProgress = progress;
                        lastDone = done;
                        lastTime = now;
                    }
                }
            }
            if (file.exists()) file.delete();
            if (!temp.renameTo(file)) throw new IOException("Cannot move " + temp + " to " + file);
            Logger.d("download " + request.url + " -> " + file);
            main.post(() -> listener.onFinish(what, file.getAbsolutePath()));
        } catch (final Exception e) {
            temp.delete();
            Logger.d("download " + request.url + " failed: " + e);
            if (!workers.contains(Thread.currentThread())) main.post(() -> listener.onCancel(what));
            else main.post(() -> listener.onDownloadError(what, e));
        }
    }
}
