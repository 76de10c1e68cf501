// Stand-in for NoHttp 1.1.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.yanzhenjie.nohttp;

import android.content.Context;

public class InitializationConfig {
    final int connectionTimeout;
    final int readTimeout;
    final int retry;

    private InitializationConfig(Builder builder) {
        connectionTimeout = builder.connectionTimeout;
        readTimeout = builder.readTimeout;
        retry = builder.retry;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private int connectionTimeout = 10 * 1000;
        private int readTimeout = 10 * 1000;
        private int retry;

        /**
         * The context is ignored in this stub, unlike NoHttp, whose builder keeps the application
         * context.
         */
        Builder(Context context) {
        }

        public Builder connectionTimeout(int timeout) {
            connectionTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        public Builder retry(int count) {
            retry = count;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
