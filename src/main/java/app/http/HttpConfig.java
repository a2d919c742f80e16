package app.http;

/** Timeouts of the shared HTTP client, in milliseconds. */
public class HttpConfig {

    public long connectTimeout = 10_000;
    public long readTimeout = 15_000;
    public long writeTimeout = 15_000;

    public HttpConfig() {
    }
}
