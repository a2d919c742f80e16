package app.cache.model;

/** The answer of an order check: whether the server has the order done (cached), with its message and status. */
public class Response2 {
    private final String url;
    private final String contentType;
    private final boolean cached;
    private final String message;
    private final int statusCode;

    public Response2(String url, String contentType, boolean cached, String message, int statusCode) {
        this.url = url;
        this.contentType = contentType;
        this.cached = cached;
        this.message = message;
        this.statusCode = statusCode;
    }

    public String getUrl() {
        return url;
    }

    public String getContentType() {
        return contentType;
    }

    public boolean isCached() {
        return cached;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
