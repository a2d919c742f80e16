package app.http;

/** Result of a request: the body of a successful response; empty when the request failed. */
public class HttpResult {

    private final String body;

    public HttpResult() {
        this("");
    }

    public HttpResult(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
