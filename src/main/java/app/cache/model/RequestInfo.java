package app.cache.model;

/** What an order check asked about: the order's id. */
public class RequestInfo {
    private final String title;

    public RequestInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
