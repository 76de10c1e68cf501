// Stand-in for NoHttp 1.1.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Requests go out through the served OkHttp 3.12 client built in getClient. */
public class NoHttp {
    private static InitializationConfig sConfig;
    private static OkHttpClient sClient;

    public static synchronized void initialize(InitializationConfig config) {
        sConfig = config;
        sClient = null;
    }

    public static Request<String> createStringRequest(String url, RequestMethod requestMethod) {
        return new StringRequest(url, requestMethod);
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }

    public static DownloadQueue newDownloadQueue() {
        DownloadQueue queue = new DownloadQueue(3);
        queue.start();
        return queue;
    }

    /** Client shared by the queues: timeouts from the InitializationConfig, failed connections retried {@code retry} times. */
    public static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            // Without an earlier initialize call, the defaults are used here; the real NoHttp
            // throws until initialize has been called.
            final InitializationConfig c = sConfig != null ? sConfig : new InitializationConfig.Builder(null).build();
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(c.connectionTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(c.readTimeout, TimeUnit.MILLISECONDS)
                    .addInterceptor(chain -> {
                        for (int i = 0; ; i++) {
                            try {
                                return chain.proceed(chain.request());
                            } catch (IOException e) {
                                if (i >= c.retry || chain.call().isCanceled()) throw e;
                            }
                        }
                    })
                    .build();
        }
        return sClient;
    }
}
