// Stand-in for NoHttp 1.1.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs requests on a thread pool and delivers the callbacks on the main Looper. */
public class RequestQueue {
    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        // NoHttp.initialize starts a new client: replies to requests of the process before it are dropped.
        final okhttp3.OkHttpClient client = NoHttp.getClient();
        executor.execute(() -> {
            main.post(() -> listener.onStart(what));
            Response<T> response;
            try {
                okhttp3.Request call = request.toOkHttp();
                try (okhttp3.Response r = client.newCall(call).execute()) {
                    Headers headers = new Headers(r.headers().toMultimap());
                    byte[] body = r.body() == null ? new byte[0] : r.body().bytes();
                    response = new Response<>(r.code(), headers, request.parseResponse(headers, body), null);
                    Logger.d(call.method() + " " + call.url() + " -> " + r.code());
                }
            } catch (Exception e) {
                response = new Response<>(-1, new Headers(Collections.<String, List<String>>emptyMap()), null, e);
                Logger.d(request.getCacheKey() + " failed: " + e);
            }
            final Response<T> result = response;
            main.post(() -> {
                if (client != NoHttp.getClient()) return;
                if (result.getException() == null) listener.onSucceed(what, result);
                else listener.onFailed(what, result);
                listener.onFinish(what);
            });
        });
    }
}
