/*
 * Blocking and async calls share one request builder and one reader: getRequest parses the url and
 * adds the query params, execute or OkHttp's enqueue runs the call, and read turns the response
 * into an HttpResult. Network errors and unsuccessful statuses end in an empty result rather than
 * an exception.
 */
package app.http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The one OkHttp client of the app. A request that can't be made (empty or bad url, network error,
 * unsuccessful status) gives an empty {@link HttpResult}.
 */
public class HttpClientManager {

    /**
     * Built once, on the first call to the synchronized getInstance.
     */
    private static HttpClientManager instance;

    private final OkHttpClient client;

    /**
     * HttpConfig supplies the three timeouts in milliseconds.
     */
    private HttpClientManager(HttpConfig config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public static synchronized HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager(new HttpConfig());
        }
        return instance;
    }

    /** Blocking GET of url with the params added to its query. */
    public HttpResult getWithParams(String url, Map<String, String> params) {
        // A null or unparsable url returns an empty result without touching the network; the call
        // blocks, so it must not run on Android's main thread.
        Request request = getRequest(url, params, null);
        if (request == null) {
            return new HttpResult();
        }
        return execute(request);
    }

    /** Blocking POST of body to url. */
    public HttpResult doPostText(String url, RequestBody body) {
        // Same url check as getRequest; the body is passed on as it is.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return new HttpResult();
        }
        return execute(new Request.Builder().url(httpUrl).post(body).build());
    }

    /** GET on OkHttp's threads; the callback gets the result (empty on failure). */
    public void getAsync(String url, Map<String, String> params, final HttpClient.Callback2 callback, String tag) {
        // When the url can't be parsed the callback runs at once on the caller's thread; otherwise
        // it runs later on an OkHttp thread.
        Request request = getRequest(url, params, tag);
        if (request == null) {
            callback.onResponse(new HttpResult());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResponse(new HttpResult());
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onResponse(read(response));
            }
        });
    }

    // null when the url can't be parsed
    private static Request getRequest(String url, Map<String, String> params, String tag) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        // Each entry is added as an encoded query parameter after those already in the url; a name
        // already present is added again, not replaced.
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            httpUrl = builder.build();
        }
        // The tag is attached to the request so calls can be found by it later.
        return new Request.Builder().url(httpUrl).tag(tag).get().build();
    }

    private HttpResult execute(Request request) {
        try {
            return read(client.newCall(request).execute());
        } catch (IOException e) {
            return new HttpResult();
        }
    }

    private static HttpResult read(Response response) {
        // The try-with-resources closes the response on every path, releasing the connection;
        // body.string reads the whole body into memory.
        try (Response r = response) {
            ResponseBody body = r.body();
            // A non-2xx status or a missing body gives an empty result, the same as a network
            // error, so callers can't tell them apart.
            if (!r.isSuccessful() || body == null) {
                return new HttpResult();
            }
            return new HttpResult(body.string());
        } catch (IOException e) {
            return new HttpResult();
        }
    }
}
