/*
 * Immutable HTTP settings produced by the builder. build() also installs the result as the shared
 * current config, and get() returns that config. Before any build(), the current config has the
 * builder's defaults: no context, an empty base URL, 30,000 ms for each timeout, and retry on. A
 * new config takes effect for clients created after it is built.
 */
package com.synedex.ecarnetwork.http.config;

import android.content.Context;

/**
 * Settings of the HTTP client; build() makes the built config the current one, which
 * ServiceFactory uses for the clients it creates. Timeouts are in milliseconds.
 */
public class ApiConfig {

    /**
     * Replaced by every build(). ServiceFactory compares configs by identity, so even a build with
     * unchanged settings makes it rebuild its client.
     */
    private static ApiConfig current = new ApiConfig(new ApiConfigBuilder());

    private final Context context;
    private final boolean debug;
    private final String baseUrl;
    private final long connectTimeout;
    private final long readTimeout;
    private final long writeTimeout;
    private final boolean retry;

    private ApiConfig(ApiConfigBuilder builder) {
        context = builder.context;
        debug = builder.debug;
        baseUrl = builder.baseUrl;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        retry = builder.retry;
    }

    public static ApiConfig get() {
        return current;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public boolean isRetry() {
        return retry;
    }

    public static class ApiConfigBuilder {
        private Context context;
        private boolean debug;
        private String baseUrl = "";
        /**
         * 30 * 1000 = 30,000 ms, which is 30 seconds; the read and write timeouts use the same
         * default.
         */
        private long connectTimeout = 30 * 1000;
        private long readTimeout = 30 * 1000;
        private long writeTimeout = 30 * 1000;
        private boolean retry = true;

        public ApiConfigBuilder setContext(Context context) {
            // Only the application context is kept, so the shared config does not hold an activity
            // alive.
            this.context = context != null ? context.getApplicationContext() : null;
            return this;
        }

        public ApiConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ApiConfigBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public ApiConfigBuilder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public ApiConfigBuilder setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public ApiConfigBuilder setWriteTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public ApiConfigBuilder setRetry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public ApiConfig build() {
            // The field is assigned before returning, so the new config is current as soon as
            // build() returns. Configs built earlier stay usable but are no longer current.
            current = new ApiConfig(this);
            return current;
        }
    }
}
