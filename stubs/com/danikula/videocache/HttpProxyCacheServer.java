// Stand-in for com.danikula videocache 2.7.x (not served by Maven Central in a fitting version): plain stand-in, only the members this app calls.
package com.danikula.videocache;

import android.content.Context;

/** No proxy runs: players get the original URL and stream it directly. */
public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        /**
         * The size is ignored here; the library caps its disk cache at it.
         */
        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
