package app.cache.callback;

import app.cache.model.RequestInfo;
import app.cache.model.Response2;

/** Told the answer of an order check. */
public interface FetchCallback {
    void onResult(Response2 response, RequestInfo info);
}
