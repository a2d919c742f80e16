// Stand-in for the ad plugin's internal RequestConfig, written from its callers: cache use and timeouts of a request.
package com.qq.e.comm.plugin.net;

public class RequestConfig {
    public final boolean useCache;
    public final int connectTimeout;
    public final int readTimeout;

    private RequestConfig(Builder builder) {
        useCache = builder.useCache;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public static class Builder {
        private boolean useCache = true;
        private int connectTimeout;
        private int readTimeout;

        public Builder setUseCache(boolean useCache) { this.useCache = useCache; return this; }

        public Builder setConnectTimeout(int connectTimeout) { this.connectTimeout = connectTimeout; return this; }

        public Builder setReadTimeout(int readTimeout) { this.readTimeout = readTimeout; return this; }

        public RequestConfig build() { return new RequestConfig(this); }
    }
}
